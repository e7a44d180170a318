package com.lorrora.greenleafletters;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the one interstitial of the app. Loading is asynchronous, so show puts up an ad only once
 * one has finished loading, then requests the next.
 */
public class InterstitialAdManager {
	private static InterstitialAdManager instance;
	private InterstitialAd interstitialAd;

	public static InterstitialAdManager getInstance() {
		if(instance==null)
			instance=new InterstitialAdManager();
		return instance;
	}

	public void show(Activity activity) {
		if(interstitialAd==null){
			interstitialAd=new InterstitialAd(activity.getApplicationContext());
			interstitialAd.setAdUnitId(activity.getResources().getString(R.string.interstitial));
			interstitialAd.setAdListener(new QuietAdListener(activity.getApplicationContext()));
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
		if(interstitialAd.isLoaded()){
			interstitialAd.show();
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}
}

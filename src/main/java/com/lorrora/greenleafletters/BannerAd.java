/*
 * Settings-list row that shows a banner ad. When the framework asks for the row's view,
 * onCreateView takes the default Preference view, adds a new AdView with the banner unit id string
 * and smart-banner size, and starts loading an ad. Its listener is a BannerAdListener built with
 * no handler, so a finished load sends no message.
 */
package com.lorrora.greenleafletters;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAd extends Preference{
	public BannerAd(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BannerAd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerAd(Context context) {
		super(context);
	}
	@Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        // The cast requires this preference to be shown inside an Activity, which the AdView is
        // built from.
        final Activity activity = (Activity) getContext();
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getResources().getString(R.string.banner));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new BannerAdListener(activity,null));
        ((LinearLayout)view).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return view;
	}
}

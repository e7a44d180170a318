/*
 * Settings screen for the wallpaper, built from a preference XML and stored in the same
 * shared-preferences file that WallService reads. Picking an entry in the background list runs the
 * change listener. It parses the entry value into WallpaperState.imageIndex, may show an
 * interstitial ad, decodes the matching drawable into WallpaperState.backgroundBitmap and resets
 * srcRect to cover it. WallService draws from those static fields, not from the stored value. The
 * activity registers itself as a shared-preference listener in onCreate and removes itself in
 * onDestroy.
 */
package com.lorrora.greenleafletters;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import java.util.Random;

public class PrefsData extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	public ListPreference backgroundList;
	InterstitialAdManager adManager=InterstitialAdManager.getInstance();
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// Set before the XML is added so its preferences use the "LetterWallpaperPrefs" file, the
		// name WallService also opens.
		getPreferenceManager().setSharedPreferencesName("LetterWallpaperPrefs");
		addPreferencesFromResource(R.xml.prefs);

		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		// The key as spelled here must match the one in the preference XML; otherwise
		// findPreference returns null and the next line throws.
		backgroundList=(ListPreference)findPreference("bakground_images");
		backgroundList.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				Log.e("APp","new value is:"+newValue.toString());
				// parseInt throws NumberFormatException for a non-numeric entry value. The index
				// is stored before the switch, so an out-of-range value such as 30 stays in
				// imageIndex even though drawable a is loaded.
				WallpaperState.imageIndex=Integer.parseInt(newValue.toString());
				// Values 0 to 25 map in order to drawables a to z, each after a possible
				// interstitial; for example "3" gives drawable d.
				switch(WallpaperState.imageIndex){
				case 0:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.a);break;
				case 1:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.b);break;
				case 2:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.c);break;
				case 3:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.d);break;
				case 4:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.e);break;
				case 5:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.f);break;
				case 6:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.g);break;
				case 7:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.h);break;
				case 8:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.i);break;
				case 9:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.j);break;
				case 10:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.k);break;
				case 11:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.l);break;
				case 12:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.m);break;
				case 13:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.n);break;
				case 14:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.o);break;
				case 15:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.p);break;
				case 16:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.q);break;
				case 17:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.r);break;
				case 18:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.s);break;
				case 19:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.t);break;
				case 20:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.u);break;
				case 21:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.v);break;
				case 22:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.w);break;
				case 23:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.x);break;
				case 24:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.y);break;
				case 25:showInterstitial();WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.z);break;
				// Any other number, such as -1 or 26, loads drawable a and shows no interstitial.
				default:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.a);break;
				}
				// Every branch has just assigned a bitmap, so srcRect is rebuilt to span all of
				// it; drawCurrentImage scales exactly this region into destRect.
				WallpaperState.srcRect=new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight());
				// Returning true lets the list preference save the new value; false would keep the
				// old one.
				return true;
			}
		});
	}
	 // Shows an interstitial ad about half of the time.
	 public void showInterstitial() {
		 if(new Random().nextInt(2)==0)
		 adManager.show(this);
	 }
	@Override
    protected void onResume() {
        super.onResume();
    }
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
	}
/**
 * Pairs with the registration in onCreate so change callbacks stop once this activity is finished.
 */
@Override protected void onDestroy(){
    getPreferenceManager().getSharedPreferences()
            .unregisterOnSharedPreferenceChangeListener(this);


    super.onDestroy();
}
}

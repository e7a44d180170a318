/*
 * Tests the wallpaper's settings screen after Robolectric has created it and run it through
 * setup(). The tests check four things: which rows the screen holds, which defaults it writes to
 * LetterWallpaperPrefs, what choosing a background puts into the static WallpaperState, and how
 * the ad rows and listeners behave. Instead of simulating taps, choose() calls the background
 * list's change listener directly. Ad activity is detected through the Log lines that AdView and
 * InterstitialAd write, and ShadowLog collects them.
 */
package com.lorrora.greenleafletters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the settings screen as the wallpaper's settings would, from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrefsDataTest {
	private PrefsData activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(PrefsData.class).setup().get();
	}

	@SuppressWarnings("deprecation")
	@Test
	public void opensWithItsRowsStoredInLetterWallpaperPrefs() {
		assertTrue(activity.findPreference("start_ad") instanceof StartAd);
		assertTrue(activity.findPreference("speed") instanceof ListPreference);
		assertTrue(activity.findPreference("touch") instanceof CheckBoxPreference);
		assertTrue(activity.findPreference("banner_ad") instanceof BannerAd);
		// There are 26 entry values, so valid choices run from "0" to "25"; the interstitial test
		// stays inside that range with i % 26.
		assertEquals(26, activity.backgroundList.getEntryValues().length);
		// Both lookups pass a fallback that would fail the assertion, so the test passes only if
		// the screen itself stored "5000" and true when it opened.
		SharedPreferences prefs = activity.getSharedPreferences("LetterWallpaperPrefs", Context.MODE_PRIVATE);
		assertEquals("5000", prefs.getString("speed", null));
		assertTrue(prefs.getBoolean("cloud", false));
	}

	@Test
	public void choosingBackgroundSetsThatLettersImage() {
		choose("1");
		assertEquals(1, WallpaperState.imageIndex);
		assertSameColour(R.drawable.b, WallpaperState.backgroundBitmap);
		choose("4");
		assertEquals(4, WallpaperState.imageIndex);
		assertSameColour(R.drawable.e, WallpaperState.backgroundBitmap);
		Bitmap chosen = WallpaperState.backgroundBitmap;
		// The source rectangle must cover the whole chosen bitmap, for example (0, 0, w, h) for a
		// w by h image, so the full letter is drawn.
		assertEquals(new Rect(0, 0, chosen.getWidth(), chosen.getHeight()), WallpaperState.srcRect);
	}

	@Test
	public void aboutHalfOfTheChoicesShowAnInterstitial() {
		// Clearing the log drops earlier show lines, so the count below covers only these 40
		// choices.
		ShadowLog.clear();
		for (int i = 0; i < 40; i++)
			choose(String.valueOf(i % 26));
		int shown = ShadowLog.getLogsForTag("InterstitialAd").size();
		// The check passes with at least one show and fewer than 40, so it fails both when no
		// choice shows an ad and when every choice does.
		assertTrue("shown " + shown, shown > 0 && shown < 40);
		assertEquals("show " + activity.getString(R.string.interstitial), ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
	}

	@SuppressWarnings("deprecation")
	@Test
	public void bannerRowHoldsItsRequestedAdAfterItsOwnChildren() {
		ShadowLog.clear();
		// ShadowLog was cleared just before, so the first AdView log line comes from the load this
		// fresh row triggers.
		View row = activity.findPreference("banner_ad").getView(null, activity.getListView());
		LinearLayout layout = (LinearLayout) row;
		assertTrue(layout.getChildCount() > 1);
		AdView adView = (AdView) layout.getChildAt(layout.getChildCount() - 1);
		String banner = activity.getString(R.string.banner);
		assertEquals(banner, adView.getAdUnitId());
		// The logged id matches the banner id, which proves the unit id was set before loadAd ran.
		assertEquals("loadAd " + banner, ShadowLog.getLogsForTag("AdView").get(0).msg);
	}

	@Test
	public void bannerListenerSendsLoadToItsHandlerOnly() {
		Handler handler = new Handler(Looper.getMainLooper());
		new BannerAdListener(activity, handler).onAdLoaded();
		assertTrue(handler.hasMessages(123));
		// The first listener's message is removed, so the next assertion can only see a message
		// posted by the listener that has a null handler.
		handler.removeMessages(123);
		new BannerAdListener(activity, null).onAdLoaded();
		assertFalse(handler.hasMessages(123));
	}

	private void choose(String value) {
		activity.backgroundList.getOnPreferenceChangeListener().onPreferenceChange(activity.backgroundList, value);
	}

	private void assertSameColour(int drawable, Bitmap bitmap) {
		// Compares the drawable's corner pixel with the centre of the stored bitmap, so the check
		// does not depend on how the bitmap was scaled.
		int expected = BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(0, 0);
		assertEquals(expected, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
	}
}

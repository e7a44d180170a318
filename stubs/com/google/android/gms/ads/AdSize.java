// Stand-in for the Google Mobile Ads SDK, which no registry here serves; not the real SDK.
package com.google.android.gms.ads;

/**
 * Size of a banner. SMART_BANNER spans the screen width.
 */
public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}

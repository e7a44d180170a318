/*
 * Static fields through which PrefsData and WallService share the chosen image index, its bitmap
 * and the drawing rectangles.
 */
package com.lorrora.greenleafletters;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class WallpaperState {

	public static Bitmap backgroundBitmap=null;
	public static String prefValue = "";
	public static int imageIndex=0;
	public static  Rect destRect=new Rect();
	public static Rect srcRect=new Rect();
}

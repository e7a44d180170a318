/*
 * Tests WallService the way a wallpaper host runs it. Before each test, setUp resets the static
 * WallpaperState and builds the service and its engine. It then uses reflection to swap the
 * engine's surface holder for one whose lockCanvas draws onto the 1080x2160 screen bitmap and
 * counts each frame. The tests drive the engine through its visibility, surface, destroy and touch
 * callbacks. nextFrame advances the main looper's clock, which runs the engine's delayed redraws,
 * so both the frames count and the screen pixels show what was drawn when.
 */
package com.lorrora.greenleafletters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.android.internal.view.BaseSurfaceHolder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts WallService as the host would and runs its engine. Robolectric's surface gives no canvas,
 * so the engine's surface holder is swapped for one that draws on a 1080x2160 bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallServiceTest {
	private WallService service;
	private WallpaperService.Engine engine;
	private final Bitmap screen = Bitmap.createBitmap(1080, 2160, Bitmap.Config.ARGB_8888);
	private int frames;

	@Before
	public void setUp() throws Exception {
		// WallpaperState fields are static and outlive each test, so a letter or bitmap left by an
		// earlier test would change what is drawn here.
		WallpaperState.imageIndex = 0;
		WallpaperState.backgroundBitmap = null;
		service = Robolectric.setupService(WallService.class);
		engine = service.onCreateEngine();
		Field holder = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
		holder.setAccessible(true);
		holder.set(engine, new BaseSurfaceHolder() {
			public Canvas lockCanvas() {
				// Each call counts as one drawn frame, and the canvas always wraps the same
				// bitmap, so pixels can be read back after drawing.
				frames++;
				return new Canvas(screen);
			}
			public void unlockCanvasAndPost(Canvas canvas) {
			}
			public boolean onAllowLockCanvas() {
				return true;
			}
			public void onRelayoutContainer() {
			}
			public void onUpdateSurface() {
			}
			public boolean isCreating() {
				return false;
			}
			public void setKeepScreenOn(boolean screenOn) {
			}
		});
	}

	@Test
	public void hostFindsTheWallpaperAndItsSettings() throws Exception {
		Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(service.getPackageName());
		List<ResolveInfo> found = service.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
		assertEquals(1, found.size());
		assertEquals(WallService.class.getName(), found.get(0).serviceInfo.name);
		assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
		// WallpaperInfo reads the service's wallpaper meta-data, and its settings activity must be
		// PrefsData so the host can open the settings screen.
		assertEquals(PrefsData.class.getName(), new WallpaperInfo(service, found.get(0)).getSettingsActivity());
	}

	@Test
	public void drawsTheNextLetterCentredOnWhite() {
		WallpaperState.imageIndex = 25;
		engine.onVisibilityChanged(true);
		// The letter is drawn 1080x1920 and centred vertically: (2160 - 1920) / 2 = 120, so it
		// spans y 120 to 2040 with white bands above and below.
		assertEquals(new Rect(0, 120, 1080, 2040), WallpaperState.destRect);
		assertEquals(Color.WHITE, screen.getPixel(540, 60));
		assertEquals(Color.WHITE, screen.getPixel(540, 2100));
		assertEquals(colourOf(R.drawable.a), screen.getPixel(540, 1080));
		// Index 25 advances and wraps to 0, and letter a is drawn on the first frame.
		assertEquals(0, WallpaperState.imageIndex);
		// 5000 ms is the default speed, so exactly one more frame runs and it moves on to b.
		nextFrame(5000);
		assertEquals(colourOf(R.drawable.b), screen.getPixel(540, 1080));
	}

	@Test
	public void drawsTheChosenLetterOrAWhenCycleIsOff() {
		prefs().putBoolean("cloud", false).commit();
		// With cycling off and backgroundBitmap null from setUp, letter a is drawn.
		engine.onVisibilityChanged(true);
		assertEquals(colourOf(R.drawable.a), screen.getPixel(540, 1080));
		WallpaperState.backgroundBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.k);
		WallpaperState.srcRect = new Rect(0, 0, WallpaperState.backgroundBitmap.getWidth(), WallpaperState.backgroundBitmap.getHeight());
		// The next frame draws whatever bitmap and source rectangle are in WallpaperState, while
		// the index stays at 0.
		nextFrame(5000);
		assertEquals(colourOf(R.drawable.k), screen.getPixel(540, 1080));
		assertEquals(0, WallpaperState.imageIndex);
	}

	@Test
	public void keepsOneFrameQueuedWhileVisible() {
		engine.onVisibilityChanged(true);
		engine.onVisibilityChanged(true);
		// Each visible call draws once at once, and the second call does not add a second pending
		// redraw.
		assertEquals(2, frames);
		nextFrame(4999);
		assertEquals(2, frames);
		// At 5000 ms there is only one extra frame, so just one redraw was queued.
		nextFrame(1);
		assertEquals(3, frames);
		engine.onVisibilityChanged(false);
		nextFrame(20000);
		assertEquals(3, frames);
		engine.onVisibilityChanged(true);
		// After the surface is destroyed, 20000 ms pass with no frames; the next visible call
		// draws frame 5, and after onDestroy nothing more is drawn.
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		nextFrame(20000);
		engine.onVisibilityChanged(true);
		engine.onDestroy();
		nextFrame(20000);
		assertEquals(5, frames);
	}

	@Test
	public void settingsReachTheRunningEngine() {
		prefs().putString("speed", "1000").commit();
		engine.onVisibilityChanged(true);
		nextFrame(1000);
		// The 1000 ms speed is read from prefs, so one redraw happens after 1000 ms.
		assertEquals(2, frames);
		service.idleTime = 7;
		prefs().putBoolean("touch", false).commit();
		// With touch off, a down event leaves idleTime at 7.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(7, service.idleTime);
	}

	@Test
	public void touchesReachTheEngineAndClearIdleTime() throws Exception {
		Field flags = WallpaperService.Engine.class.getDeclaredField("mWindowFlags");
		flags.setAccessible(true);
		// FLAG_NOT_TOUCHABLE must be clear, or the window would receive no touches and the engine
		// could not reset idleTime.
		assertEquals(0, (int) flags.get(engine) & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		service.idleTime = 7;
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(0, service.idleTime);
	}

	private SharedPreferences.Editor prefs() {
		return service.getSharedPreferences("LetterWallpaperPrefs", Context.MODE_PRIVATE).edit();
	}

	private int colourOf(int drawable) {
		Bitmap image = BitmapFactory.decodeResource(service.getResources(), drawable);
		assertNotNull(image);
		return image.getPixel(0, 0);
	}

	private void nextFrame(long millis) {
		// Advances the main looper's clock by millis and runs every task due by then, including
		// the engine's delayed redraws.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}

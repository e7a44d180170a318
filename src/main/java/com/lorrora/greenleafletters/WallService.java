/*
 * Live wallpaper that fills the surface white and draws one of the drawables a to z, scaled to a
 * 720 by 1280 box centred vertically. Each LetterEngine redraws on a Handler loop: drawFrame
 * paints a frame and, while visible, posts itself again after speed milliseconds. With the "cloud"
 * preference on, its default, each frame advances WallpaperState.imageIndex through the 26
 * drawables. With it off, each frame redraws the bitmap PrefsData last chose. Settings are read
 * when the engine is built and again on every change, and the visibility and surface callbacks
 * start and stop the loop.
 */
package com.lorrora.greenleafletters;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class WallService extends WallpaperService {
		
	public boolean backgroundEnabled = true;
	public boolean touchEnabled = true;
	/**
	 * Delay in milliseconds between frames, passed to postDelayed and replaced from the "speed"
	 * preference. It belongs to the service, so all its engines share it.
	 */
	public int speed = 5000;
	
	public int idleTime = 0;
	public int offset = 0;
	
	public int threshold = 20;
	
	@Override
	public Engine onCreateEngine() {
		return new LetterEngine();
	}

	private class LetterEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

		private boolean visible = false;
		/**
		 * new Handler() binds to the looper of the thread that builds the engine, so drawRunnable
		 * runs on that thread.
		 */
		private final Handler handler = new Handler();
		private final Runnable drawRunnable = new Runnable() {
			public void run() {
				drawFrame();
			}
		};

		private SharedPreferences prefs;
		
		LetterEngine() {

			// Same file name PrefsData sets, so this engine sees what the settings screen writes.
			prefs = getSharedPreferences("LetterWallpaperPrefs", MODE_PRIVATE);
			prefs.registerOnSharedPreferenceChangeListener(this);
			// Loads speed and touchEnabled before the first frame; a null key is fine because the
			// listener ignores which key changed.
			onSharedPreferenceChanged(prefs, null);
			// The host sends no touches to onTouchEvent until they are enabled.
			setTouchEventsEnabled(true);
		}
		
		private void drawFrame() {
			System.out.println("WWWWWWWWWWWWWWWWWWWWW");
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				// lockCanvas can return null, for example before the surface exists; the frame is
				// then skipped but the next one is still scheduled below.
				c = holder.lockCanvas();
				if (c != null) {
					int chosenWidth = c.getWidth();
					// Height for a 720:1280 width-to-height ratio at the canvas width, multiplied
					// before dividing to keep integer precision: width 1080 gives 1080*1280/720 =
					// 1920.
					int chosenHeight=chosenWidth*1280/720;
					// Centres that box: a 1080x2400 canvas gives margin (2400-1920)/2 = 240 and
					// destRect (0,240,1080,2160). A canvas shorter than the box gives a negative
					// margin, and the image runs past top and bottom.
					int margin=(c.getHeight()-chosenHeight)/2;
					
					// Recomputed on every frame, so a change in surface size shows on the next
					// frame; both draw methods use it.
					WallpaperState.destRect=new Rect(0,margin,chosenWidth,margin+chosenHeight);
					Paint bgPaint = new Paint();
					bgPaint.setColor(Color.WHITE);
					
					c.drawRect(0, 0, c.getWidth(), c.getHeight(), bgPaint);
					// A missing "cloud" value counts as true, so by default every frame, including
					// the redraw on becoming visible, moves to the next image.
					if(prefs.getBoolean("cloud", true))
						drawNextImage(c);else drawCurrentImage(c);
				}
			}
			finally {
				// Posts the canvas even if drawing threw, so the surface is not left locked; the
				// exception still propagates and skips the rescheduling below.
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}
			
			// Dropping the pending frame before posting keeps at most one frame queued, whether
			// drawFrame was called by the loop or by onVisibilityChanged.
			handler.removeCallbacks(drawRunnable);
			if (visible) {
				handler.postDelayed(drawRunnable, speed);
			}
		}
		
		@Override
		public void onTouchEvent(MotionEvent event) {
			// Touches count only while the "touch" preference is on; each one then sets idleTime
			// back to 0.
			if (touchEnabled) {
				idleTime = 0;		
			}
		}
		
		public void drawCurrentImage(Canvas c){
			// If no image has been chosen yet, drawable a is loaded and srcRect set to its full
			// size, so the draw below has a bitmap.
			if(WallpaperState.backgroundBitmap==null){
				WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.a);
				WallpaperState.srcRect=new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight());
			}
			c.drawBitmap(WallpaperState.backgroundBitmap, WallpaperState.srcRect, WallpaperState.destRect, null);
		}
		/**
		 * Advances the shared index and decodes the matching drawable again on every frame,
		 * drawing it through a new full-bitmap rectangle and leaving WallpaperState.srcRect as it
		 * was.
		 */
		public void drawNextImage(Canvas c){
			// Wraps after 25: index 25 becomes (25+1)%26 = 0, drawable a. Java's % keeps the sign,
			// so an index of -5 gives -4 and reaches default.
			WallpaperState.imageIndex=(WallpaperState.imageIndex+1)%26;
			switch(WallpaperState.imageIndex){
			case 0:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.a);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 1:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.b);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 2:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.c);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 3:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.d);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 4:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.e);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 5:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.f);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 6:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.g);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 7:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.h);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 8:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.i);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 9:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.j);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 10:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.k);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 11:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.l);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 12:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.m);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 13:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.n);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 14:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.o);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 15:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.p);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 16:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.q);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 17:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.r);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 18:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.s);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 19:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.t);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 20:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.u);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 21:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.v);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 22:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.w);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 23:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.x);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 24:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.y);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			case 25:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.z);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			// Any index outside 0 to 25 shows drawable a but leaves imageIndex unchanged.
			default:WallpaperState.backgroundBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.a);c.drawBitmap(WallpaperState.backgroundBitmap, new Rect(0,0,WallpaperState.backgroundBitmap.getWidth(),WallpaperState.backgroundBitmap.getHeight()), WallpaperState.destRect, null);break;
			}
		}
		@Override
		public void onVisibilityChanged(boolean visible) {
			// Becoming visible draws at once, which also restarts the delayed loop. Becoming
			// hidden cancels the pending frame, and visible being false stops drawFrame from
			// posting another.
			this.visible = visible;
			if (visible) {
				drawFrame();
			} else {
				handler.removeCallbacks(drawRunnable);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// With visible false and the pending frame removed, no more frames are scheduled for
			// the destroyed surface.
			this.visible = false;
			handler.removeCallbacks(drawRunnable);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			this.visible = false;
			handler.removeCallbacks(drawRunnable);
			// Pairs with the registration in the constructor, so settings changes stop reaching
			// this engine.
			prefs.unregisterOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onSharedPreferenceChanged(	SharedPreferences prefs, String key) {
			// "speed" is stored as a string, and a non-numeric value makes parseInt throw. Both
			// settings are re-read whatever key changed.
			speed = Integer.parseInt(prefs.getString("speed", "5000"));
			touchEnabled = prefs.getBoolean("touch", true);
		}
	}
}

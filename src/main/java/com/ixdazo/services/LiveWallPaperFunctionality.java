/*
 * Runs a live wallpaper that fills the screen with bitmap frames from resources and plays a short
 * frame animation after the user touches the screen. The service builds one gesture detector in
 * onCreate and is its listener, so touches reaching an engine's onTouchEvent pass through it, and
 * a double tap can launch the splash activity. Each engine runs drawFrame on a Handler about every
 * 10 ms while visible: drawFrame locks the surface canvas, picks a bitmap from phase and
 * frameIndex, draws it, posts the canvas and schedules itself again. Frame counters, phase and the
 * canvas reference are fields of the service, so every engine returned by onCreateEngine reads and
 * writes the same values.
 */
package com.ixdazo.services;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.ixdazo.R;
import com.ixdazo.activities.Activity_Splash_Screen;

public class LiveWallPaperFunctionality extends WallpaperService implements GestureDetector.OnDoubleTapListener,
		GestureDetector.OnGestureListener {
	/**
	 * Reloaded from the "prefs" file on each ACTION_UP in onTouchEvent.
	 */
	SharedPreferences prefs;
	private SharedPreferences mPreferences;
	/**
	 * Becomes 1 when the stored "enteredname" value is 1, and goes back to 0 only when a later
	 * read finds 2 while it is 1.
	 */
	int enteredNameState;
	private GestureDetectorCompat mDetector;
	private SurfaceHolder mSurfaceHolder;
	private Paint mPaint;
	private boolean mRun = true;
	/**
	 * frameIndex counts draw ticks: 0 to 4 while idle and 0 to 64 while animating. sizeSet stays 0
	 * until the first drawn frame has picked sizeFactor.
	 */
	int frameIndex = 0, sizeSet = 0, frameTicks = 0;
	/**
	 * Holds the canvas from the latest lockCanvas call; the finally block in drawFrame relies on
	 * it being null when no canvas was locked.
	 */
	Canvas canvas = null;
	Bitmap introBitmap, frameBitmap;
	Rect canvasRect;
	private int mCanvasHeight, mCanvasWidth;
	/**
	 * phase 0 means idle and 1 means animating; onTouchEvent moves it to 1 and drawFrame moves it
	 * back to 0.
	 */
	int sizeFactor, phase;
	/**
	 * Loaded from the "randomcolor" key when each engine is constructed, default true, and checked
	 * by onDoubleTap.
	 */
	Boolean randomColor = true;
	Paint whitePaint = new Paint();

	public void onCreate() {
		super.onCreate();
		// The service is both the gesture and the double-tap listener; only onDoubleTap acts, and
		// the other callbacks do nothing or return false.
		mDetector = new GestureDetectorCompat(this, this);
		mDetector.setOnDoubleTapListener(this);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Each call builds a new engine, whose constructor reloads randomColor from preferences.
	 */
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	/**
	 * This and the later callbacks up to onFling take no action; returning false reports the event
	 * as not handled.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent arg0) {

		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Double tap opens the app when enabled in the preferences
		if (randomColor) {
			Intent intent = new Intent(this, Activity_Splash_Screen.class);
			// A service has no activity task of its own, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

		// The double tap counts as handled even when randomColor is false and nothing is launched.
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent arg0) {

		return false;
	}

	@Override
	public boolean onDown(MotionEvent arg0) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {

		return false;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {

		return false;
	}

	/**
	 * Drives the draw loop for one wallpaper surface: visibility changes start and stop it, and
	 * each drawFrame call queues the next one.
	 */
	final class WallpaperEngine extends WallpaperService.Engine {
		/**
		 * A Handler built with no arguments uses the Looper of the thread that constructs the
		 * engine, so drawRunner runs on that thread.
		 */
		private final Handler handler = new Handler();
		private final Runnable drawRunner = new Runnable() {
			@Override
			public final void run() {
				drawFrame();
			}
		};
		/**
		 * drawFrame only queues its next run while this is true, so setting it false ends the loop
		 * after the current frame.
		 */
		private boolean visible = true;

		public WallpaperEngine() {
			super();

			// Because the preference is read here, a later change to "randomcolor" only applies to
			// engines built after it.
			mPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
			randomColor = mPreferences.getBoolean("randomcolor", true);

			whitePaint.setColor(Color.WHITE);

		}

		@Override
		public final void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Without this call the engine's onTouchEvent would not receive touches.
			setTouchEventsEnabled(true);
		}

		@Override
		public final void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			// Posting runs drawFrame soon, and drawFrame then keeps itself going; removing the
			// callback drops the queued run, so nothing is drawn while hidden.
			if (visible) {
				handler.post(drawRunner);
			} else {
				handler.removeCallbacks(drawRunner);
			}
		}

		@Override
		public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
			super.onSurfaceDestroyed(surfaceHolder);
			// With visible false, a later direct call to drawFrame draws at most once and does not
			// queue another run.
			this.visible = false;
			handler.removeCallbacks(drawRunner);
		}

		@Override
		public final void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
			// Redraws at once when the offsets change; the removeCallbacks at the end of drawFrame
			// stops this from starting a second timer chain.
			drawFrame();
		}

		@Override
		public final void onTouchEvent(MotionEvent event) {
			// The detector sees every event first, so double-tap detection does not depend on the
			// preference logic below.
			mDetector.onTouchEvent(event);
			if (event.getAction() == MotionEvent.ACTION_UP) {

				prefs = getSharedPreferences("prefs", MODE_PRIVATE);
				int devId = prefs.getInt("enteredname", 0);

				if (devId == 1) {
					enteredNameState = 1;
				}

				// Example: reading 1 sets the state to 1, and a later read of 2 returns it to 0.
				// Reading 2 while the state is 0, or any other value, changes nothing.
				if (devId == 2 && enteredNameState == 1) {
					enteredNameState = 0;
				}
			}
			// A touch starts the frame animation
			if (phase == 0) {
				// This runs for every touch action, not only ACTION_UP. A touch during the
				// animation leaves phase and frameIndex alone, so the current cycle runs on.
				phase = 1;
			}
		}

		/**
		 * Draws one frame and then schedules the next, so it must be called on the handler's
		 * thread.
		 */
		public final void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();

			try {
				// lockCanvas can return null, for example before the surface is ready; then
				// nothing is drawn, but the next run is still scheduled below.
				canvas = holder.lockCanvas();

				if (canvas != null) {
					whitePaint.setColor(Color.WHITE);

					mCanvasHeight = canvas.getHeight();
					mCanvasWidth = canvas.getWidth();

					// The factor is chosen once and sizeSet is never reset, so later height
					// changes keep it. Example: height 640 gives 10, 900 gives 6 and 1920 gives
					// 12.
					if (sizeSet == 0) {
						if (mCanvasHeight < 800) {
							sizeFactor = 10;
						} else if (mCanvasHeight >= 800 && mCanvasHeight < 1000) {
							sizeFactor = 6;
						} else if (mCanvasHeight >= 1000) {
							sizeFactor = 12;
						}

						sizeSet = 1;
					}

					// The destination spans the whole canvas, and a null source rect draws the
					// whole bitmap stretched to fit it, with no regard for aspect ratio.
					canvasRect = new Rect(0, 0, mCanvasWidth, mCanvasHeight);

					// Idle: show the first frame
					if (phase == 0) {
						// frameIndex cycles 1, 2, 3, 4, 0 and wraps at 5; both branches draw f1,
						// so the idle screen is f1 redrawn on every tick.
						frameIndex += 1;

						if (frameIndex >= 5.0) {
							frameIndex = 0;
						}
						if ((frameIndex >= 0) && (frameIndex < 2.5)) {
							// Each tick decodes the bitmap afresh and recycles it right after
							// drawing, so no bitmap is held between frames, at the cost of a full
							// decode per frame.
							introBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
							canvas.drawBitmap(introBitmap, null, canvasRect, null);
							introBitmap.recycle();

						} else if ((frameIndex >= 2.5) && (frameIndex < 5.0)) {
							introBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
							canvas.drawBitmap(introBitmap, null, canvasRect, null);
							introBitmap.recycle();

						}
					} else if (phase == 1) {
						// Animation: cycle through frames f1..f6, then return to idle
						frameIndex += 1;
						whitePaint.setColor(Color.WHITE);
						mCanvasHeight = canvas.getHeight();
						mCanvasWidth = canvas.getWidth();

						// This check comes after the increment and before a range is chosen: when
						// frameIndex reaches 65 it drops to 0, phase returns to idle and this tick
						// still draws f1. The animation starts from the idle count plus one, so
						// with an idle value of 3 the first animated tick is 4 and shows f3.
						if (frameIndex >= 64.5) {
							frameIndex = 0;
							phase = 0;
						}
						// frameIndex is an int, so each half-integer range covers one or two
						// values: 0–1 f1, 2 f2, 3–4 f3, 5 f4, 6–7 f5, 8–9 f6, 10 f1, 11 f2, 12–13
						// f3 and so on. The f1 to f6 sequence repeats about every nine ticks.
						if ((frameIndex >= 0) && (frameIndex < 1.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 1.5) && (frameIndex < 3.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f2);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 3.0) && (frameIndex < 4.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f3);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 4.5) && (frameIndex < 6.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f4);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 6.0) && (frameIndex < 7.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f5);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 7.5) && (frameIndex < 9.5)) {
							// This range is two wide (8 and 9), and the next f1 range covers only
							// 10, which shifts the pattern of the cycles after it.
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f6);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 9.5) && (frameIndex < 10.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 10.5) && (frameIndex < 12.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f2);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 12.0) && (frameIndex < 13.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f3);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 13.5) && (frameIndex < 15.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f4);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 15.0) && (frameIndex < 16.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f5);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 16.5) && (frameIndex < 18.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f6);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 18.0) && (frameIndex < 19.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 19.5) && (frameIndex < 21.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f2);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 21.0) && (frameIndex < 22.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f3);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 22.5) && (frameIndex < 24.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f4);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 24.0) && (frameIndex < 25.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f5);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 25.5) && (frameIndex < 27.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f6);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 27.0) && (frameIndex < 28.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 28.5) && (frameIndex < 30.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f2);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 30.0) && (frameIndex < 31.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f3);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 31.5) && (frameIndex < 33.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f4);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 33.0) && (frameIndex < 34.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f5);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 34.5) && (frameIndex < 36.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f6);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 36.0) && (frameIndex < 37.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 37.5) && (frameIndex < 39.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f2);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 39.0) && (frameIndex < 40.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f3);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 40.5) && (frameIndex < 42.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f4);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 42.0) && (frameIndex < 43.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f5);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 43.5) && (frameIndex < 45.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f6);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 45.0) && (frameIndex < 46.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 46.5) && (frameIndex < 48.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f2);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 48.0) && (frameIndex < 49.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f3);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 49.5) && (frameIndex < 51.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f4);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 51.0) && (frameIndex < 52.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f5);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 52.5) && (frameIndex < 54.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f6);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 54.0) && (frameIndex < 55.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 55.5) && (frameIndex < 57.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f2);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 57.0) && (frameIndex < 58.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f3);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 58.5) && (frameIndex < 60.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f4);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 60.0) && (frameIndex < 61.5)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f5);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 61.5) && (frameIndex < 63.0)) {
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f6);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						} else if ((frameIndex >= 63.0) && (frameIndex < 64.5)) {
							// The last range covers 63 and 64; 65 never reaches this chain because
							// the check above resets it.
							frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
							canvas.drawBitmap(frameBitmap, null, canvasRect, null);
							frameBitmap.recycle();

						}
					}

				}
			} finally {
				// The canvas is unlocked and posted only if one was locked, and the finally block
				// still posts it if drawing throws.
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}

			// Any queued run is dropped first, so direct calls from onOffsetsChanged or
			// onVisibilityChanged do not stack extra draw loops.
			handler.removeCallbacks(drawRunner);
			if (this.visible) {
				// The 10 ms delay counts from the end of this frame, so the real frame rate is
				// lower by the decode and draw time.
				handler.postDelayed(drawRunner, 10);
			}
		}
	}
}

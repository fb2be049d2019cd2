/*
 * Builds LiveWallPaperFunctionality with Robolectric, asks it for an engine, and puts CanvasHolder
 * in place of the engine's private surface holder so each drawn frame lands on a fresh bitmap
 * canvas. After the main looper's clock moves forward, a frame is identified by the drawable name
 * in the shadow canvas's description. Touches go straight to onTouchEvent as MotionEvents. What a
 * double tap starts is read from the service's started activities, with the "MyPref" preferences
 * deciding.
 */
package com.ixdazo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.android.internal.view.BaseSurfaceHolder;
import com.ixdazo.activities.Activity_Splash_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The live wallpaper as the system binds it: the engine that onCreateEngine makes draws and takes
 * touches.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /** Hands the unattached engine a canvas for each frame and keeps the last one. */
    static class CanvasHolder extends BaseSurfaceHolder {
        /**
         * Holds the canvas from the most recent lockCanvas, which tick reads after each step.
         */
        Canvas last;

        @Override
        public Canvas lockCanvas() {
            // Each lock returns a new 48×80 canvas, so the description only records that frame's
            // draw calls.
            last = new Canvas(Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888));
            return last;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public void onUpdateSurface() {
        }

        @Override
        public void onRelayoutContainer() {
        }

        @Override
        public boolean onAllowLockCanvas() {
            return true;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }

    /**
     * A new holder is made for each test instance, so no frame carries over between tests.
     */
    private final CanvasHolder holder = new CanvasHolder();

    private LiveWallPaperFunctionality service;

    private WallpaperService.Engine engine() {
        service = Robolectric.setupService(LiveWallPaperFunctionality.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // The engine is never attached to a window, so its private mSurfaceHolder field is set by
        // name. If the platform renames that field, this call fails.
        ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mSurfaceHolder", holder);
        return engine;
    }

    private String tick() {
        // Each tick moves the clock forward 10 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // Takes the first "drawable/f" followed by one digit in the description. A name like f12
        // would be read as f1.
        Matcher frame = Pattern.compile("drawable/(f\\d)").matcher(shadowOf(holder.last).getDescription());
        assertTrue(frame.find());
        return frame.group(1);
    }

    private static void touch(WallpaperService.Engine engine, long downTime, long time, int action) {
        engine.onTouchEvent(MotionEvent.obtain(downTime, time, action, 20, 20, 0));
    }

    /**
     * Two down-up taps 100 ms apart, each lift 50 ms after its press, so the second press falls
     * within the platform's double-tap window.
     */
    private static void doubleTap(WallpaperService.Engine engine) {
        long t = SystemClock.uptimeMillis();
        touch(engine, t, t, MotionEvent.ACTION_DOWN);
        touch(engine, t, t + 50, MotionEvent.ACTION_UP);
        touch(engine, t + 100, t + 100, MotionEvent.ACTION_DOWN);
        touch(engine, t + 100, t + 150, MotionEvent.ACTION_UP);
    }

    @Test
    public void engineTakesTouchEvents() {
        WallpaperService.Engine engine = engine();
        engine.onCreate(holder);
        // The bit must be clear in the engine's private window flags. A set FLAG_NOT_TOUCHABLE
        // would mean the engine gets no touches.
        int flags = ReflectionHelpers.getField(engine, "mWindowFlags");
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void drawsF1WhileIdleAndPlaysF1ToF6OverSixtyFiveTicksAfterATouch() {
        WallpaperService.Engine engine = engine();
        // Becoming visible and then idling lets the engine draw its first frame before ticks
        // begin.
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("f1", tick());

        long t = SystemClock.uptimeMillis();
        touch(engine, t, t, MotionEvent.ACTION_DOWN);
        List<String> changes = new ArrayList<>();
        // 64 ticks of 10 ms each span 640 ms. Only changes of frame are recorded, so repeated
        // frames collapse into one entry.
        for (int i = 0; i < 64; i++) {
            String frame = tick();
            if (changes.isEmpty() || !changes.get(changes.size() - 1).equals(frame)) {
                changes.add(frame);
            }
        }
        // After the touch, the animation starts at f3 and runs through f6, then wraps to f1 and
        // f2. It must end on f1 and stay there for the ten ticks after.
        assertEquals(List.of("f3", "f4", "f5", "f6", "f1", "f2"), changes.subList(0, 6));
        assertEquals("f1", changes.get(changes.size() - 1));
        for (int i = 0; i < 10; i++) {
            assertEquals("f1", tick());
        }
    }

    @Test
    public void doubleTapOpensTheSplashScreenWhenRandomColorIsAbsent() {
        doubleTap(engine());
        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals(Activity_Splash_Screen.class.getName(), started.getComponent().getClassName());
        // A start from a service context needs FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void doubleTapOpensNothingWhenRandomColorIsFalse() {
        // commit() writes synchronously, so the false value is stored before the engine exists to
        // read it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit().putBoolean("randomcolor", false).commit();
        doubleTap(engine());
        assertNull(shadowOf(service).getNextStartedActivity());
    }
}

/*
 * Finds the app's launcher activity through the package manager instead of naming it, then starts
 * it under Robolectric. It then moves the main looper's clock forward and checks that the screen
 * started the start page and is finishing itself.
 */
package com.ixdazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.ixdazo.activities.Activity_Start_Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as a launcher does: the manifest's MAIN/LAUNCHER entry opens the splash, which
 * opens the start page after 3000 ms and finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensSplashThenStartPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Takes the first match. If the manifest declared no MAIN/LAUNCHER activity, get(0) throws
        // and the test fails here rather than at the assertions.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> splashClass =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);

        Activity splash = Robolectric.buildActivity(splashClass, launch).setup().get();
        // Runs main-looper tasks posted with delays of up to 3000 ms. A longer delay would not
        // fire, so getNextStartedActivity would return null and getComponent would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertEquals(Activity_Start_Page.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

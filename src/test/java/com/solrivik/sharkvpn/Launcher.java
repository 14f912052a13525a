/*
 * Drives the app screen by screen. launch resolves the launcher intent through the package
 * manager, start builds each activity with Robolectric, and print walks the final window's view
 * tree recursively. Output goes to standard output, one line for each screen started and for each
 * visible text.
 */
package com.solrivik.sharkvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric as a device would: the manifest's launcher activity, then each
 * activity it starts, running the main looper for -Dseconds (8 by default) and printing what shows.
 * Kept out of the test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // setPackage limits resolution to this app, so only its own launcher entry can match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity shown = start(launcher.activityInfo.name, main);
        // Integer.getInteger reads a system property, so -Dseconds=3 gives three rounds; a missing
        // or non-numeric value gives 8.
        int seconds = Integer.getInteger("seconds", 8);
        for (int second = 0; second < seconds; second++) {
            // The real sleep gives background threads, such as SplashThreadTask's request, time to
            // progress before the looper runs.
            Thread.sleep(200);
            // Each round moves the main looper's clock forward by one second, so timers and posted
            // tasks due in that second run.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The new activity becomes the current one. Only one started intent is followed
                // per round, so two starts within one second take two rounds to follow.
                shown = start(next.getComponent().getClassName(), next);
            }
        }
        print(shown);
    }

    private static Activity start(String name, Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + name);
        // The intent is passed along so the new activity sees the same action and extras it was
        // started with.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    private static void print(Activity activity) {
        System.out.println("Showing " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Skips hidden and gone views along with their whole subtrees.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Skips empty texts; buttons are printed too, since Button extends TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

/*
 * Runnable that moves the splash on to its next screen, choosing it from a remote flag at run
 * time.
 */
package actions;

import android.content.Context;
import android.content.Intent;

import com.solrivik.sharkvpn.view.MainActivity;
import com.solrivik.sharkvpn.view.SplashActivity;
import com.solrivik.sharkvpn.view.UpdateActivity;

/**
 * Leaves the splash for the update screen when the remote config asks for an update, else for
 * the main screen. Nothing happens while the intro is pending or once the splash is finishing,
 * so the next screen opens once however often this is posted.
 */
public class MainScreenTask implements Runnable {
    private final SplashActivity activity;

    public MainScreenTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The intro counts as pending until the "key" file holds "value". EndPageFragment writes
        // "0" there and ServerGuideListener writes "1", and only the key's presence matters here.
        boolean introPending = !activity.getSharedPreferences("key", Context.MODE_PRIVATE).contains("value");
        if (activity.isFinishing() || introPending) {
            return;
        }
        // The flag is read on each run, so a value that changes before the timer ends is still
        // taken into account.
        Class<?> next = qa.c_2.b().a("update_available") ? UpdateActivity.class : MainActivity.class;
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }
}

/*
 * Listener for the end of the server screen's guided tour; it records in shared preferences that
 * the tour is finished.
 */
package actions;

import android.content.Context;
import android.view.View;

import com.solrivik.sharkvpn.view.ServerActivity;

import showcase.GuideListener;

/** The tour's last step: once it is dismissed, "value" = "1" keeps both tours from running again. */
public class ServerGuideListener implements GuideListener {
    private final ServerActivity activity;

    public ServerGuideListener(ServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(View target) {
        // Uses the same "key" file through the application context, so the splash sees the stored
        // value on the next launch.
        activity.getApplicationContext().getSharedPreferences("key", Context.MODE_PRIVATE)
                .edit().putString("value", "1").apply();
    }
}

/*
 * Handles the tap that declines an update: it opens the main screen, then finishes the update
 * screen so Back does not return to it.
 */
package actions;

import android.content.Intent;
import android.view.View;

import com.solrivik.sharkvpn.view.MainActivity;
import com.solrivik.sharkvpn.view.UpdateActivity;

/** Skips the update: the main screen opens in place of the update screen. */
public class LaterClickListener implements View.OnClickListener {
    private final UpdateActivity activity;

    public LaterClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}

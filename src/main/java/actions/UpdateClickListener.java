/*
 * Handles the update button by sending a view intent for this package's store listing. The update
 * screen stays open behind it.
 */
package actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solrivik.sharkvpn.view.UpdateActivity;

/** Opens the app's store page. */
public class UpdateClickListener implements View.OnClickListener {
    private final UpdateActivity activity;

    public UpdateClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The id comes from getPackageName, so the link always matches the installed package.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}

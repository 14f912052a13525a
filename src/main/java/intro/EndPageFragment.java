/*
 * Final intro page. It shows the shared layout's button, which is hidden on the other pages.
 * Tapping it stores "value" = "0" and asks the splash to move on.
 */
package intro;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solrivik.sharkvpn.R;
import com.solrivik.sharkvpn.view.SplashActivity;

/** The intro's last page: its button ends the intro, asks for the guided tour and opens the app. */
public class EndPageFragment extends IntroPage {
    public EndPageFragment() {
        super(R.string.intro_end_title, R.string.intro_end_text);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View button = view.findViewById(R.id.intro_button);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            SplashActivity activity = (SplashActivity) requireActivity();
            // Writing "value" ends the intro for MainScreenTask and SplashStartTask, which only
            // test whether the key exists. apply updates the in-memory copy at once, so a check
            // made right after already sees it.
            activity.getSharedPreferences("key", Context.MODE_PRIVATE).edit().putString("value", "0").apply();
            activity.openMainScreen();
        });
    }
}

/*
 * Runnable that sets the splash's appPrefs field. If the intro has not run yet, it gives the pager
 * a SplashPagerAdapter and shows the pager in place of the splash background.
 */
package intro;

import android.content.Context;
import android.view.View;

import com.solrivik.sharkvpn.view.SplashActivity;

/** Shows the intro pager on the first launch, when no "value" is stored yet. */
public class SplashStartTask implements Runnable {
    private final SplashActivity activity;

    public SplashStartTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.appPrefs = activity.getSharedPreferences("key", Context.MODE_PRIVATE);
        // Any stored value skips the intro: "0" from the intro's end page or "1" from the finished
        // tour.
        if (activity.appPrefs.contains("value")) {
            return;
        }
        activity.pagerAdapter = new SplashActivity.SplashPagerAdapter(activity.getSupportFragmentManager());
        activity.viewPager.setAdapter(activity.pagerAdapter);
        activity.viewPager.setVisibility(View.VISIBLE);
        activity.backSplash.setVisibility(View.GONE);
    }
}

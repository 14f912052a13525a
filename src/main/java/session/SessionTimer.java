/*
 * CountDownTimer that reads its length from the splash once, when constructed. It ticks every
 * second without doing anything, and when it ends it calls openMainScreen on the splash.
 */
package session;

import android.os.CountDownTimer;

import com.solrivik.sharkvpn.view.SplashActivity;

/** Counts the splash's splashDelayMs down, then leaves for the main screen. */
public class SessionTimer extends CountDownTimer {
    private final SplashActivity activity;

    public SessionTimer(SplashActivity activity) {
        super(activity.splashDelayMs, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.openMainScreen();
    }
}

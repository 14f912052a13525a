/*
 * Runnable that builds the splash countdown, keeps it on the activity and starts it.
 */
package actions;

import com.solrivik.sharkvpn.view.SplashActivity;

import session.SessionTimer;

/** Starts the splash timer; it runs on the main thread, where the timer's Looper is. */
public class SplashStartUiTask implements Runnable {
    private final SplashActivity activity;

    public SplashStartUiTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // SessionTimer reads splashDelayMs in its constructor, so that field must be set before
        // this runs.
        activity.sessionTimer = new SessionTimer(activity);
        activity.sessionTimer.start();
    }
}

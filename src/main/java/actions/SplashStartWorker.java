/*
 * Runnable that sets the activity's startTime to the current time, in milliseconds since the
 * epoch.
 */
package actions;

import com.solrivik.sharkvpn.view.SplashActivity;

/** Notes when the splash started. */
public class SplashStartWorker implements Runnable {
    private final SplashActivity activity;

    public SplashStartWorker(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startTime = System.currentTimeMillis();
    }
}

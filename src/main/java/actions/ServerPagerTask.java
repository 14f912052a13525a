/*
 * Runnable that wires up the server screen's pager. It reads the activity's public viewPager and
 * tabLayout fields, so both must be set before it runs.
 */
package actions;

import com.solrivik.sharkvpn.adapter.ViewPagerAdapterPaid;
import com.solrivik.sharkvpn.view.ServerActivity;

/** Puts the server tabs into the pager and joins the tab bar to it. */
public class ServerPagerTask implements Runnable {
    private final ServerActivity activity;
    private final ViewPagerAdapterPaid adapter;

    public ServerPagerTask(ServerActivity activity, ViewPagerAdapterPaid adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        activity.viewPager.setAdapter(adapter);
        // Must follow setAdapter, because setupWithViewPager builds the tabs from the adapter's
        // getPageTitle.
        activity.tabLayout.setupWithViewPager(activity.viewPager);
    }
}

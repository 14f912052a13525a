/*
 * FragmentPagerAdapter with exactly two pages. Position 0 is the free server list and any other
 * position is the paid list. The tab titles come from string resources.
 */
package com.solrivik.sharkvpn.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solrivik.sharkvpn.MyApplication;
import com.solrivik.sharkvpn.R;
import com.solrivik.sharkvpn.view.ServerFreeFragment;
import com.solrivik.sharkvpn.view.ServerPaidFragment;

/** The server screen's two tabs: Free and Paid. */
public class ViewPagerAdapterPaid extends FragmentPagerAdapter {

    public ViewPagerAdapterPaid(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment comes from its class's getInstance, so the pager does not build new
        // fragments itself.
        return position == 0 ? ServerFreeFragment.getInstance() : ServerPaidFragment.getInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses MyApplication.appContext, so it must run after the application's onCreate.
        return MyApplication.appContext.getString(position == 0 ? R.string.tab_free : R.string.tab_paid);
    }
}

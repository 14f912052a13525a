/*
 * Shows the server-selection screen: a tab strip over a pager whose adapter is handed to
 * ServerPagerTask, a bottom image whose background follows a stored theme mark, and a one-time
 * guide overlay pointing at the tabs. Both settings come from the private "key" preference file
 * and are read in onCreate before the user can act. Pressing back launches MainActivity instead of
 * running the default back handling.
 */
package com.solrivik.sharkvpn.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrivik.sharkvpn.R;
import com.solrivik.sharkvpn.adapter.ViewPagerAdapterPaid;

import actions.ServerGuideListener;
import actions.ServerPagerTask;

import showcase.GuideOverlay;

public class ServerActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView bottomSheet;
    public SharedPreferences preferences;
    public static final int defaultCode = 0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        bottomSheet=findViewById(R.id.bottom_sheet);


        ViewPagerAdapterPaid viewPagerAdapter = new ViewPagerAdapterPaid(getSupportFragmentManager());
        // The pager wiring runs as a posted task, so it runs after onCreate returns, and the views
        // found above are already assigned when ServerPagerTask receives this activity.
        new Handler().post(new ServerPagerTask(this,viewPagerAdapter));


        preferences = getApplicationContext().getSharedPreferences("key", Context.MODE_PRIVATE);
        String storedValue=preferences.getString("mark", "");
        // Only the exact value "night" selects ic_switch_off; a missing "mark" reads as the empty
        // default and gets ic_switch_on.
        if (storedValue.equals("night")) {
            bottomSheet.setBackgroundResource(R.drawable.ic_switch_off);
        }else
        {
            bottomSheet.setBackgroundResource(R.drawable.ic_switch_on);
        }

//------------uiHelper custom tutorial


        preferences = getApplicationContext().getSharedPreferences("key", Context.MODE_PRIVATE);
        String storeVal=  preferences.getString("value", "");
        // The guide shows only when "value" is exactly "0"; with nothing stored, the empty default
        // skips it.
        if (storeVal.equals("0")) {
            String desHome = getString(R.string.select_your_favorite_server);
            String titleHome = getString(R.string.server_screen);

            GuideOverlay myShowCase = new GuideOverlay(
                    this,
                    tabLayout,
                    null);

            myShowCase.dismissMode=2;
            myShowCase.gravityMode=2;
            myShowCase.pointerMode= 1;

            myShowCase.setTitle(titleHome);
            if (desHome != null) {
                myShowCase.setContentText(desHome);
            }

            myShowCase.setTitleTextSize(14);
            myShowCase.setContentTextSize(12);

            // The listener is set before show(), so it is in place for the overlay's whole
            // lifetime.
            myShowCase.guideListener= new ServerGuideListener(this);
            myShowCase.show();

        }

//-----------------uiHelper custom tutorial





    }
    @Override
    public void onBackPressed()
    {
        // super.onBackPressed() is not called, so this activity is not finished here; MainActivity
        // is started on top of it.
        Intent intent = new Intent(ServerActivity.this, MainActivity.class);
        startActivity(intent);
    }
}

/*
 * Shows an update prompt with two buttons, handing this activity to UpdateClickListener for
 * "update" and to LaterClickListener for "later".
 */
package com.solrivik.sharkvpn.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solrivik.sharkvpn.R;

import actions.LaterClickListener;
import actions.UpdateClickListener;

public class UpdateActivity extends AppCompatActivity
{
    public  TextView update, skip;
    public static final int defaultCode = 0;

    @Override
    public  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        update=findViewById(R.id.update);
        skip=findViewById(R.id.later);

        // Both listeners are set in onCreate, so the buttons respond as soon as the layout
        // appears.
        update.setOnClickListener(new UpdateClickListener(this));

        skip.setOnClickListener(new LaterClickListener(this));

    }
}

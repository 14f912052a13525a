// Stand-in for the expandable list library (not served): a scrolling list of the views handed to
// viewAdapter.addView, in the order given.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ExpandablePlaceHolderView extends ScrollView {
    public final ViewAdapter viewAdapter = new ViewAdapter();
    private final LinearLayout list;

    public ExpandablePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    public class ViewAdapter {
        public void addView(View view) {
            list.addView(view);
        }
    }
}

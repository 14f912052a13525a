// Stand-in for the guide overlay library (not served): a dimmed layer over the activity with a
// title and a text below the target view; a tap dismisses it and tells guideListener.
package showcase;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GuideOverlay {
    public int dismissMode;
    public int gravityMode;
    public int pointerMode;
    public GuideListener guideListener;
    private final Activity activity;
    private final View target;
    private final TextView title;
    private final TextView content;

    public GuideOverlay(Activity activity, View target, Object style) {
        this.activity = activity;
        this.target = target;
        title = new TextView(activity);
        title.setTextColor(Color.WHITE);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        content = new TextView(activity);
        content.setTextColor(Color.WHITE);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setContentText(String text) {
        content.setText(text);
    }

    public void setTitleTextSize(int sp) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setContentTextSize(int sp) {
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void show() {
        ViewGroup root = activity.findViewById(android.R.id.content);
        LinearLayout overlay = new LinearLayout(activity);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setBackgroundColor(0xB3000000);
        int[] location = new int[2];
        target.getLocationInWindow(location);
        overlay.setPadding(32, location[1] + target.getHeight() + 16, 32, 32);
        overlay.addView(title);
        overlay.addView(content);
        overlay.setOnClickListener(v -> {
            root.removeView(overlay);
            if (guideListener != null) {
                guideListener.onDismiss(target);
            }
        });
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}

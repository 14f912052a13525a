// Part of the guide overlay stand-in (the library is not served): told when a step is dismissed.
package showcase;

import android.view.View;

public interface GuideListener {
    void onDismiss(View target);
}

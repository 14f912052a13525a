/*
 * Base fragment for intro pages. Subclasses pass a title resource id and a text resource id, and
 * onCreateView inflates the shared page layout and fills both views.
 */
package intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrivik.sharkvpn.R;

/** One page of the first launch's intro: a title and a line of text. */
public abstract class IntroPage extends Fragment {
    private final int title;
    private final int text;

    protected IntroPage(int title, int text) {
        this.title = title;
        this.text = text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View page = inflater.inflate(R.layout.fragment_intro, container, false);
        ((TextView) page.findViewById(R.id.intro_title)).setText(title);
        ((TextView) page.findViewById(R.id.intro_text)).setText(text);
        return page;
    }
}

/*
 * Middle intro page; it only supplies its title and text resources.
 */
package intro;

import com.solrivik.sharkvpn.R;

public class MiddlePageFragment extends IntroPage {
    public MiddlePageFragment() {
        super(R.string.intro_middle_title, R.string.intro_middle_text);
    }
}

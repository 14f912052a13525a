/*
 * First intro page; it only supplies its title and text resources.
 */
package intro;

import com.solrivik.sharkvpn.R;

public class StartPageFragment extends IntroPage {
    public StartPageFragment() {
        super(R.string.intro_start_title, R.string.intro_start_text);
    }
}

package loginhost;

import androidx.viewpager.widget.ViewPager;

/**
 * The login dialog as its pages see it: switch to a tab, close, and report the sign-in result.
 */
public interface LoginPageHost extends ViewPager.OnPageChangeListener {

    void selectTab(String tag);

    boolean hasTab(String tag);

    void close();

    void onLoginResult(int resultCode);
}

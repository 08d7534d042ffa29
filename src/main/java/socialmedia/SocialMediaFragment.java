/*
 * Builds the social media page as a list of tappable HomePageItem tiles: Facebook, then Twitter
 * (Instagram for Italian), then YouTube (LinkedIn for Italian), then the website. The language
 * code from LocaleUtils.getLanguage2 is read once in createItems and captured by the click
 * listeners, so it decides both the icon variant and the link opened. Each anonymous listener
 * resolves its link through UrlBuilder.getUrl with a key and a fallback URL, opens it with
 * NormalWebActivity.startWebActivityWithoutHome titled like the tile, and then reports the click
 * to SensorsData tracking.
 */
package socialmedia;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.SpeechWindowActivityBase;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils.UrlBuilder;
import com.renvenix.x431pro.widget.HomePageItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.locale.LocaleUtils;

import app.diagnose.report.ClickDispatcher;

public class SocialMediaFragment extends SpeechWindowActivityBase {

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setTitle(R.string.social_media);
    }

    @Override
    public final List<HomePageItem> createItems() {
        // The alternative tiles are built in every locale but only the chosen one is added, so the
        // list always ends with exactly four items.
        List<HomePageItem> h = new ArrayList<>();

        final HomePageItem f;
        String l = LocaleUtils.getLanguage2();

        // Icon priority: the Euro 2025 variant wins over the Italian one, so an Italian user in
        // Euro 2025 mode gets icon_facebook_euro2025.
        int i = R.drawable.icon_facebook_black;
        if (AppUtils.isEuro2025()) {
            i = R.drawable.icon_facebook_euro2025;
        } else if ("it".equals(l)) {
            i = R.drawable.icon_facebook_black_it;
        }
        f = new HomePageItem(mContext);
        f.setIconRes(i);
        f.setTitleRes(R.string.launch_euro_facebook);
        f.setOnClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // French matching ignores case while Italian matching is exact, so "FR" picks the
                // _fr key but "IT" falls back to the default key.
                String url = UrlBuilder.getUrl("launch_euro_facebook", "https://www.facebook.com/examplecompany");
                if ("fr".equalsIgnoreCase(l)) {
                    url = UrlBuilder.getUrl("launch_euro_facebook_fr", "https://www.facebook.com/examplecompanyfr");
                } else if ("it".equals(l)) {
                    url = UrlBuilder.getUrl("launch_euro_facebook_it", "https://www.facebook.com/examplecompanyit");
                }

                NormalWebActivity.startWebActivityWithoutHome(getActivity(), url, getString(R.string.launch_euro_facebook));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        h.add(f);

        // Twitter has no Italian icon variant; only Euro 2025 mode changes its icon.
        i = AppUtils.isEuro2025() ? R.drawable.icon_twitter_euro2025 : R.drawable.icon_twitter_black;
        final HomePageItem t = new HomePageItem(mContext);
        t.setIconRes(i);
        t.setTitleRes(R.string.launch_euro_twitter);
        t.setOnClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String url = UrlBuilder.getUrl("launch_euro_twitter", "https://twitter.com/examplecompany");
                NormalWebActivity.startWebActivityWithoutHome(getActivity(), url, getString(R.string.launch_euro_twitter));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        AppUtils.isEuro2025();
        final HomePageItem g = new HomePageItem(mContext);
        g.setIconRes(R.drawable.icon_instagram_black);
        g.setTitleRes(R.string.launch_euro_instagram);
        // Instagram's click goes to a ClickDispatcher built with this fragment and code 3 instead
        // of an inline listener.
        g.setOnClick(new ClickDispatcher(this, 3));
        // Italian locale shows Instagram in place of Twitter
        if ("it".equals(l)) {
            h.add(g);
        } else {
            h.add(t);
        }

        // YouTube's icon changes only in Euro 2025 mode.
        i = R.drawable.icon_youtube_black;
        if (AppUtils.isEuro2025()) {
            i = R.drawable.icon_youtube_euro2025;
        }
        final HomePageItem y = new HomePageItem(mContext);
        y.setIconRes(i);
        y.setTitleRes(R.string.launch_euro_youtube);
        y.setOnClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only French has its own channel here; Italian users never see this tile because
                // LinkedIn replaces it.
                String url = UrlBuilder.getUrl("launch_euro_youtube", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
                if ("fr".equalsIgnoreCase(l)) {
                    url = UrlBuilder.getUrl("launch_euro_youtube_fr", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID_FR");
                }
                NormalWebActivity.startWebActivityWithoutHome(getActivity(), url, getString(R.string.launch_euro_youtube));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        AppUtils.isEuro2025();
        final HomePageItem l1 = new HomePageItem(mContext);

        // LinkedIn keeps the black icon in every mode.
        i = R.drawable.icon_linkedin_black;
        l1.setIconRes(i);
        l1.setTitleRes(R.string.launch_euro_linkedin);
        l1.setOnClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // This tile is only added for the Italian locale, so it reads the Italian key
                // without checking the language.
                String url = UrlBuilder.getUrl("launch_euro_linkedin_it", "https://it.linkedin.com/company/example-company");
                NormalWebActivity.startWebActivityWithoutHome(getActivity(), url, getString(R.string.launch_euro_linkedin));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Italian locale shows LinkedIn in place of YouTube
        if ("it".equals(l)) {
            h.add(l1);
        } else {
            h.add(y);
        }


        // Same icon priority as Facebook: Euro 2025 first, then the Italian variant, then the
        // black default.
        i = R.drawable.icon_website_black;
        if (AppUtils.isEuro2025()) {
            i = R.drawable.icon_website_euro2025;
        } else if ("it".equals(l)) {
            i = R.drawable.icon_website_black_it;
        }
        final HomePageItem w = new HomePageItem(mContext);
        w.setIconRes(i);
        w.setTitleRes(R.string.launch_euro_website);
        w.setOnClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Three-way choice: French (any case) and exact "it" get their own keys, every
                // other language uses the English fallback.
                String url = UrlBuilder.getUrl("launch_euro_website", "https://www.company.example/?lang=en");
                if ("fr".equalsIgnoreCase(l)) {
                    url = UrlBuilder.getUrl("launch_euro_website_fr", "https://fr.company.example/fr/");
                } else if ("it".equals(l)) {
                    url = UrlBuilder.getUrl("launch_euro_website_it", "https://it.company.example/");
                }

                NormalWebActivity.startWebActivityWithoutHome(getActivity(), url, getString(R.string.launch_euro_website));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        h.add(w);
        return h;
    }

    public static final int INITIAL_INDEX;

    static {
        INITIAL_INDEX = 0;
    }
}

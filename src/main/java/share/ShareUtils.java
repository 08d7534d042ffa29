package share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Opens fault code help outside the app: a web page, or a Google search for a text. */
public final class ShareUtils {
    private ShareUtils() {
    }

    public static void openWebPage(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void searchOnline(Activity activity, String text) {
        openWebPage(activity, "https://www.google.com/search?q=" + Uri.encode(text));
    }
}

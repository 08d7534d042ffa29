package drawer;

import android.app.Activity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/** A page's side drawer: its button opens the drawer at the end side, or closes it when open. */
public final class DrawerHelper {
    private DrawerHelper() {
    }

    public static void bindDrawer(Activity activity, final DrawerLayout drawerLayout, View button) {
        button.setOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END);
            } else {
                drawerLayout.openDrawer(GravityCompat.END);
            }
        });
    }
}

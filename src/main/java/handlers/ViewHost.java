package handlers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import ui.views.PostingList;

/** A view kept in a PostingList's hosts: a refresh reaches it on the main thread (updateManager) and redraws it. */
public class ViewHost {
    public final View view;
    public final Handler updateManager = new Handler(Looper.getMainLooper());

    public ViewHost(View view) {
        this.view = view;
    }

    public void onUpdate(PostingList source) {
        view.invalidate();
    }
}

package com.renvenix.x431pro.widget;

import android.content.Context;

/**
 * Every 8 seconds shows the announcement's next message, wrapping to the first after the last.
 */
public final class AnnouncementTicker implements Runnable {
    private static final long INTERVAL = 8000L;

    public final AnnouncementView view;
    public final Context context;

    public AnnouncementTicker(AnnouncementView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        if (view.messages != null && view.messages.size() > 1) {
            view.currentIndex = (view.currentIndex + 1) % view.messages.size();
            view.textView.setText(view.messages.get(view.currentIndex));
            view.textView.setSelected(true);
        }
        view.handler.postDelayed(this, INTERVAL);
    }
}

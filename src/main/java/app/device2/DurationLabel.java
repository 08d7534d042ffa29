package app.device2;

import android.content.Context;

import label.BaseLabel;

import format.ActivityNameFormatter;

/**
 * Label whose text is built from a stored time value.
 */
public final class DurationLabel extends BaseLabel {

    public final long timestamp;

    public DurationLabel(Context context, long timestamp) {
        super(context);
        this.timestamp = timestamp;
    }

    @Override
    public String getText() {
        // Text is rebuilt from the stored timestamp on every call, with a fresh builder each time.
        return ActivityNameFormatter.formatTime(new StringBuilder(), timestamp, "");
    }
}

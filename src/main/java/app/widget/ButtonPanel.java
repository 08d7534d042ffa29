package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A panel showing its holder's view above a confirm button; confirming asks the holder
 * (ButtonHolder.onConfirm), and the panel closes when the holder answers true.
 */
public class ButtonPanel extends LinearLayout implements View.OnClickListener {
    public final Button confirmButton;
    public ButtonHolder holder;

    public ButtonPanel(Context context) {
        this(context, null);
    }

    public ButtonPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        confirmButton = new Button(context);
        confirmButton.setText(android.R.string.ok);
        confirmButton.setOnClickListener(this);
        addView(confirmButton);
    }

    public void setHolder(ButtonHolder holder) {
        if (this.holder != null) {
            removeView(this.holder.itemView);
        }
        this.holder = holder;
        addView(holder.itemView, 0);
    }

    @Override
    public void onClick(View v) {
        if (holder != null && holder.onConfirm()) {
            setVisibility(View.GONE);
        }
    }

    /** The panel's content; onConfirm answers whether the panel closes. */
    public abstract static class ButtonHolder {
        public final View itemView;

        public ButtonHolder(View itemView) {
            this.itemView = itemView;
        }

        public abstract boolean onConfirm();
    }
}

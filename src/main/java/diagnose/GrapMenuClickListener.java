package diagnose;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Stands in for a tap on a tile of the graphic menu: the menu item with the tile's title is opened. */
public final class GrapMenuClickListener implements View.OnClickListener {
    public final ModelMenuFragment owner;

    public GrapMenuClickListener(ModelMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TextView label = findLabel(v);
        if (label == null) {
            return;
        }
        String title = label.getText().toString();
        Integer index = owner.titleIndexMap.get(title);
        if (index == null) {
            for (String key : owner.titleIndexMap.keySet()) {
                if (key.trim().equals(title.trim())) {
                    index = owner.titleIndexMap.get(key);
                    break;
                }
            }
        }
        if (index != null) {
            owner.onItemClick2(index);
        }
    }

    private static TextView findLabel(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findLabel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

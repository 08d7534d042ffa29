/*
 * Supplies one image per page for a page indicator. getCount returns the fixed pageCount, and
 * getView activates only the image at activeIndex. A changed activeIndex shows only after getView
 * runs again for those positions.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;

public final class PageIndicatorAdapter extends BaseAdapter {
    /**
     * Position drawn as activated. It starts at the first page.
     */
    public int activeIndex = 0;
    public PageImageHolder holder = null;
    public LayoutInflater inflater;
    public int pageCount;

    public PageIndicatorAdapter(Context context, int pageCount) {
        this.pageCount = pageCount;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.pageCount;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, since pages carry no data.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            this.holder = new PageImageHolder();
            convertView = this.inflater.inflate(R.layout.item_grid_image, null);
            this.holder.pageImage = (ImageView) convertView.findViewById(R.id.image_page);
            convertView.setTag(this.holder);
        } else {
            this.holder = (PageImageHolder) convertView.getTag();
        }
        // Set on every bind in both directions, so a recycled image cannot keep an earlier
        // activated state.
        this.holder.pageImage.setActivated(this.activeIndex == position);
        return convertView;
    }

    public final class PageImageHolder {
        public ImageView pageImage;

        PageImageHolder() {
        }
    }
}

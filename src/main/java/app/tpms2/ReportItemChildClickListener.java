/*
 * Handles taps on child views of report list rows. Before anything else it records the tapped row
 * and its position on the owning ReportFragment. A tap on the row's image opens a popup with
 * camera, local-image and cancel buttons, whose clicks go to the fragment. A tap on the note area
 * opens a note input dialog filled with the row's current note.
 */
package app.tpms2;

import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431.diag.R;

public final class ReportItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final ReportFragment owner;

    public ReportItemChildClickListener(ReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item and position are stored even when the check below returns early, so the
        // fragment always reflects the last tapped row.
        owner.currentItem = owner.items.get(position);
        owner.itemPosition = position;
        // Rows with no RES object are ignored, since both branches read data from it.
        if(owner.currentItem.getRES() == null) {
            return;
        }
        switch (view.getId()){
            case R.id.img:
                // The popup is built once and then kept on the fragment, so later taps reuse it
                // instead of inflating the layout again.
                if (owner.popupWindow != null) {
                    if (owner.popupWindow.isShowing()) {
                        owner.popupWindow.dismiss();
                    }
                } else {
                    DisplayMetrics metrics = owner.mContext.getResources().getDisplayMetrics();
                    int height = metrics.heightPixels;
                    int width = metrics.widthPixels;

                    View view1 = LayoutInflater.from(owner.mContext).inflate(R.layout.layout_report_logo_popup_dialog, null);
                    Button btnCamera = (Button) view1.findViewById(R.id.pop_btnCamera);
                    Button btnLocalImage = (Button) view1.findViewById(R.id.pop_btnLocalImage);
                    Button btnCancel = (Button) view1.findViewById(R.id.pop_btnCancel);


                    btnCamera.setOnClickListener(owner);
                    btnLocalImage.setOnClickListener(owner);
                    btnCancel.setOnClickListener(owner);

                    // Portrait screens get a half-width, quarter-height popup (1080x1920 gives
                    // 540x480); landscape gets a third of each side (1920x1080 gives 640x360).
                    if (height > width) {
                        owner.popupWindow = new PopupWindow(view1,  width/2, height / 4);
                    } else {
                        owner.popupWindow = new PopupWindow(view1, width / 3, height / 3);
                    }

                    owner.popupWindow.setFocusable(true);
                    owner.popupWindow.setOutsideTouchable(true);
                    // A background drawable is set so the outside-touchable setting can dismiss
                    // the popup on a touch outside it.
                    owner.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                }
                if (owner.popupWindow != null) {
                    owner.popupWindow.showAtLocation(owner.mContentView, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.note_layout:
                String reportNote = owner.currentItem.getRES().getReportNote();
                // A null or empty note becomes an empty string, so the dialog opens blank.
                if(TextUtils.isEmpty(reportNote)){
                    reportNote = "";
                }
                final String defaultTxt = reportNote;
                owner.noteHandler = new NoteInputHandler(owner, owner.mContext, owner.getString(R.string.tip_txt), defaultTxt);
                // Note input is capped at 150 characters.
                owner.noteHandler.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
                owner.noteHandler.showWithCancel(true);
                break;
        }
    }
}

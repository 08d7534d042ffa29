/*
 * Shows a report's wheel-alignment readings as a two-row RecyclerView list: a title row followed
 * by one data row. getItemCount yields those two rows only when the report carries V3DWheelData,
 * and getItemViewType maps position 0 to the title and every later position to data.
 * onCreateViewHolder picks the data row's layout from the report: a host report that isn't merged
 * gets the image layout, and any other report gets the table layout. onBindViewHolder then writes
 * each angle, formatted by V3DWheelData.formatAngle, into the matching TextView of whichever
 * holder was built. The title holder fills in its own text when it is created.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import device.protocol.V3DWheelData;

/**
 * ADAS预检查
 */
public final class AdasPreflightAdapter extends ReportBaseAdapter {

    /**
     * Read by AdasTitleViewHolder, an inner class, when it builds the title text, so it must be
     * set before any holder is created.
     */
    public Context context;
    /**
     * Created once from the context and reused for every row inflation.
     */
    public LayoutInflater inflater;
    /**
     * Source of both the layout choice and the angle values; rows exist only while it and its V3D
     * data are non-null.
     */
    public ElnoRelOrHistoryInfo report;

    public AdasPreflightAdapter(Context context, ElnoRelOrHistoryInfo report, int type) {
        this.report = report;
        // Stored in the type field inherited from ReportBaseAdapter.
        this.type = type;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getItemCount() {
        // If either check fails the list is empty; otherwise it holds exactly the title row and
        // the data row.
        if (report != null && report.getV3DData() != null) {
            return 2;
        }
        return 0;
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public int getItemViewType(int position) {
        // Position 0 is the title (type 0); position 1, and any other position, is data (type 1).
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Any non-zero view type is folded into 1, so the default branch is never taken.
        switch (i == 0 ? 0 : 1) {
            case 0:
                return new AdasTitleViewHolder(inflater.inflate(R.layout.item_report_type_title_base, parent, false));
            case 1:
                // Example: a host report that isn't merged gets the image layout; a merged host
                // report, or any non-host report, gets the table layout. RecyclerView creates this
                // holder only after getItemCount returned 2, which required report to be non-null.
                if (report.isHost() && !report.isMergerReport()) {
                    return new AdasImageViewHolder(inflater.inflate(R.layout.item_report_adas_preflight_image, parent, false));
                }
                return new AdasTableViewHolder(inflater.inflate(R.layout.item_report_adas_preflight_table, parent, false));
            default:
                return null;
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        if (viewHolder == null) {
            return;
        }
        // The title holder matches neither branch and needs no binding, since its text is set in
        // its constructor.
        if (viewHolder instanceof AdasTableViewHolder) {
            AdasTableViewHolder adasTableViewHolder = (AdasTableViewHolder) viewHolder;
            V3DWheelData v3DData = report.getV3DData();
            // With no data the table keeps whatever its layout shows.
            if (v3DData != null) {
                adasTableViewHolder.forwardTotalToe.setText(v3DData.formatAngle(v3DData.Value_TOE_TOTAL_F));
                adasTableViewHolder.rearTotalToe.setText(v3DData.formatAngle(v3DData.Value_TOE_TOTAL_R));
                adasTableViewHolder.toeLf.setText(v3DData.formatAngle(v3DData.Value_TOE_LF));
                adasTableViewHolder.toeRf.setText(v3DData.formatAngle(v3DData.Value_TOE_RF));
                adasTableViewHolder.toeLr.setText(v3DData.formatAngle(v3DData.Value_TOE_LR));
                adasTableViewHolder.toeRr.setText(v3DData.formatAngle(v3DData.Value_TOE_RR));
                adasTableViewHolder.camberLf.setText(v3DData.formatAngle(v3DData.Value_CAMBER_LF));
                adasTableViewHolder.camberRf.setText(v3DData.formatAngle(v3DData.Value_CAMBER_RF));
                adasTableViewHolder.camberLr.setText(v3DData.formatAngle(v3DData.Value_CAMBER_LR));
                adasTableViewHolder.camberRr.setText(v3DData.formatAngle(v3DData.Value_CAMBER_RR));
                adasTableViewHolder.thrustAngle.setText(v3DData.formatAngle(v3DData.Value_THRUST_ANGLE));
                // The table's forwardAngle field receives the turn angle.
                adasTableViewHolder.forwardAngle.setText(v3DData.formatAngle(v3DData.Value_TURN_ANGLE));
                return;
            }
        } else if (viewHolder instanceof AdasImageViewHolder) {
            AdasImageViewHolder adasImageViewHolder = (AdasImageViewHolder) viewHolder;
            // Read without a null check; this row exists only when getItemCount saw V3D data, so
            // the data is expected to still be there.
            V3DWheelData v3DWheelData2 = report.getV3DData();
            adasImageViewHolder.lfCamber.setText(v3DWheelData2.formatAngle(v3DWheelData2.Value_CAMBER_LF));
            adasImageViewHolder.rfCamber.setText(v3DWheelData2.formatAngle(v3DWheelData2.Value_CAMBER_RF));
            adasImageViewHolder.lrCamber.setText(v3DWheelData2.formatAngle(v3DWheelData2.Value_CAMBER_LR));
            adasImageViewHolder.rrCamber.setText(v3DWheelData2.formatAngle(v3DWheelData2.Value_CAMBER_RR));
            adasImageViewHolder.lfToe.setText(v3DWheelData2.formatAngle(v3DWheelData2.Value_TOE_LF));
            adasImageViewHolder.rfToe.setText(v3DWheelData2.formatAngle(v3DWheelData2.Value_TOE_RF));
            adasImageViewHolder.lrToe.setText(v3DWheelData2.formatAngle(v3DWheelData2.Value_TOE_LR));
            adasImageViewHolder.rrToe.setText(v3DWheelData2.formatAngle(v3DWheelData2.Value_TOE_RR));
            adasImageViewHolder.totalToeFront.setText(v3DWheelData2.formatAngle(v3DWheelData2.Value_TOE_TOTAL_F));
            adasImageViewHolder.thrustAngle.setText(v3DWheelData2.formatAngle(v3DWheelData2.Value_THRUST_ANGLE));
            adasImageViewHolder.totalToeRear.setText(v3DWheelData2.formatAngle(v3DWheelData2.Value_TOE_TOTAL_R));
            adasImageViewHolder.turnAngle.setText(v3DWheelData2.formatAngle(v3DWheelData2.Value_TURN_ANGLE));

        }
    }

    /**
     * Table-layout data row: twelve TextViews looked up once by id and filled by onBindViewHolder
     * for non-host or merged reports.
     */
    public final class AdasTableViewHolder extends RecyclerView.ViewHolder {
        public TextView forwardTotalToe;//前束总前束
        public TextView rearTotalToe;//后束
        public TextView toeLf;//前束
        public TextView toeRf;
        public TextView toeLr;
        public TextView toeRr;
        public TextView camberLf;//外倾
        public TextView camberRf;
        public TextView camberLr;
        public TextView camberRr;
        public TextView thrustAngle;//推力角
        public TextView forwardAngle;//转向角

        public AdasTableViewHolder(View view) {
            super(view);
            forwardTotalToe = view.findViewById(R.id.tv_forward_totle_toe);
            rearTotalToe = view.findViewById(R.id.tv_rear_totle_toe);
            toeLf = view.findViewById(R.id.tv_toe_lf);
            toeRf = view.findViewById(R.id.tv_toe_rf);
            toeLr = view.findViewById(R.id.tv_toe_lr);
            toeRr = view.findViewById(R.id.tv_toe_rr);
            camberLf = view.findViewById(R.id.tv_camber_lf);
            camberRf = view.findViewById(R.id.tv_camber_rf);
            camberLr = view.findViewById(R.id.tv_camber_lr);
            camberRr = view.findViewById(R.id.tv_camber_rr);
            thrustAngle = view.findViewById(R.id.tv_trust_angle);
            forwardAngle = view.findViewById(R.id.tv_forward_angle);
        }
    }

    /**
     * Image-layout data row for host reports that aren't merged: the same twelve angles as the
     * table, under ids of its own, looked up once here.
     */
    public final class AdasImageViewHolder extends RecyclerView.ViewHolder {
        public TextView lfCamber;
        public TextView rfCamber;
        public TextView lrCamber;
        public TextView rrCamber;
        public TextView lfToe;
        public TextView rfToe;
        public TextView lrToe;
        public TextView rrToe;
        public TextView totalToeFront;
        public TextView thrustAngle;
        public TextView totalToeRear;
        public TextView turnAngle;


        public AdasImageViewHolder(View view) {
            super(view);
            lfCamber = view.findViewById(R.id.adas_lf_camber);
            rfCamber = view.findViewById(R.id.adas_rf_camber);
            lrCamber = view.findViewById(R.id.adas_lr_camber);
            rrCamber = view.findViewById(R.id.adas_rr_camber);
            lfToe = view.findViewById(R.id.adas_lf_toe);
            rfToe = view.findViewById(R.id.adas_rf_toe);
            lrToe = view.findViewById(R.id.adas_lr_toe);
            rrToe = view.findViewById(R.id.adas_rr_toe);
            totalToeFront = view.findViewById(R.id.adas_toe_total_f);
            thrustAngle = view.findViewById(R.id.adas_thrust_angle);
            totalToeRear = view.findViewById(R.id.adas_toe_total_r);
            turnAngle = view.findViewById(R.id.adas_turn_angle);
        }
    }

    /**
     * Title row; its text is fixed at creation and isn't changed on bind.
     */
    public final class AdasTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public AdasTitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            // The gray rounded background is applied only when the application-wide
            // useGrayReportTitle flag is set; otherwise the layout's own background stays.
            if (GDApplication.useGrayReportTitle) {
                titleView.setBackgroundResource(R.drawable.report_round_bg_gray);
            }
            // The title is the preflight-result string with the text from
            // getRepairTypeString(context, -1) appended directly, with no separator.
            titleView.setText(context.getString(R.string.adas_preflight_result)+ ElnoRelOrHistoryInfo.getRepairTypeString(context, -1));
        }
    }
}

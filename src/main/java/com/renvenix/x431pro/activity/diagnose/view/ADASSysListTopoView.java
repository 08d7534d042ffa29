package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Topology of the ADAS systems: the ADAS node in the middle, one column of systems per system type
 * on either side, each system filled with the colour of its scan status. While a scan runs a sweep
 * turns around the middle node; a touch on a system selects it and reports it.
 */
public class ADASSysListTopoView extends View {
    public interface OnDownActionListener {
        void onDownAction(BasicSysListTopSystemInfoBean bean);
    }

    /** Moves the scan sweep on and redraws; run by scanTimer while the scan lasts. */
    public final class ScanRefreshTask extends TimerTask {
        @Override
        public void run() {
            scanProgress = (scanProgress + 6) % 360;
            postInvalidate();
        }
    }

    public Timer scanTimer;
    public ScanRefreshTask scanTask;
    /** Angle of the scan sweep in degrees. */
    public int scanProgress;
    private final BasicSysListTopSystemInfoBean adasSystemInfo;
    private final Map<?, ?> statusColors;
    private HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> systemsByType;
    private final List<BasicSysListTopSystemInfoBean> nodes = new ArrayList<>();
    private final List<RectF> nodeRects = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean showChoice;
    private BasicSysListTopSystemInfoBean selectedBean;
    private OnDownActionListener downActionListener;

    public ADASSysListTopoView(Context context, BasicSysListTopSystemInfoBean adasSystemInfo,
            HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> systemsByType, LinkedHashMap statusColors) {
        super(context);
        this.adasSystemInfo = adasSystemInfo;
        this.systemsByType = systemsByType;
        this.statusColors = statusColors;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setShowChoice(boolean showChoice) {
        this.showChoice = showChoice;
        invalidate();
    }

    public void setonDownActionListener(OnDownActionListener listener) {
        this.downActionListener = listener;
    }

    public void setUpdateData(HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> systemsByType) {
        this.systemsByType = systemsByType;
        invalidate();
    }

    public BasicSysListTopSystemInfoBean getSelectedBean() {
        return selectedBean;
    }

    private int statusColor(BasicSysListTopSystemInfoBean bean) {
        Object color = statusColors == null ? null : statusColors.get(bean.getScanStatus());
        return color instanceof Integer ? (Integer) color : Color.WHITE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        nodes.clear();
        nodeRects.clear();
        float width = getWidth();
        float height = getHeight();
        float centerX = width / 2;
        float centerY = height / 2;
        float textSize = Math.max(12f, Math.min(width, height) / 30f);
        paint.setTextSize(textSize);
        List<String> types = systemsByType == null ? new ArrayList<>() : new ArrayList<>(systemsByType.keySet());
        int columns = types.size();
        float nodeWidth = Math.min(width / (columns + 2), textSize * 9);
        float nodeHeight = textSize * 2.2f;
        for (int c = 0; c < columns; c++) {
            List<BasicSysListTopSystemInfoBean> systems = systemsByType.get(types.get(c));
            // Columns alternate left and right of the middle, the nearest first.
            int slot = c / 2 + 1;
            float columnX = c % 2 == 0 ? centerX - slot * (nodeWidth + textSize) : centerX + slot * (nodeWidth + textSize);
            float top = centerY - systems.size() * (nodeHeight + textSize / 2) / 2;
            paint.setColor(Color.GRAY);
            canvas.drawText(types.get(c), columnX, top - textSize / 2, paint);
            for (int i = 0; i < systems.size(); i++) {
                BasicSysListTopSystemInfoBean bean = systems.get(i);
                float y = top + i * (nodeHeight + textSize / 2);
                RectF node = new RectF(columnX - nodeWidth / 2, y, columnX + nodeWidth / 2, y + nodeHeight);
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(centerX, centerY, c % 2 == 0 ? node.right : node.left, node.centerY(), paint);
                paint.setColor(statusColor(bean));
                canvas.drawRoundRect(node, 8, 8, paint);
                paint.setColor(bean == selectedBean ? Color.BLUE : Color.DKGRAY);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRoundRect(node, 8, 8, paint);
                paint.setStyle(Paint.Style.FILL);
                String name = showChoice ? (bean.isbChoice() ? "\u2611 " : "\u2610 ") + bean.getSystemName() : bean.getSystemName();
                canvas.drawText(name == null ? "" : name, node.centerX(), node.centerY() + textSize / 3, paint);
                nodes.add(bean);
                nodeRects.add(node);
            }
        }
        float radius = nodeHeight;
        paint.setColor(adasSystemInfo == null ? Color.WHITE : statusColor(adasSystemInfo));
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setColor(Color.DKGRAY);
        String name = adasSystemInfo == null ? "ADAS" : adasSystemInfo.getSystemName();
        canvas.drawText(name == null ? "ADAS" : name, centerX, centerY + textSize / 3, paint);
        if (scanTimer != null) {
            paint.setColor(0x6633B5E5);
            rect.set(centerX - radius * 1.5f, centerY - radius * 1.5f, centerX + radius * 1.5f, centerY + radius * 1.5f);
            canvas.drawArc(rect, scanProgress, 60, true, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < nodeRects.size(); i++) {
                if (nodeRects.get(i).contains(event.getX(), event.getY())) {
                    selectedBean = nodes.get(i);
                    invalidate();
                    if (downActionListener != null) {
                        downActionListener.onDownAction(selectedBean);
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}

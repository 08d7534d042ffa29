/*
 * Renders a diagnostic report's system status as a flat RecyclerView: a report title row, then
 * error, normal and not-equipped groups, each a group title followed by one row per system, the
 * order the numbering arithmetic below assumes. The constructor derives the three group counts and
 * the typed row list from the report's system beans, and getItemViewType reads each row's type
 * back so onCreateViewHolder can pick a holder and layout. Title holders fill their text once when
 * created, from those counts, while only system rows are rebound in onBindViewHolder. A global
 * flag switches layouts, colours and numbering between a home-screen style and the default one.
 */
package app.diagnose.report;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicECUInfoBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.BasicSystemStatusBeanWrap;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class ReportSystemAdapter extends ReportBaseAdapter {
    public List<BasicSystemStatusBeanWrap> systemWrapList;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Group sizes fixed at construction and read by the title holders and the row numbering; they
     * must stay consistent with systemWrapList, which is public and could be replaced on its own.
     */
    public int errorCount, normalCount, notEquipCount;

    /**
     * Row type codes; each wrapped row must carry one of these seven values, since
     * onCreateViewHolder creates a holder only for them.
     */
    private static final int TYPE_TITLE = 0, TYPE_ERROR_TITLE = 1, TYPE_ERROR_ITEM = 2, TYPE_NORMAL_TITLE = 3, TYPE_NORMAL_ITEM = 4, TYPE_NOT_EQUIP_TITLE = 5, TYPE_NOT_EQUIP_ITEM = 6;
    public int repairType = -1;
    public ElnoRelOrHistoryInfo reportInfo;
    public boolean useTranslate;

    public ReportSystemAdapter(Context context, ElnoRelOrHistoryInfo reportInfo, int repairType, boolean useTranslate) {
        super();
        // Counts and the wrapped row list are both built from this same bean list, which keeps
        // group sizes and row positions in step.
        ArrayList<BasicSystemStatusBean> systeminfos = reportInfo.getSystemStateBeanList();
        this.context = context;
        this.errorCount = BasicSystemStatusBeanWrap.getErrorSize(systeminfos);
        this.normalCount = BasicSystemStatusBeanWrap.getNormalSize(systeminfos);
        this.notEquipCount = BasicSystemStatusBeanWrap.getNotEquipSize(systeminfos);
        this.systemWrapList = BasicSystemStatusBeanWrap.getWrapList(systeminfos);
        inflater = LayoutInflater.from(this.context);
        this.repairType = repairType;
        this.useTranslate = useTranslate;
        this.reportInfo = reportInfo;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base class bind runs first for every row; title rows need nothing more because their
        // holders set their text when created.
        super.onBindViewHolder(holder, position);
        int type = getItemViewType(position);
        switch (type) {
            default:
                break;
            case TYPE_ERROR_ITEM:
            case TYPE_NORMAL_ITEM:
            case TYPE_NOT_EQUIP_ITEM:
                SystemViewHolder systemViewHolder = (SystemViewHolder) holder;
                // The row at this position carries the bean, and the position is passed on so
                // normal and not-equipped rows can work out their number within their group.
                BasicSystemStatusBeanWrap systemStatusBeanWrap = systemWrapList.get(position);
                BasicSystemStatusBean systemstatusbean = systemStatusBeanWrap.getBean();
                systemViewHolder.setInfo(systemstatusbean, position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder resultHolder = null;
        // All group titles share one holder class and all system rows another; the viewType handed
        // to each holder tells it which group it belongs to, and the home-screen flag picks the
        // layout.
        switch (viewType) {
            case TYPE_TITLE:
                View titleItem = inflater.inflate(R.layout.item_report_type_title_normal, parent, false);
                resultHolder = new TitleViewHolder(titleItem);
                break;
            case TYPE_ERROR_TITLE:
                int errorItemLayout = GDApplication.isReportShownOnHome ? R.layout.item_report_system_node_title_new_usa : R.layout.item_report_system_node_title;
                View errorItem = inflater.inflate(errorItemLayout, parent, false);
                resultHolder = new NodeTitleViewHolder(errorItem, viewType);
                break;
            case TYPE_NORMAL_TITLE:
                int normalItemLayout = GDApplication.isReportShownOnHome ? R.layout.item_report_system_node_title_new_usa : R.layout.item_report_system_node_title;
                View normalItem = inflater.inflate(normalItemLayout, parent, false);
                resultHolder = new NodeTitleViewHolder(normalItem, viewType);
                break;
            case TYPE_NOT_EQUIP_TITLE:
                int notEquipLayout = GDApplication.isReportShownOnHome ? R.layout.item_report_system_node_title_new_usa : R.layout.item_report_system_node_title;
                View notEquipItem = inflater.inflate(notEquipLayout, parent, false);
                resultHolder = new NodeTitleViewHolder(notEquipItem, viewType);
                break;
            case TYPE_ERROR_ITEM:
                int errorLayout = GDApplication.isReportShownOnHome ? R.layout.item_report_system_code_new : R.layout.item_report_system_code;
                View errorView = inflater.inflate(errorLayout, parent, false);
                resultHolder = new SystemViewHolder(errorView, viewType);
                break;
            case TYPE_NORMAL_ITEM:
                int normalLayout = GDApplication.isReportShownOnHome ? R.layout.item_report_system_code_new : R.layout.item_report_system_code;
                View normalView = inflater.inflate(normalLayout, parent, false);
                resultHolder = new SystemViewHolder(normalView, viewType);
                break;
            case TYPE_NOT_EQUIP_ITEM:
                int notEquipLayout2 = GDApplication.isReportShownOnHome ? R.layout.item_report_system_code_new : R.layout.item_report_system_code;
                View notEquipView = inflater.inflate(notEquipLayout2, parent, false);
                resultHolder = new SystemViewHolder(notEquipView, viewType);
                break;
            default:
                break;
        }
        return resultHolder;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so getItemViewType is then never asked for a position.
        return systemWrapList == null ? 0 : systemWrapList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            // The heading is the diagnosis result string followed by a label derived from
            // repairType, set once when the holder is created.
            titleView.setText(context.getString(R.string.system_status_diag_result) + ElnoRelOrHistoryInfo.getRepairTypeString(context, repairType));
            if (GDApplication.isReportShownOnHome)
                titleView.setBackgroundResource(R.drawable.report_round_bg_gray);
            timeView = itemView.findViewById(R.id.tv_time);
            // A host report that is not merged hides the date; any other report shows the date
            // prefix followed by its time string.
            if (reportInfo.isHost() && !reportInfo.isMergerReport()) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(context.getResources().getString(R.string.diagnose_report_date) + reportInfo.getStrTime());
            }
        }
    }

    public final class NodeTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView faultCountView;
        public TextView descView;

        public NodeTitleViewHolder(View itemView, int type) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            // The count and description views are only looked up in the home style, and only the
            // home branch below touches them.
            if (GDApplication.isReportShownOnHome) {
                faultCountView = itemView.findViewById(R.id.tv_fault_err_code_num);
                descView = itemView.findViewById(R.id.tv_des);
            }

            if (GDApplication.isReportShownOnHome) {
                // In the home style only the error title shows a count, e.g. 4 errors give (4);
                // every other title type gets the normal heading and description.
                if (type == TYPE_ERROR_TITLE) {
                    titleView.setText(R.string.tv_fault_errcode);
                    faultCountView.setVisibility(View.VISIBLE);
                    faultCountView.setText("(" + errorCount + ")");
                    descView.setText(R.string.tv_status_abnormal);
                } else {
                    titleView.setText(R.string.tv_fault_normalcode);
                    faultCountView.setVisibility(View.GONE);
                    descView.setText(R.string.tv_status_normal);
                }
            } else {
                String title = "";
                switch (type) {
                    case TYPE_ERROR_TITLE:
                        // A group with no systems hides its title and returns before any text is
                        // set.
                        if (errorCount == 0) {
                            titleView.setVisibility(View.GONE);
                            return;
                        } else {
                            titleView.setVisibility(View.VISIBLE);
                        }
                        title = context.getString(R.string.report_error_system_tip);
                        // The error tip is worded for one system and pluralised when there are
                        // more, e.g. errorCount 3 turns system into systems; the normal and
                        // not-equipped tips below go the other way, singularised only when their
                        // count is exactly 1.
                        if (errorCount > 1) {
                            title = title.replace("system", "systems");
                        }
                        break;
                    case TYPE_NORMAL_TITLE:
                        if (normalCount == 0) {
                            titleView.setVisibility(View.GONE);
                            return;
                        }
                        title = context.getString(R.string.report_normal_system_tip);
                        if (normalCount == 1) {
                            title = title.replace("systems", "system");
                        }
                        titleView.setVisibility(View.VISIBLE);
                        break;
                    case TYPE_NOT_EQUIP_TITLE:
                        if (notEquipCount == 0) {
                            titleView.setVisibility(View.GONE);
                            return;
                        }

                        title = context.getString(R.string.report_not_equip_system_tip);
                        if (notEquipCount == 1) {
                            title = title.replace("systems", "system");
                        }
                        titleView.setVisibility(View.VISIBLE);
                        break;
                    // Any other type returns with the title left as inflated.
                    default:
                        return;
                }
                titleView.setText(title);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's type is read from its wrapper, so view types follow the row order built from
        // the report's beans.
        return systemWrapList.get(position).getType();
    }

    public final class SystemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, statusView, valueView;
        public LinearLayout errorInfoLayout;
        public ImageView adasIcon;
        /**
         * Group of this row, fixed at creation; setInfo uses it to choose colours, numbering and
         * whether ECU info is added.
         */
        public int type;

        public SystemViewHolder(View itemView, int type) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_systemname);
            errorInfoLayout = itemView.findViewById(R.id.ll_error_info);
            adasIcon = itemView.findViewById(R.id.iv_adas);
            // In the home style the status and value views are looked up and hidden; in the
            // default style they are never looked up and stay null.
            if (GDApplication.isReportShownOnHome) {
                statusView = itemView.findViewById(R.id.tv_status_value);
                valueView = itemView.findViewById(R.id.tv_systemvalue);
                statusView.setVisibility(View.GONE);
                valueView.setVisibility(View.GONE);
            }
            this.type = type;
        }

        protected void setInfo(BasicSystemStatusBean basicsysteminfo, int position) {
            String name = basicsysteminfo.getSystemName().trim();
            // Holders are recycled, so rows appended by an earlier bind are cleared before new
            // ones are added.
            errorInfoLayout.removeAllViews();
            // A system with fault codes lists its ECU info rows first, then a red DTC header with
            // the code count, e.g. DTC(2), then one numbered row per code.
            if (basicsysteminfo.getSystemFaultCodeBean() != null && !basicsysteminfo.getSystemFaultCodeBean().isEmpty()) {
                addEcuInfo(errorInfoLayout, basicsysteminfo);

                View header = inflater.inflate(R.layout.item_report_system_code_textview, null);
                TextView contentView = header.findViewById(R.id.tv_item_report_content);
                contentView.setTextColor(context.getResources().getColor(R.color.red_500));
                contentView.setText(new StringBuilder().append(context.getString(R.string.dtc)).append("(").append(basicsysteminfo.getSystemFaultCodeBean().size()).append(")"));
                errorInfoLayout.addView(header);

                for (int i = 0; i < basicsysteminfo.getSystemFaultCodeBean().size(); i++) {
                    BasicFaultCodeBean faultCodeBean = basicsysteminfo.getSystemFaultCodeBean().get(i);
                    int itemLayout = R.layout.item_report_system_code_textview;
                    if (GDApplication.isThrottle) {
                        itemLayout = R.layout.item_report_system_code_textview_new;
                    }
                    View item = inflater.inflate(itemLayout, null);
                    // Rows are scaled by the inherited scale factor only when it is neither 0 nor
                    // 1; the DTC header row above is never scaled.
                    if (ReportSystemAdapter.this.scale != 0 && ReportSystemAdapter.this.scale != 1) {
                        AppUtils.setViewScale(item, ReportSystemAdapter.this.scale);
                    }
                    TextView content = item.findViewById(R.id.tv_item_report_content);
                    TextView status = item.findViewById(R.id.tv_item_report_state);
                    // Translated text is used when requested, but a code whose original text is
                    // CONSULT HANDBOOK, in any letter case, shows the localised string instead;
                    // the second code, for example, reads 2. then its title, a space and that
                    // text.
                    String contentString = useTranslate ? faultCodeBean.getTranslateContent() : faultCodeBean.getContext();
                    content.setText(new StringBuilder().append(i + 1).append(".").append(faultCodeBean.getTitle()).append(" ").append(faultCodeBean.getContext().equalsIgnoreCase("CONSULT HANDBOOK") ? context.getString(R.string.diagnose_consult_handbook) : contentString));
                    status.setText(faultCodeBean.getStatus());
                    // Error rows show content red in the default style and black in the home
                    // style, with status always red; other groups use black content and a status
                    // colour that depends on the style.
                    if (type == TYPE_ERROR_ITEM)
                        content.setTextColor(GDApplication.isReportShownOnHome ? context.getResources().getColor(R.color.black) : context.getResources().getColor(R.color.red));
                    else content.setTextColor(context.getResources().getColor(R.color.black));

                    if (type == TYPE_ERROR_ITEM)
                        status.setTextColor(context.getResources().getColor(R.color.red));
                    else
                        status.setTextColor(GDApplication.isReportShownOnHome ? context.getResources().getColor(R.color.report_normal_color_text_color) : context.getResources().getColor(R.color.black));
                    errorInfoLayout.addView(item);
                }
            }
            // Error rows show the bare name without a group number, red in the home style and
            // black otherwise.
            if (type == TYPE_ERROR_ITEM) {
                nameView.setText(name);
                TextView name1 = GDApplication.isReportShownOnHome ? nameView : nameView;
                name1.setTextColor(GDApplication.isReportShownOnHome ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.black));
                if (basicsysteminfo.isAdasSystem()) {
                    adasIcon.setVisibility(View.VISIBLE);
                } else {
                    adasIcon.setVisibility(View.GONE);
                }
            } else if (type == TYPE_NORMAL_ITEM) {
                // E.g. with errorCount 3 the rows run title 0, error title 1, errors 2 to 4,
                // normal title 5, so the first normal row at position 6 gets 6 - 5 = 1; with no
                // errors it sits at 2 and gets 2 - 1 = 1. The home style shows the name
                // unnumbered.
                TextView name1 = GDApplication.isReportShownOnHome ? nameView : nameView;
                // number within the normal group, skipping the rows above it
                name1.setText(GDApplication.isReportShownOnHome ? name : (position - (errorCount == 0 ? 1 : errorCount + 2)) + "." + name);
                nameView.setTextColor(context.getResources().getColor(R.color.report_normal_color_text_color));
                if (basicsysteminfo.isAdasSystem()) {
                    adasIcon.setVisibility(View.VISIBLE);
                } else {
                    adasIcon.setVisibility(View.GONE);
                }
                // Normal rows append their ECU info rows after any fault-code rows added above.
                addEcuInfo(errorInfoLayout, basicsysteminfo);
            } else if (type == TYPE_NOT_EQUIP_ITEM) {
                // E.g. errorCount 2 and normalCount 3 put the not-equipped title at 8, so the
                // first such row at 9 gets 9 - 3 - 4 - 1 = 1; with both counts 0 it sits at 2 and
                // gets 2 - 1 = 1. Not-equipped rows are grey and get no ECU info.
                TextView name1 = GDApplication.isReportShownOnHome ? nameView : nameView;
                // number within the not-equipped group, skipping the error and normal groups
                name1.setText(GDApplication.isReportShownOnHome ? name : (position - (errorCount == 0 ? 0 : errorCount + 1) - (normalCount == 0 ? 0 : normalCount + 1) - 1) + "." + name);
                nameView.setTextColor(context.getResources().getColor(R.color.gray_808080));
                if (basicsysteminfo.isAdasSystem()) {
                    adasIcon.setVisibility(View.VISIBLE);
                } else {
                    adasIcon.setVisibility(View.GONE);
                }
            }
        }

        public void addEcuInfo(LinearLayout layout, BasicSystemStatusBean basicsysteminfo) {
            // Each ECU info bean becomes one grey 16sp row reading its title, a space and its
            // value, scaled like the fault-code rows and appended to the given layout; an empty
            // list adds nothing.
            if (basicsysteminfo.getSystemECUInfoBean().size() > 0) {
                ArrayList<BasicECUInfoBean> ecuInfos = basicsysteminfo.getSystemECUInfoBean();
                for (BasicECUInfoBean ecuInfo : ecuInfos) {
                    int layoutId = R.layout.item_report_system_code_textview;
                    if (GDApplication.isThrottle) {
                        layoutId = R.layout.item_report_system_code_textview_new;
                    }
                    View item = inflater.inflate(layoutId, null);
                    if (scale != 0 && scale != 1) {
                        AppUtils.setViewScale(item, scale);
                    }
                    TextView content = item.findViewById(R.id.tv_item_report_content);
                    content.setText(ecuInfo.getTitle() + " " + ecuInfo.getValue());
                    content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    content.setTextColor(context.getResources().getColor(R.color.grey_500));
                    layout.addView(item);
                }
            }
        }
    }
}

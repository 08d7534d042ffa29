/*
 * Shows a grid of report categories and, when one is tapped, replaces itself with the fragment for
 * that category or with a web page listing reports. onCreate builds the category list from
 * settings and device checks, onActivityCreated attaches the adapter and click handling, and the
 * window share sets the column count and title. The list order sets each grid position, and a tap
 * maps that position back to its typeId to choose where to go. Voice commands are matched against
 * category titles and replayed as grid taps, so they reach the same destinations.
 */
package app.rename;

import app.diagnose.ui.LocalReportFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.ReportUSAActivity;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ReportUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.diagnose.web.ContactDealerFragment;
import app.device2.DeviceModelUtils;
import diag.menu.DiagSpeechCmdResult;
import app.speech.AiuiUtil;
import prefs.PreferenceStore;
import app.util2.CoreUtils;

public class ReportTypeListFragment extends BaseFragment {
    public GridView typeGrid;
    /**
     * True when the incoming bundle carries a non-null "get_report" value; in that mode the
     * category with typeId 5 is left out of the list.
     */
    public boolean getReportMode;
    /**
     * Filled in onCreate, before onActivityCreated sets the adapter, so the grid reads a complete
     * list; list index equals grid position.
     */
    public ArrayList<ReportType> types = new ArrayList<ReportType>();
    public static final int DEFAULT_TYPE = 0;
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_types_gridview, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        typeGrid = (GridView) mContentView.findViewById(R.id.gridview_types);
        typeGrid.setAdapter(new TypeAdapter2());
        typeGrid.setColumnWidth(6);
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is turned into a typeId, so removing an optional category shifts
                // positions without changing where each one leads.
                int type = types.get(position).typeId;
                switch (type) {
                    case 0:
                        deleteAndAddFragment(LocalReportFragment.class.getName(), getBundle(), true);
                        break;
                    case 2:
                        deleteAndAddFragment(RemoteReportFragment.class.getName(), getBundle(), true);
                        break;
                    case 3:
                        // Types 3 and 7 open their fragment with a null bundle, while the others
                        // pass on this fragment's own bundle.
                        deleteAndAddFragment(ReportFragment.class.getName(), null, true);
                        break;
                    case 1:
                        deleteAndAddFragment(AdasReportFragment.class.getName(), getBundle(), true);
                        break;
                    case 4:
                        deleteAndAddFragment(DataPlaybackFragment.class.getName(), getBundle(), true);
                        break;
                    case 8:
                        deleteAndAddFragment(ReportListFragment.class.getName(), getBundle(), true);
                        break;
                    case 5:
                        openReportWeb(ReportTypeListFragment.this, false);
                        break;
                    case 6:
                        // Types 5 and 6 open the same web list and differ only in the device_type
                        // value sent.
                        openReportWeb(ReportTypeListFragment.this, true);
                        break;
                    case 7:
                        deleteAndAddFragment(SubscribeDialogHelper.class.getName(), null, true);
                        break;
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });
        // Sets columns and title once for the window share at startup; later changes arrive
        // through onMultiWindowChange.
        updateColumns(getWindowPercent());
    }

    /**
     * Builds a report-list address from the stored login values, language, theme colour and
     * optional search key, then opens it in a web fragment through the bundle key
     * "bundle_key_url".
     */
    public static void openReportWeb(ReportTypeListFragment fragment, boolean equipDevice) {
        String userid = PreferenceStore.getInstance(fragment.mContext).getString("user_id");
        String token = PreferenceStore.getInstance(fragment.mContext).getString("token");
        String access_token = PreferenceStore.getInstance(fragment.mContext).getString("access_token");
        String lan = DeviceUtils.getLanguage();
        // The base address is looked up by key with a built-in fallback; "user_id=" is appended to
        // it directly, so the base must already end with the query separator.
        String domain = NetworkUtils.getUrlByKey(fragment.mContext, "tread_613_report", "https://portal.example/report/list/?");
        String dark_mode = UrlFormatter.getColorText(fragment.mContext, DeviceUtils.getWebThemeMode(PreferenceStore.getInstance(fragment.mContext).getInt("web_theme_color", 0)));
        StringBuilder continueUrl = new StringBuilder(domain);
        continueUrl.append("user_id=");
        continueUrl.append(userid);
        // Only one credential is sent: access_token when it is non-empty, otherwise token, so a
        // stored access_token takes precedence.
        if (TextUtils.isEmpty(access_token)) {
            continueUrl.append("&token=");
            continueUrl.append(token);
        } else {
            continueUrl.append("&access_token=");
            continueUrl.append(access_token);
        }
        continueUrl.append("&device_type=");
        // For example, with equipDevice true, an empty access_token and language "EN", the query
        // reads user_id=U&token=T&device_type=1&group=2&lan=en followed by bg_color.
        continueUrl.append(equipDevice ? 1 : 2);
        continueUrl.append("&group=2");
        continueUrl.append("&lan=");
        continueUrl.append(lan.toLowerCase());
        // A search key is added only when the host activity is ReportUSAActivity and its key is
        // non-empty.
        if (fragment.getActivity() instanceof ReportUSAActivity) {
            String searchKey = ((ReportUSAActivity) fragment.getActivity()).searchKey;
            if (!TextUtils.isEmpty(searchKey)) {
                continueUrl.append("&search_key=").append(searchKey);
            }
        }
        continueUrl.append("&bg_color=");
        continueUrl.append(dark_mode);

        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_url", continueUrl.toString());
        fragment.deleteAndAddFragment(ContactDealerFragment.class.getName(), bundle, true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the presence of "get_report" matters; its value is never read.
        if (getBundle() != null && getBundle().get("get_report") != null) {
            getReportMode = true;
        }
        // Clearing first keeps categories from doubling if onCreate runs again on the same
        // instance.
        types.clear();
        types.add(new ReportType(0, mContext.getString(R.string.health_report_title)));
        types.add(new ReportType(1, mContext.getString(R.string.home_adas_diag_text)));
        types.add(new ReportType(2, mContext.getString(R.string.remote_title)));
        // The categories with typeId 3, 5, 6, 7 and 8 appear only when their condition holds;
        // typeIds 0, 1, 2 and 4 are always listed.
        if (!DeviceModelUtils.isRoxieHidden())
            types.add(new ReportType(3, mContext.getString(R.string.tab_menu_roxie)));
        types.add(new ReportType(4, mContext.getString(R.string.recorded_report_title)));
        if (!getReportMode)
            types.add(new ReportType(5, mContext.getString(R.string.tread_report_title)));
        if (DeviceUtils.isX613Supported(mContext))
            types.add(new ReportType(6, mContext.getString(R.string.tool_item_name_x613)));
        if (GDApplication.isPredictaFixEnabled()) {
            types.add(new ReportType(7, mContext.getString(R.string.predicta_fix)));
        }
        if (ReportUtils.hasReportRecords()) {
            types.add(new ReportType(8, mContext.getString(R.string.tire_pressure_diag)));
        }
    }

    @Override
    public void onMultiWindowChange(int screenPercent, int windowMode) {
        updateColumns(screenPercent);
    }

    // screenPercent is the share of the screen the window takes, in percent
    public final void updateColumns(int screenPercent) {
        // Only 33, 50, 67 and 100 are handled, giving 2, 3, 4 and 6 columns; any other value
        // leaves the grid and title as they were. The title shows only at full screen.
        switch (screenPercent) {
            case 33:
                typeGrid.setNumColumns(2);
                setTitle("");
                break;
            case 50:
                typeGrid.setNumColumns(3);
                setTitle("");
                break;
            case 67:
                typeGrid.setNumColumns(4);
                setTitle("");
                break;
            case 100:
                setTitle(R.string.mine_myreport_title);
                typeGrid.setNumColumns(6);
                break;
        }
    }

    @Override
    public DiagSpeechCmdResult speechCMD(String cmd) {
        CoreUtils.logDebug("devtag", "ReportTypeListUSAFragment speechCMD:" + cmd);
        DiagSpeechCmdResult result = new DiagSpeechCmdResult();
        /** input check */
        if (typeGrid == null || types == null || types.isEmpty()) {
            return super.speechCMD(cmd);
        }
        /** similar title */
        for (int i = 0; i < types.size(); i++) {
            if (AiuiUtil.isSimilar(types.get(i).title, cmd)) {
                // Replays a tap at index i, so the click listener performs the same navigation as
                // a touch; result 0 marks the command as handled.
                typeGrid.performItemClick(typeGrid, i, i);
                result.setResult(0);
                return result;
            }
        }
        /** equals title */
        for (int i = 0; i < types.size(); i++) {
            if (AiuiUtil.isEqualNormalized(types.get(i).title, cmd)) {
                typeGrid.performItemClick(typeGrid, i, i);
                result.setResult(0);
                return result;
            }
        }
        /** not find */
        return super.speechCMD(cmd);
    }

    /**
     * Binds each category to a grid cell that shows only its title; item ids are simply positions.
     */
    public final class TypeAdapter2 extends BaseAdapter {
        /**
         * One holder field is shared by every cell and is reassigned on each getView call, so it
         * only holds the cell being bound at that moment.
         */
        public ViewHolder holder;

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public Object getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated and tagged with its holder only when there is no recycled
            // view; recycled cells reuse the cached TextView.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.report_type_icon_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_type_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ReportType type = types.get(position);
            holder.nameView.setText(type.title);
            return convertView;
        }

        public final class ViewHolder {
            public TextView nameView;
        }
    }

    /**
     * Pairs the typeId that the click switch uses for navigation with the title shown in the grid
     * and matched by voice commands.
     */
    public final class ReportType {
        public int typeId;
        public String title;

        public ReportType(int typeId, String title) {
            this.typeId = typeId;
            this.title = title;
        }
    }
}

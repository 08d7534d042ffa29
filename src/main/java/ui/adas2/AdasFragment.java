package ui.adas2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ADAS.fragment.AdasSecondaryPageActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AdasManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import adapter.AdasGuideAdapter;
import app.adas.AdasDataModel;
import prefs.PreferenceStore;

/**
 * The ADAS page of one serial number (bundle "serialNo", and "adasType" 0 passenger / 1
 * commercial; without them the current serial): start the calibration, or open the
 * descriptions, manuals, operation guides and videos.
 */
public class AdasFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /** Item type that starts the ADAS calibration; the other types are AdasDataModel's. */
    public static final int TYPE_CALIBRATION = 0;

    public ArrayList<AdasDataModel> itemList;
    public AdasManager adasManager;
    public GridView gridView;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adas_secondary_page, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.adas);
        adasManager = new AdasManager(mContext);
        itemList = new ArrayList<>();
        itemList.add(new AdasDataModel().type(TYPE_CALIBRATION).showText(getString(R.string.adas)));
        itemList.add(new AdasDataModel().type(AdasDataModel.TYPE_MENU_PAGE).showText(getString(R.string.adas_description)).menu("ADAS_Description_"));
        itemList.add(new AdasDataModel().type(AdasDataModel.TYPE_MENU_PAGE).showText(getString(R.string.adas_instruction)).menu("ADAS_User_Manual_"));
        itemList.add(new AdasDataModel().type(AdasDataModel.TYPE_MENU_PAGE).showText(getString(R.string.adas_operate_guide)).menu("ADAS_Operate_Guide_"));
        itemList.add(new AdasDataModel().type(AdasDataModel.TYPE_MENU_PAGE).showText(getString(R.string.adas_vedios)).menu("adas_vedios"));
        gridView = (GridView) mContentView.findViewById(R.id.gridview_adas);
        gridView.setNumColumns(2);
        gridView.setAdapter(new AdasGuideAdapter(mContext, itemList));
        gridView.setOnItemClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdasDataModel item = itemList.get(position);
        if (item.getType() == TYPE_CALIBRATION) {
            Bundle bundle = getBundle();
            if (bundle != null) {
                String serialNo = bundle.getString("serialNo");
                if (!TextUtils.isEmpty(serialNo)) {
                    PreferenceStore.getInstance(mContext).putString("serialNo", serialNo);
                }
                AdasManager.vehicleType = bundle.getInt("adasType", AdasManager.vehicleType);
            }
            adasManager.startAdas(getActivity(), false, false);
        } else {
            Intent intent = new Intent(getActivity(), AdasSecondaryPageActivity.class);
            intent.putExtra("model", item.getMenu());
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}

package app.diagnose.ui2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.bean.CarIcon;
import app.device2.AreaUpdater;
import app.diagnose.BaseFragment;
import app.diagnose.report.CarIconAdapter2;
import app.rentebex.SoftDatabase;
import caricon.CarIconManager;
import files.FileUtils2;
import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * The software clearing page (DiagnosticSoftwareClearActivity, which the settings' software data page opens; the grid
 * adapters lay their tiles out by it): the packages installed for the serial, the hidden ones too, each with its check
 * box (SelectionItemClickListener); the bottom menu hides the checked ones from the car pages (HideTaskRunnable keeps
 * the mode in the package's row and in the serial's "hide" folder), shows them again, deletes them (folder and record)
 * or unchecks them all.
 */
public class CarIconFragmentSpecial extends BaseFragment {
    public String serialNo;
    public CarIconManager iconManager;
    /** The packages by group; group 2 is the grid's. */
    public SparseArray<List<CarIcon>> allIcons = new SparseArray<>();
    public SparseArray<List<CarIcon>> filteredIcons;
    public boolean isFiltered;
    public final HashMap<String, CarIcon> selectedIcons = new HashMap<>();
    /** The checked packages whose hide mode is to be saved, by key. */
    public final HashMap<String, CarIcon> pendingIcons = new HashMap<>();
    public int selectedCount;
    public int hideTextResId = R.string.car_special_hide;
    public LinearLayout bottomMenu;
    public GridView iconGrid;
    public CarIconAdapter2 iconAdapter;
    /** Message 9: the hide modes are saved (arg1 the mode); the page lists the packages again. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 9 && isAdded()) {
                ToastUtils.show(mContext, msg.arg1 == 1 ? R.string.car_special_hidden : R.string.car_special_shown);
                loadIcons();
            }
        }
    };

    /** A saved hide leaves the package out of the car pages' cached group (action, the group key). */
    public static void handleIconAction(CarIconFragmentSpecial fragment, int action, CarIcon icon, Object unused) {
        List<CarIcon> group = MainActivity.carIconLists == null ? null : MainActivity.carIconLists.get(action);
        if (group != null) {
            for (int i = group.size() - 1; i >= 0; i--) {
                if (icon.renteBexId.equalsIgnoreCase(group.get(i).renteBexId)) {
                    group.remove(i);
                }
            }
        }
    }

    /** Two or more checked: hide and show again both offered (the checked may be in either state), as delete and uncheck. */
    public static void refreshMultiSelectButtons(CarIconFragmentSpecial fragment) {
        if (!AppUtils.isHideUnsupported()) {
            fragment.resetBottomRightEnableByText(fragment.bottomMenu, fragment.getString(fragment.hideTextResId), true);
            fragment.resetBottomRightEnableByText(fragment.bottomMenu, fragment.getString(R.string.unhide), true);
        }
        fragment.resetBottomRightEnableByText(fragment.bottomMenu, fragment.getString(R.string.btn_delmode), true);
        fragment.resetBottomRightEnableByText(fragment.bottomMenu, fragment.getString(R.string.common_unselect), true);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.car_icon_special, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        serialNo = PreferenceStore.getInstance(mContext).getString("carSerialNo");
        iconManager = CarIconManager.getInstance(mContext);
        iconGrid = mContentView.findViewById(R.id.car_special_grid);
        bottomMenu = mContentView.findViewById(R.id.car_special_menu);
        iconAdapter = new CarIconAdapter2(mContext, this, false, R.layout.diagnose_caricon_item_glide, iconGrid);
        iconAdapter.setSelectMode(true);
        iconGrid.setAdapter(iconAdapter);
        iconGrid.setOnItemClickListener(new SelectionItemClickListener(this));
        resetBottomRightMenuByFragment(bottomMenu, (index, view) -> onMenu(index), hideTextResId, R.string.unhide,
                R.string.btn_delmode, R.string.common_unselect);
        loadIcons();
    }

    /** Lists the serial's packages with their hide state; nothing is checked. */
    public void loadIcons() {
        List<CarIcon> icons = SoftDatabase.getInstance(mContext).getAllCarIcons(serialNo, true);
        for (CarIcon icon : icons) {
            icon.key = icon.serialNo + icon.renteBexId;
            icon.checked = false;
            icon.hideMode = icon.getHiddenFlag() == null ? 0 : icon.getHiddenFlag();
        }
        allIcons.put(2, icons);
        selectedIcons.clear();
        selectedCount = 0;
        iconAdapter.setItems(new ArrayList<>(icons), null);
        for (int menu : new int[] {hideTextResId, R.string.unhide, R.string.btn_delmode, R.string.common_unselect}) {
            resetBottomRightEnableByText(bottomMenu, getString(menu), false);
        }
    }

    private void onMenu(int index) {
        String text = getBottomRightViewText(bottomMenu, index);
        if (selectedIcons.isEmpty()) {
            return;
        }
        if (text.equals(getString(hideTextResId)) || text.equals(getString(R.string.unhide))) {
            int mode = text.equals(getString(hideTextResId)) ? 1 : 0;
            for (CarIcon icon : selectedIcons.values()) {
                icon.modified = icon.hideMode != mode;
                pendingIcons.put(icon.key, icon);
            }
            new Thread(new HideTaskRunnable(this, mode)).start();
        } else if (text.equals(getString(R.string.btn_delmode))) {
            for (CarIcon icon : selectedIcons.values()) {
                FileUtils2.deleteDir(icon.softPath);
                SoftDatabase.getInstance(mContext).deleteSoft(icon.serialNo, icon.renteBexId);
                File hide = new File(com.renvenix.x431pro.utils.StorageUtils.getCarPath(mContext, serialNo) + "hide", icon.renteBexId);
                hide.delete();
            }
            iconManager.iconLists = null;
            ToastUtils.show(mContext, R.string.delete_sucess);
            loadIcons();
        } else {
            loadIcons();
        }
    }
}

package app.diagnose.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import app.diag.DiagnoseFlowManager;
import app.velrevo.SoftwareManager;

/**
 * Stands in for the missing version-selection page of a car package: lists the versions handed in
 * "versionlist" (comma separated, newest first) under "carname_zh"; confirming opens the diagnosis
 * with the handed bundle, its version list narrowed to the chosen one; its edit bar (DiagnoseClickOwner) frees the list
 * for another choice and locks it again. Opened by VirtualSoftItemClickListener (a soft tapped
 * on the car page variant CarIconFragment outside CarIconActivity); HostFragment3 builds on it. No first-commit file shows
 * its content.
 */
public class ArgumentFragment extends BaseFragment {

    /** Told of a choice made in one of this page's pickers. */
    public interface ArgumentHandler {
        void onArgumentResult(int resultCode, String first, String second);
    }

    public SoftwareManager dataService;
    public String packageId;
    public int state;
    public ArgumentHandler argumentHandler;
    private String selectedArgument;
    private ListView versionList;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        packageId = args.getString("softpackageid");
        setTitle(String.valueOf(args.getString("carname_zh")));
        String versions = args.getString("versionlist");
        final String[] items = TextUtils.isEmpty(versions) ? new String[0] : versions.split(",");
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        versionList = new ListView(mContext);
        versionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        versionList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, items));
        versionList.setOnItemClickListener((parent, view, position, id) -> setSelectedArgument(items[position]));
        if (items.length > 0) {
            versionList.setItemChecked(0, true);
            setSelectedArgument(items[0]);
        }
        layout.addView(versionList, new LinearLayout.LayoutParams(-1, 0, 1f));
        layout.addView(new DiagnoseClickOwner(this, mContext).view);
        Button confirm = new Button(mContext);
        confirm.setText(R.string.btn_confirm);
        confirm.setOnClickListener(new ActionClickListener(this));
        Button back = new Button(mContext);
        back.setText(R.string.common_back);
        back.setOnClickListener(new BackClickListener(this));
        layout.addView(confirm);
        layout.addView(back);
        return layout;
    }

    public void setSelectedArgument(String version) {
        selectedArgument = version;
        if (version == null && versionList != null) {
            versionList.clearChoices();
        }
    }

    public void setEditMode(boolean editMode) {
        if (versionList != null) {
            versionList.setEnabled(editMode);
        }
    }

    /** Opens the diagnosis with the chosen version; nothing happens while none is chosen. */
    public static void performAction(ArgumentFragment fragment) {
        if (fragment.selectedArgument == null || !fragment.isAdded()) {
            return;
        }
        Bundle bundle = new Bundle(fragment.getArguments() == null ? new Bundle() : fragment.getArguments());
        bundle.putString("versionlist", fragment.selectedArgument);
        DiagnoseFlowManager.getInstance().setSelectVersion(bundle);
        android.os.ViewHelper.startActivityWithExtra("select_version", bundle, fragment.getActivity(), DiagnoseActivity.class);
    }

    /** The edit bar's done: a chosen version stays chosen and the list leaves edit mode. */
    public static void onOwnerClick(ArgumentFragment fragment) {
        if (fragment.selectedArgument == null) {
            return;
        }
        fragment.setEditMode(false);
        fragment.state = 0;
    }

    public static void onBackClick(ArgumentFragment fragment) {
        fragment.popBackStack();
    }
}

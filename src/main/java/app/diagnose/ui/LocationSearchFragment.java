package app.diagnose.ui;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.ClearEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.dialog.LoadingDialog;
import app.http.RequestException;

/**
 * A place search over the system geocoder: the search field's Go key (SearchEditorActionListener)
 * looks the typed text up (request 1001), within the place named by the page's search key
 * ("search_key") when it has one, or around its search target ("search_target", a place name) when
 * it has that; the places found are listed by their address. No first-commit file opens this page.
 */
public class LocationSearchFragment extends BaseFragment {
    public static final int MAX_RESULTS = 10;
    /** Degrees either side of the target that a search around it covers. */
    public static final double TARGET_SPAN = 0.5;

    public ClearEditText searchEdit;
    public String searchKey;
    public String searchTarget;
    public ListView resultList;
    public final List<String> results = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            searchKey = args.getString("search_key");
            searchTarget = args.getString("search_target");
        }
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        searchEdit = new ClearEditText(mContext);
        searchEdit.setSingleLine(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_GO);
        searchEdit.setHint(R.string.search);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        layout.addView(searchEdit);
        resultList = new ListView(mContext);
        resultList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, results));
        layout.addView(resultList);
        return layout;
    }

    /** Searches the typed text within the place searchKey names. */
    public void searchByKey() {
        LoadingDialog.showLoading(mContext);
        request(1002);
    }

    /** Searches the typed text around the place searchTarget names. */
    public void searchByTarget() {
        LoadingDialog.showLoading(mContext);
        request(1003);
    }

    public static void searchByKey(LocationSearchFragment host) {
        host.searchByKey();
    }

    public static void searchByTarget(LocationSearchFragment host) {
        host.searchByTarget();
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        String text = searchEdit.getText().toString().trim();
        Geocoder geocoder = new Geocoder(mContext);
        try {
            switch (requestCode) {
                case 1001:
                    return geocoder.getFromLocationName(text, MAX_RESULTS);
                case 1002:
                    return geocoder.getFromLocationName(text + ", " + searchKey, MAX_RESULTS);
                case 1003:
                    List<Address> targets = geocoder.getFromLocationName(searchTarget, 1);
                    if (targets == null || targets.isEmpty()) {
                        return new ArrayList<Address>();
                    }
                    Address target = targets.get(0);
                    return geocoder.getFromLocationName(text, MAX_RESULTS,
                            target.getLatitude() - TARGET_SPAN, target.getLongitude() - TARGET_SPAN,
                            target.getLatitude() + TARGET_SPAN, target.getLongitude() + TARGET_SPAN);
                default:
                    return super.doInBackground(requestCode);
            }
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(int requestCode, Object result) {
        if (requestCode < 1001 || requestCode > 1003) {
            super.onSuccess(requestCode, result);
            return;
        }
        LoadingDialog.dismissLoading(mContext);
        if (!isAdded()) {
            return;
        }
        results.clear();
        if (result != null) {
            for (Address address : (List<Address>) result) {
                results.add(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0)
                        : address.getFeatureName());
            }
        }
        ((ArrayAdapter<?>) resultList.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onFailure(int requestCode, int statusCode, Object result) {
        super.onFailure(requestCode, statusCode, result);
        LoadingDialog.dismissLoading(mContext);
    }
}

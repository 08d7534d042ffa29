/*
 * Lists the names from the languages string array with a radio button per row and stores the
 * chosen index under "cust_lang". Choosing a different row saves the index and refreshes the list.
 * If the custom locale's language differs before and after the save, the app's launch activity is
 * started and the current process is killed. The adapter reads languageNames and selectedIndex
 * straight from the fragment, so both must be set before the rows draw.
 */
package app.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.Locale;

import prefs.PreferenceStore;
import app.locale.LocaleUtils;

public class LanguageSettingFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final int DEFAULT_LANGUAGE = 0;
    public LanguageAdapter languageAdapter;
    public ListView languageList;
    public String[] languageNames;
    /**
     * Index into languageNames of the checked row; it starts at 0 and is replaced from preferences
     * in onActivityCreated.
     */
    public int selectedIndex = 0;

    /**
     * Items carry no object and id 0, so rows depend only on their position.
     */
    public final class LanguageAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return LanguageSettingFragment.this.languageNames.length;
        }

        @Override
        public final Object getItem(int i) {
            return null;
        }

        @Override
        public final long getItemId(int i) {
            return 0;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            BaseFragment fragment = LanguageSettingFragment.this;
            // A fresh holder is built on every call but is replaced by the recycled view's tagged
            // holder when a view is reused.
            ViewHolder viewHolder = new ViewHolder();
            if (view == null) {
                int defaultLanguage = LanguageSettingFragment.DEFAULT_LANGUAGE;
                // The item is inflated with no parent, so the layout params of the item XML root
                // are not applied.
                view = LayoutInflater.from(fragment.mContext).inflate(R.layout.setting_language_item, null);
                viewHolder.nameView = (TextView) view.findViewById(R.id.language_name);
                viewHolder.radioButton = (RadioButton) view.findViewById(R.id.language_radiobtn);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.nameView.setText(LanguageSettingFragment.this.languageNames[i]);
            boolean z = false;
            // A recycled row may still be checked from an earlier position, so every row is set
            // explicitly to true or false.
            if (LanguageSettingFragment.this.selectedIndex == i) {
                z = true;
            }
            viewHolder.radioButton.setChecked(z);
            return view;
        }
    }

    public final class ViewHolder {
        public TextView nameView;
        public RadioButton radioButton;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setTitle(R.string.setting_language_set_txt);
        FragmentActivity activity = getActivity();
        this.languageList = (ListView) activity.findViewById(R.id.languages_list);
        this.languageList.setOnItemClickListener(this);
        this.languageNames = this.mContext.getResources().getStringArray(R.array.languages);
        this.languageAdapter = new LanguageAdapter();
        this.languageList.setAdapter(this.languageAdapter);
        // The list lays out after this callback returns, so the rows pick up the stored index
        // rather than the initial 0.
        this.selectedIndex = PreferenceStore.getInstance(this.mContext).getInt("cust_lang", 0);
    }

    @Override
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Tapping the already checked row only tracks the click.
        if (this.selectedIndex == i) {
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            return;
        }
        // The locale is read before the new index is stored and again after it. If both have the
        // same language code, only the list refresh happens and the app is not restarted.
        Locale customLocale = LocaleUtils.getCustomLocale(getActivity());
        this.selectedIndex = i;
        PreferenceStore.getInstance(this.mContext).putInt("cust_lang", this.selectedIndex);
        this.languageAdapter.notifyDataSetChanged();
        if (customLocale.getLanguage().equals(LocaleUtils.getCustomLocale(getActivity()).getLanguage())) {
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            return;
        }
        // Relaunch the app so the new language takes effect.
        Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
        StringBuilder stringBuilder = new StringBuilder("yuyanshezhei  = ");
        stringBuilder.append(launchIntent.getComponent().toString());
        Log.i("jdoe", stringBuilder.toString());
        // The launch intent is started before the process is killed, so the app comes back up in a
        // new process.
        startActivity(launchIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.setting_language, viewGroup, false);
    }
}

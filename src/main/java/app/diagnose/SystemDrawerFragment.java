package app.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.ArrayList;
import java.util.List;

import app.speech.AiuiUtil;

/**
 * Side drawer with the fault codes of one system; picking a code (by touch or by voice) opens it
 * in the page's fault code tool.
 */
public class SystemDrawerFragment extends BaseFragment {
    /** The page behind the drawer: subId is the tool (0 the code information), faultPosition the code's row. */
    public interface DrawerCallback {
        void onDrawerSubItemClick(int subId, int faultPosition);
    }

    public DrawerCallback callback;
    public final List<BasicFaultCodeBean> faults = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        List<String> titles = new ArrayList<>();
        for (BasicFaultCodeBean fault : faults) {
            titles.add(fault.getTitle() + "  " + fault.getContext());
        }
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (callback != null) {
                callback.onDrawerSubItemClick(0, position);
            }
        });
        return list;
    }

    /** Opens the code the word names; returns "" when one was found, else the word that matched none. */
    public String handleSpeechCommand(String word) {
        for (int i = 0; i < faults.size(); i++) {
            if (AiuiUtil.isSimilar(faults.get(i).getTitle(), word) && callback != null) {
                callback.onDrawerSubItemClick(0, i);
                return "";
            }
        }
        return word;
    }
}

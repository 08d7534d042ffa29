package app.socket;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.dialog.BaseDialog;

/** Lets the user pick one of the vehicles the socket server sent (plate and VIN per row). */
public final class AdasCache extends BaseDialog {

    public AdasCache(Context context, JSONArray vehicles, AdapterView.OnItemClickListener listener) {
        super(context);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < vehicles.length(); i++) {
            JSONObject vehicle = vehicles.optJSONObject(i);
            rows.add(vehicle == null ? "" : vehicle.optString("LicensePlateNumber") + "  " + vehicle.optString("VIN"));
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        // Row order matches the array, as VehicleSelectListener indexes it by position.
        list.setOnItemClickListener(listener);
        contentView = list;
        contentLayout.addView(list);
        setTitle(R.string.dialog_title_default);
    }
}

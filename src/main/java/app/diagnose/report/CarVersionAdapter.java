package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;

import app.bridge.DiagnoseCallback;

import java.util.ArrayList;

/**
 * The installed versions of one vehicle software package: a row per version with the car name, the
 * version and its languages; the selected row is marked, and each row offers deleting that version.
 */
public final class CarVersionAdapter extends BaseAdapter {
    public final Context context;
    public ArrayList<CarVersionInfo> versions;
    public final String carName;
    public final DiagnoseCallback callback;
    public String renteBexId;
    /** The selected row; -1 while the list is empty. */
    public int currentPosition;

    public CarVersionAdapter(Context context, ArrayList<CarVersionInfo> versions, String carName, DiagnoseCallback callback) {
        this.context = context;
        this.carName = carName;
        this.callback = callback;
        setData(versions);
    }

    public void setRenteBexId(String renteBexId) {
        this.renteBexId = renteBexId;
    }

    public void setData(ArrayList<CarVersionInfo> versions) {
        this.versions = versions;
        if (getCount() == 0) {
            currentPosition = -1;
        } else if (currentPosition < 0 || currentPosition >= getCount()) {
            currentPosition = 0;
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        currentPosition = getCount() == 0 ? -1 : position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return versions == null ? 0 : versions.size();
    }

    @Override
    public CarVersionInfo getItem(int position) {
        return versions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_car_version, parent, false);
        CarVersionInfo info = getItem(position);
        ((TextView) view.findViewById(R.id.tv_car_name)).setText(carName);
        ((TextView) view.findViewById(R.id.tv_version)).setText(info.getVersion());
        ((TextView) view.findViewById(R.id.tv_language)).setText(info.getLanguage());
        view.setSelected(position == currentPosition);
        view.findViewById(R.id.btn_delete).setOnClickListener(v -> callback.deleteSoftVersion(position));
        return view;
    }
}

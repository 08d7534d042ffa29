package app.vinadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

import java.util.List;

import nordemex.model.NordeMexCarInfoAll;

/** The decoded vehicles of the VIN check page: each vehicle's VIN over its property rows. */
public class CarInfoVerifyAdapter extends RecyclerView.Adapter<CarInfoVerifyAdapter.ViewHolder> {
    public final Context context;
    public final List<NordeMexCarInfoAll> items;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView vinView;
        public final RecyclerView propertyList;

        public ViewHolder(View itemView) {
            super(itemView);
            vinView = itemView.findViewById(R.id.vin_verify_vin);
            propertyList = itemView.findViewById(R.id.vin_verify_properties);
        }
    }

    public CarInfoVerifyAdapter(Context context, List<NordeMexCarInfoAll> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.vin_verify_car_item, parent, false));
        holder.propertyList.setLayoutManager(new LinearLayoutManager(context));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NordeMexCarInfoAll carInfo = items.get(position);
        holder.vinView.setText(carInfo.getVin());
        holder.propertyList.setAdapter(new CarPropertyAdapter(context, carInfo.getCarInfoList()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

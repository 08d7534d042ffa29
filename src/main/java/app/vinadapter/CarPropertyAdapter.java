package app.vinadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

import java.util.List;

import app.ui2.Pair2;
import nordemex.model.NordeMexCarPropertyInfo;

/**
 * The properties of one decoded vehicle: each its name and decoded value with a correct/incorrect choice; an incorrect
 * one takes the real value typed. Each property holds its row and itself (a Pair2) for the report button to read.
 */
public class CarPropertyAdapter extends RecyclerView.Adapter<CarPropertyAdapter.ViewHolder> {
    public final Context context;
    public final List<NordeMexCarPropertyInfo> properties;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView valueView;
        public final RadioGroup resultGroup;
        public final EditText realDataInput;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.vin_verify_property_name);
            valueView = itemView.findViewById(R.id.vin_verify_property_value);
            resultGroup = itemView.findViewById(R.id.vin_verify_result);
            realDataInput = itemView.findViewById(R.id.vin_verify_real_data);
        }
    }

    public CarPropertyAdapter(Context context, List<NordeMexCarPropertyInfo> properties) {
        this.context = context;
        this.properties = properties;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.vin_verify_property_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NordeMexCarPropertyInfo property = properties.get(position);
        holder.nameView.setText(property.getPropertyName());
        holder.valueView.setText(property.getPropertyValue());
        holder.resultGroup.setOnCheckedChangeListener(null);
        holder.resultGroup.check(property.isCorrect() ? R.id.vin_verify_rb_correct : R.id.vin_diag_rb_incorrect);
        holder.realDataInput.setVisibility(property.isCorrect() ? View.GONE : View.VISIBLE);
        holder.realDataInput.setText(property.getRealData());
        holder.resultGroup.setOnCheckedChangeListener((group, checkedId) -> {
            property.setCorrect(checkedId == R.id.vin_verify_rb_correct);
            holder.realDataInput.setVisibility(property.isCorrect() ? View.GONE : View.VISIBLE);
        });
        property.setOnReportButtonClickListener(new Pair2(holder, property));
    }

    @Override
    public int getItemCount() {
        return properties == null ? 0 : properties.size();
    }
}

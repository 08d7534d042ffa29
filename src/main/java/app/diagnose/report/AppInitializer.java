package app.diagnose.report;

import android.view.View;

/** A tap on a software tile of the recycler grid, reported to the grid's listener with the tile's position. */
public final class AppInitializer implements View.OnClickListener {
    public final CarIconAdapter3 adapter;
    public final CarIconAdapter3.CarIconHolder holder;

    public AppInitializer(CarIconAdapter3 adapter, CarIconAdapter3.CarIconHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(adapter, view, holder.getAdapterPosition());
        }
    }
}

package app.diagnose.report;

/** A long press on a software tile of the recycler grid, reported to the grid's listener with the tile's position. */
public final class CarIconTouchListener implements Runnable {
    public final CarIconAdapter3 adapter;
    public final CarIconAdapter3.CarIconHolder holder;

    public CarIconTouchListener(CarIconAdapter3 adapter, CarIconAdapter3.CarIconHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (adapter.listener != null) {
            adapter.listener.onItemLongClick(adapter, holder.itemView, holder.getAdapterPosition());
        }
    }
}

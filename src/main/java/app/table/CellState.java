package app.table;

import android.graphics.Rect;

import app.device.DeviceConnectionManager;
import app.selection.SelectionFormat;

public final class CellState implements SelectionFormat.State {
    public int column;
    public int row;
    public boolean selected;
    public Rect bounds;
    public DeviceConnectionManager listener;

    /**
     * -1 matches no row or column index, so no cell reads as selected until a hit is recorded.
     */
    public CellState() {
        int i = -1;
        this.column = i;
        this.row = i;
        this.bounds = new Rect();
    }
}

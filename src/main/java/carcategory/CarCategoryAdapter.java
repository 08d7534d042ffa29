package carcategory;

import iconadapter.CarIconAdapterBase;

/** Stands in for the adapter of a heavy-duty category page (manufacturer, truck, bus, ...), which shows a searched icon list. */
public interface CarCategoryAdapter extends CarIconAdapterBase {
}

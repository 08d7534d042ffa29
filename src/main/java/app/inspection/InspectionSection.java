package app.inspection;

import app.net.BaseModel;

/**
 * One section of the pick-up checked items the server returns for an order (getPickupCheckedItem).
 */
public final class InspectionSection extends BaseModel {
}

package app.model2;

import java.io.Serializable;

/**
 * A sales person of the sale-person list (SalePersonResponse); its callers read none of its fields.
 */
public class SalePerson implements Serializable {
}

package com.renvenix.x431pro.activity.pay;

import app.order.CyOrderTypeResult;
import app.order2.CyOrderClient;
import app.order2.DatabaseLauncher;

/**
 * The package types of the order service, shown as the order page's choices.
 */
public final class OrderTypeCallback implements CyOrderClient.Callback {
    public final PlaceOrderActivity activity;

    public OrderTypeCallback(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        CyOrderTypeResult typeResult = (CyOrderTypeResult) result;
        if (typeResult != null && typeResult.getCode() == 0) {
            activity.showOrderTypes(typeResult.getCyOrderTypes());
        } else {
            onError(typeResult == null ? -1 : typeResult.getCode(), typeResult == null ? null : typeResult.getMessage());
        }
    }

    @Override
    public void onError(int code, String message) {
        DatabaseLauncher.getInstance(activity).showError(code, message);
    }
}

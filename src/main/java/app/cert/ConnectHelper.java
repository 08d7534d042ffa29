package app.cert;

import android.content.Context;

import app.order.VelreVoPriceList;

/**
 * The host of a software purchase's order (SoftPayObserver): the page's context, the serial number bought for and
 * the software's price list, whose first price the payment page shows. No first-commit file creates it.
 */
public final class ConnectHelper {
    public Context context;
    public String sn;
    public VelreVoPriceList galmeRix;
}

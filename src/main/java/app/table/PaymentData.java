/*
 * Two untyped slots, value and metadata, whose contents depend on the constructor used. The
 * byte-array constructor copies both arrays when they are non-null. The PayPalService constructor
 * pairs the service with the local raw time zone offset as a string. TableRenderer reuses an empty
 * instance to carry a Batch and its merged-cell range table.
 */
package app.table;

import com.paypal.android.sdk.payments.PayPalService;

import app.request.HeightLayoutListener;

import java.util.GregorianCalendar;
import java.util.Map;

public final class PaymentData {
    public Object value;
    public Object metadata;

    public PaymentData() {
    }

    public PaymentData(PayPalService payPalConfiguration) {
        this.value = payPalConfiguration;
        // Raw time zone offset in minutes.
        this.metadata = Integer.toString(new GregorianCalendar().getTimeZone().getRawOffset() / 1000 / 60);
    }

    public PaymentData(String str, Map map) {
        this.metadata = map;
        this.value = str;
    }

    public PaymentData(byte[] signature, byte[] mmac) {
        if (signature != null) {
            byte[] bArr = new byte[signature.length];
            this.value = bArr;
            System.arraycopy(signature, 0, bArr, 0, signature.length);
        }
        if (mmac != null) {
            byte[] bArr2 = new byte[mmac.length];
            this.metadata = bArr2;
            System.arraycopy(mmac, 0, bArr2, 0, mmac.length);
        }
    }

    /**
     * Works only when value holds a PayPalService; any other content fails the cast.
     */
    public final HeightLayoutListener getConfig() {
        return ((PayPalService) this.value).b;
    }
}

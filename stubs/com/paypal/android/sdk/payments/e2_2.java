// Stand-in for the argument checks R8 placed in the PayPal SDK (jsoup Validate-like); each throws IllegalArgumentException.
package com.paypal.android.sdk.payments;

public final class e2_2 {

    /** Fails when value is true. */
    public static void h(boolean value, String message) {
        if (value) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Fails when value is false. */
    public static void j(boolean value, String message) {
        if (!value) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void k(String string) {
        if (string == null || string.length() == 0) {
            throw new IllegalArgumentException("String must not be empty");
        }
    }

    public static void l(String string, String message) {
        if (string == null || string.length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void m(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Object must not be null");
        }
    }

    public static void n(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}

/*
 * Captures the generic type List of Province so Gson can rebuild the nested address list.
 */
package com.renvenix.x431pro.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AddressListToken extends TypeToken<List<AddressSpinnerUtils.Province>> {
}

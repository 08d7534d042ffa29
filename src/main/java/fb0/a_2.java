package fb0;

import java.util.List;

import substitution.b0_2;

import p90.k_2;

/**
 * Extends ua0.b_2 with one method that returns this same interface.
 */
public interface a_2 extends ua0.b_2 {
    a_2 f0(b0_2 dispatchReceiverParameter,
           List<b0_2> valueParameters, b0_2 extensionReceiverParameter,
           k_2<ua0.a_2.a_3<?>, ?> audit);
}

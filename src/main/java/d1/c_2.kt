@file:JvmName("c_2")

package d1

import android.graphics.Canvas

@JvmField
val a = Canvas()

// Unwraps the native canvas held by an Android-backed canvas.
fun p_2.a(): Canvas {
    // Throws ClassCastException when the receiver is not a b_2.
    return (this as b_2).a
}

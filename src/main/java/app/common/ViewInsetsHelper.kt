package app.common

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads a screen by the system bars so its content is not drawn under them, then hands the insets
 * to the screen.
 */
object ViewInsetsHelper {
    @JvmStatic
    fun attach(view: View, block: (WindowInsetsCompat) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            block(insets)
            insets
        }
    }
}

package adas.view

import android.view.View

/**
 * Runs the block on each click of the view.
 */
fun View.bindClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

package com.belvorix.adas.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.device.callback.Popup
import l10.BizTitles

/**
 * The rig screen's step popup: select shows what the rig is busy with (the outcome's title, and the
 * percent when the item carries one); dismiss hides it. Steps reach it through findCalibView.
 */
class StepPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs), Popup {

    override fun select(item: Popup.PopupItem) {
        val (index, outcome) = when (item) {
            is Popup.PopupItemWithInt -> item.index to item.outcome
            is Popup.PopupItemWithBytes -> item.index to item.outcome
            else -> return
        }
        val title = BizTitles.titleId(outcome)?.let { context.getString(it) } ?: outcome.name
        post {
            text = if (index > 0) "$title $index%" else title
            visibility = View.VISIBLE
        }
    }

    override fun dismiss() {
        post { visibility = View.GONE }
    }
}

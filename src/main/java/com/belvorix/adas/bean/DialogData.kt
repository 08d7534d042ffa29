package com.belvorix.adas.bean

import app.device.callback.Dialog2

/**
 * What one rig dialog shows (its params pick title and message) and whom its buttons and cancel call.
 */
data class DialogData(
    val data: Dialog2.DialogParams,
    val buttons: Array<Dialog2.ButtonType>,
    val onButtonListener: Dialog2.ButtonClickListener?,
    val onCancelListener: Dialog2.CancelListener?
)

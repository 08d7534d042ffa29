package com.belvorix.adas

import android.content.Context

/** The rig connection helper: holds the app context and the shared device state. */
class DeviceConnectionManager(context: Context, val deviceContext: DeviceContext) {
    val context: Context = context.applicationContext
}

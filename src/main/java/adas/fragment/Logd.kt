package adas.fragment

import ui.adas.Logger2

fun logd(tag: String, message: String) = Logger2.d(tag, message)

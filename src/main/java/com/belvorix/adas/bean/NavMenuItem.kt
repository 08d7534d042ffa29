package com.belvorix.adas.bean

/**
 * One entry of the rig's step navigation: title, whether it is the current step, and its click.
 */
data class NavMenuItem(
    val title: String,
    val selected: Boolean,
    val onclick: () -> Unit
)

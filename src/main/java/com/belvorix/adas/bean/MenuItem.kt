package com.belvorix.adas.bean

/**
 * One action-bar entry of the rig screens: title, optional icon, enabled flag and click.
 */
open class MenuItem(
    val title: String,
    val icon: Int?,
    val enabled: Boolean,
    val onclick: () -> Unit
) {
    constructor(title: String, enabled: Boolean, onclick: () -> Unit) : this(title, null, enabled, onclick)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuItem) return false
        return title == other.title && icon == other.icon && enabled == other.enabled && onclick == other.onclick
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (icon ?: 0)
        result = 31 * result + enabled.hashCode()
        result = 31 * result + onclick.hashCode()
        return result
    }
}

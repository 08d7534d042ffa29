package ui.adas

import androidx.fragment.app.FragmentActivity

/** The dialog's helper bound to its host activity. */
class ActivityHelper(val activity: FragmentActivity)

package ui.adas

import androidx.fragment.app.FragmentActivity

/** Stand-in for the dialog's helper bound to its host activity. */
class ActivityHelper(val activity: FragmentActivity)

package com.belvorix.adas

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentContainerView

/**
 * The rig calibration as a screen of its own: the ADAS host fragment fills the window.
 */
class ADASActivity : Hilt_ADASActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FragmentContainerView(this).apply { id = View.generateViewId() }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, ADASFragment())
                .commit()
        }
    }
}

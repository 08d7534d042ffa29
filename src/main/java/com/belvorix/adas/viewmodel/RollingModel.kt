package com.belvorix.adas.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.belvorix.adas.ADASRepository

/** The rolling-compensation screen's view model, over the same rig repository as the rig screens. */
class RollingModel(context: Context, val adasRepository: ADASRepository) : ViewModel()

package com.renvenix.x431pro.activity;

/**
 * Another edition's web page with a photo picker; BackKeyRunnable hands it a back key. No
 * first-commit file holds its content (here WebFragment holds the picker).
 */
public abstract class PhotoPickerFragment extends BaseFragment {
}

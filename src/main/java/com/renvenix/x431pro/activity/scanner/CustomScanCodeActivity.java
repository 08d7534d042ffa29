package com.renvenix.x431pro.activity.scanner;

/** Stands in for the custom code scanner the car page opens: the code entry screen of CaptureActivity, returning "strRet". Opened by the car pages' code scan (CarIconFragmentForAll); no first-commit file shows its content. */
public class CustomScanCodeActivity extends CaptureActivity {
}

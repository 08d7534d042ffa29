package com.renvenix.x431pro.activity.scanner;

/** Stands in for the custom code scanner the car page opens: the code entry screen of CaptureActivity, returning "strRet". */
public class CustomScanCodeActivity extends CaptureActivity {
}

package com.renvenix.x431pro.activity.diagnose;

/**
 * The background diagnosis screen: a diagnosis session of its own, hosted in MainActivity beside the
 * foreground DiagnoseActivity, started with the intent DiagnoseNavigator (mode 5) hands it. No
 * first-commit file calls the navigator, so nothing opens it yet.
 */
public class BackgroundDiagActivity extends DiagnoseActivity {
}

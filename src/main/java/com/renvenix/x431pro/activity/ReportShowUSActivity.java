package com.renvenix.x431pro.activity;

/**
 * The report screen of the US flow: ReportShowFragment checks for this class to open the saved
 * PDF in PdfSearchActivity and to close this screen afterwards.
 */
public class ReportShowUSActivity extends ReportShowBaseActivity {
}

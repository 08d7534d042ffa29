package com.renvenix.x431pro.activity.data.model;

import com.renvenix.x431pro.activity.data.ReportActivity;

/** The report tabs as the alternate-report (Matco) builds open them from the management page. */
public class ReportActivityForMacto extends ReportActivity {
}

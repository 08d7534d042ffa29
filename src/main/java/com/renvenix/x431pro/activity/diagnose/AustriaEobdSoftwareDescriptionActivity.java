package com.renvenix.x431pro.activity.diagnose;

/**
 * Stand-in for the Austrian EOBD software description page: the same description screen as the
 * other software description pages.
 */
public class AustriaEobdSoftwareDescriptionActivity extends MStationSoftwareDescriptionActivity {
}

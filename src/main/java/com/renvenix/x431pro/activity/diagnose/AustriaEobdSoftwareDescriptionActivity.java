package com.renvenix.x431pro.activity.diagnose;

/**
 * Stand-in for the Austrian EOBD software description page: the same description screen as the
 * other software description pages. Opened by the software description click (SoftwareDescClickListener,
 * CarIconFragmentForAll); no first-commit file shows its content.
 */
public class AustriaEobdSoftwareDescriptionActivity extends MStationSoftwareDescriptionActivity {
}

package app.diagnose.ui;

/** The statistics page as the personal centre's statistics row opens it: the page the speech command "data statistics" opens, StatisticsFragment. */
public class YesClickListener extends StatisticsFragment {
}

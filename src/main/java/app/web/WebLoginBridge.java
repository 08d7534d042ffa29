package app.web;

import com.renvenix.x431pro.activity.WebFragment;

/** The diagnostic community's web page, shown by the app's web page (which carries the sign-in to it). */
public class WebLoginBridge extends WebFragment {
}

package com.renvenix.x431pro.activity.help;

/** The help screen as Matco builds open it from the diagnosis module and the home content. */
public class HelpActivityForMatco extends HelpActivity {
}

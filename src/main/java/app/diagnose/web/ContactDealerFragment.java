package app.diagnose.web;

/**
 * Web page for contacting the dealer; the address comes as "bundle_key_url" and the back key steps
 * back through the page history first.
 */
public class ContactDealerFragment extends NormalWebFragment {
}

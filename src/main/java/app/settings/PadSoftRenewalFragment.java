package app.settings;

/** Subscription renewal page on X431 and ET9150 pads: the renewal screen of SoftRenewalFragment. */
public class PadSoftRenewalFragment extends SoftRenewalFragment {
}

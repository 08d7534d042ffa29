package vds;

import app.ui2.OfflineFeedbackFragment;

/** Log upload page of Chery VDS devices: the device's kept diagnosis logs, sent as offline feedback. */
public class VdsUploadLogFragment extends OfflineFeedbackFragment {
}

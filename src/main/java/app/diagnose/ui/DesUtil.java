package app.diagnose.ui;

/**
 * Stand-in for the diagnose-link manager page the personal centre opens on editions without the DPU link page: the
 * link manager page the tree has (DpuLinkFragment).
 */
public class DesUtil extends DpuLinkFragment {
}

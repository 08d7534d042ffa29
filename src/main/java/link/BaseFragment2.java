package link;

/** A relay server of the remote smart-link connection and the delays its speed test measured, in ms. */
public final class BaseFragment2 {
    public String name;
    public long firstDelay;
    public long secondDelay;
}

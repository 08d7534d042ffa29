// Stand-in for the diagnostic engine's measurement state (its Java side is not in the first commit): the distance
// the vehicle software reads from the FCS distance meter, -1 while none is measured.
package app.diagnose;

public final class MeasureState {

    public static int measuredDistance = -1;

    private MeasureState() {
    }
}

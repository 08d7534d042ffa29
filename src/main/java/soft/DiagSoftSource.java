package soft;

/**
 * The reply of a software product's detail query: status 0 when the product was found.
 */
public class DiagSoftSource {
    private int status;

    public int getStatus() {
        return status;
    }
}

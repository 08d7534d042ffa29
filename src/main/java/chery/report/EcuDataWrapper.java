/*
 * Wraps a single EcuVersionInfo2 payload on top of the BaseInfo fields.
 */
package chery.report;

public final class EcuDataWrapper extends BaseInfo {
    private EcuVersionInfo2 data;

    public EcuVersionInfo2 getData() {
        return data;
    }

    public void setData(EcuVersionInfo2 data) {
        this.data = data;
    }
}

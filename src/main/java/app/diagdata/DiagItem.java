package app.diagdata;

/**
 * One answer of the connector in a diagnose request (DiagnoseManager.responses): its physics
 * text, the measured values as ParserUtils.parsePhysics reads them.
 */
public class DiagItem {
    private String physics;

    public DiagItem(String physics) {
        this.physics = physics;
    }

    public String getPhysics() {
        return physics;
    }
}

package app.diagdata;

/**
 * One answer of the connector (DiagnoseManager.responses of a diagnose request, deviceList of the
 * connector link): its physics text, the measured values as ParserUtils.parsePhysics reads them.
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

package tc;

/** One connector of the list the connector link reports (DiagnoseManager.deviceList): its physics text. */
public class DiagItem {
    public String physics;

    public DiagItem(String physics) {
        this.physics = physics;
    }

    public String getPhysics() {
        return physics;
    }
}

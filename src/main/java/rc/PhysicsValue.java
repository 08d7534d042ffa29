package rc;

/** A connector's physics text read apart: its primary and secondary values. */
public class PhysicsValue {
    public String primary;
    public String secondary;
}

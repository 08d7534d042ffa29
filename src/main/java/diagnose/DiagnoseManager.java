package diagnose;

public class DiagnoseManager {
}

package diagnose;

/** A screen registered on DiagnoseManager for the second Wi-Fi's signal and traffic changes. */
public interface WifiStateListener {
}

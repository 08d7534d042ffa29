package app.diag;

public class DiagnoseFlowManager {
}

package service;

/**
 * Where the rig's files live on the tablet: its data folder, and the folder exports are written to.
 */
public interface StoragePaths {
    String getDataDir();

    String getExportDir();
}

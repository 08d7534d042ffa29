package chery.report;

import app.net.BaseModel;

/**
 * Stand-in for the missing file entry of a file-info list reply; no caller reads its fields.
 */
public final class FileInfoItem extends BaseModel {
}

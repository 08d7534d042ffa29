/*
 * Mutable holder for one photo entry: a local path, a web path, an int state, a PhotoInfo and a
 * picture flag. Each value is read and replaced through plain getters and setters with no checks,
 * so nulls pass through unchanged.
 */
package app.cloud2;

import app.model2.PhotoInfo;

import app.net.BaseModel;

public final class PhotoItem extends BaseModel {
    public static final int $stable = 8;
    private String path;
    private int state;
    private String webPath;
    private PhotoInfo photoInfo;
    private boolean isPic;

    /**
     * All five fields are set only here or through the setters below. Nothing is derived from
     * another field or validated, so callers must keep path, webPath and state consistent
     * themselves.
     */
    public PhotoItem(boolean isPic, String path, int state, String webPath, PhotoInfo photoInfo) {
        this.isPic = isPic;
        this.path = path;
        this.state = state;
        this.webPath = webPath;
        this.photoInfo = photoInfo;
    }

    public final String getPath() {
        return path;
    }

    public final PhotoInfo getPhotoInfo() {
        return photoInfo;
    }

    public final int getState() {
        return state;
    }

    public final String getWebPath() {
        return webPath;
    }

    public final boolean isPic() {
        return isPic;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPhotoInfo(PhotoInfo photoInfo) {
        this.photoInfo = photoInfo;
    }

    public final void setPic(boolean isPic) {
        this.isPic = isPic;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setWebPath(String webPath) {
        this.webPath = webPath;
    }
}

/*
 * Serializable model for one photo: an id, a file path, pixel width and height, a time string, a
 * checked flag and a not-enabled flag. Equality and hashing depend only on the path, so a photo
 * can be found in a list or set by its path even when its other fields differ.
 */
package app.model2;

import android.os.StringBuilderHelper;
import android.text.TextUtils;

import java.io.Serializable;

public final class PhotoInfo implements Serializable {
    private int photoId;
    private String photoPath;
    private int width;
    private int height;
    private boolean checked;
    private String time;
    private boolean isNotEnable;

    public int getHeight() {
        return height;
    }

    public int getPhotoId() {
        return photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getTime() {
        return time;
    }

    public int getWidth() {
        return width;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isNotEnable() {
        return isNotEnable;
    }

    public void setNotEnable(boolean notEnable) {
        isNotEnable = notEnable;
    }

    /**
     * The string lists every field except the not-enabled flag.
     */
    @Override
    public String toString() {
        final StringBuilder sb = StringBuilderHelper.newBuilder("PhotoInfo{");
        sb.append("photoId=").append(photoId);
        sb.append(", photoPath='").append(photoPath).append('\'');
        sb.append(", width=").append(width);
        sb.append(", height=").append(height);
        sb.append(", checked=").append(checked);
        sb.append(", time='").append(time).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Only the paths are compared. Two photos with different ids but the same path are equal,
        // and two photos with null paths are also equal, because TextUtils.equals treats two nulls
        // as equal.
        if (null != obj && obj instanceof PhotoInfo) {
            PhotoInfo o = (PhotoInfo) obj;
            return TextUtils.equals(o.getPhotoPath(), getPhotoPath());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, using 0 for a null path, so equal
        // photos always get equal hash codes.
        return photoPath == null ? 0 : photoPath.hashCode();
    }
}

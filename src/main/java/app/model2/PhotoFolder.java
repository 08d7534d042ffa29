/*
 * Serializable model for one photo folder, holding an integer id, a name, a cover photo and the
 * list of photos in the folder.
 */
package app.model2;

import java.io.Serializable;
import java.util.List;

public final class PhotoFolder implements Serializable {
    private int folderId;
    private String folderName;
    /**
     * The cover photo is held apart from photoList, so nothing here ensures it is one of the
     * listed photos.
     */
    private PhotoInfo coverPhoto;
    /**
     * Serializing a folder also needs this list object to be serializable; its PhotoInfo elements
     * already implement Serializable.
     */
    private List<PhotoInfo> photoList;

    public PhotoInfo getCoverPhoto() {
        return coverPhoto;
    }

    public int getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setCoverPhoto(PhotoInfo coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }
}

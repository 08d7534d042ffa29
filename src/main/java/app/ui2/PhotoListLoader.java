/*
 * Runs on a background thread. It loads photos from the app's photo directory through
 * PhotoFileLoader rather than the media store, fills the activity's photoList, and posts message
 * 1002 to its handler after 100 ms. Photos listed in PhotoSelectHelper.selectedPhotos are appended
 * to selectedList, and they are marked not enabled when the activity's disableSelected flag is
 * set.
 */
package app.ui2;

import com.renvenix.x431pro.activity.setting.PhotoSelectActivity;
import com.renvenix.x431pro.utils.StorageUtils;

import app.menu.PhotoFileLoader;
import app.menu.PhotoSelectHelper;
import app.model2.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public final class PhotoListLoader extends Thread {
    public final PhotoSelectActivity activity;

    @Override
    public final void run() {
        super.run();
        // folderList is cleared and left empty, so this loader gives a flat photo list with no
        // folders.
        this.activity.folderList.clear();
        this.activity.photoList.clear();
        PhotoSelectActivity photoSelectActivity = this.activity;
        ArrayList<PhotoInfo> selectedList = photoSelectActivity.selectedList;
        boolean disableSelected = photoSelectActivity.disableSelected;
        List<PhotoInfo> photos = PhotoFileLoader.loadPhotos(StorageUtils.getPhotoDirectory());
        ArrayList selectedPhotos = PhotoSelectHelper.selectedPhotos;
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            for (PhotoInfo photoInfo : photos) {
                if (selectedPhotos.contains(photoInfo)) {
                    if (disableSelected) {
                        photoInfo.setNotEnable(true);
                    }
                    selectedList.add(photoInfo);
                }
            }
        }
        this.activity.photoList.addAll(photos);
        this.activity.handler.sendEmptyMessageDelayed(1002, 100L);
    }

    public PhotoListLoader(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }
}

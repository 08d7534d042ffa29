/*
 * Runs on a background thread. It queries the media store for images, newest first, and groups the
 * files that exist and are non-empty into one folder per media bucket, with an all-photos folder
 * always placed at the front. It writes into the activity's shared folderList, photoList and
 * selectedList. It then posts message 1002 to the activity's handler after a 100 ms delay, once
 * the lists are filled. Photos already listed in PhotoSelectHelper.selectedPhotos are added to
 * selectedList as they are found.
 */
package app.ui2;

import android.database.Cursor;
import android.provider.MediaStore;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.PhotoSelectActivity;

import app.menu.PhotoSelectHelper;
import app.model2.PhotoFolder;
import app.model2.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class PhotoFolderLoader extends Thread {
    public final PhotoSelectActivity activity;

    @Override
    public final void run() {
        super.run();
        // Clearing first means a rerun replaces the folder list instead of appending to it.
        this.activity.folderList.clear();
        PhotoSelectActivity photoSelectActivity = this.activity;
        ArrayList<PhotoInfo> selectedList = photoSelectActivity.selectedList;
        ArrayList resultList = new ArrayList();
        String[] projection = {"_id", "bucket_id", "bucket_display_name", "_data"};
        ArrayList folderList = new ArrayList();
        HashMap folderMap = new HashMap();
        // The first folder collects every photo
        PhotoFolder allPhotosFolder = new PhotoFolder();
        // Id 0 marks the all-photos folder. It sits at index 0, so it is listed first and later
        // supplies the default photoList.
        allPhotosFolder.setFolderId(0);
        allPhotosFolder.setFolderName(photoSelectActivity.getResources().getString(R.string.all_photo));
        allPhotosFolder.setPhotoList(new ArrayList<>());
        folderList.add(0, allPhotosFolder);
        ArrayList selectedPhotos = PhotoSelectHelper.selectedPhotos;
        Cursor cursor = null;
        try {
            // Rows whose path contains the quoted substring anywhere are excluded, because the %
            // wildcards match on both sides. Sorting by date taken, descending, makes the first
            // row the newest photo.
            cursor = MediaStore.Images.Media.query(photoSelectActivity.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data not like ?", new String[]{"%cnlaunch%"}, "datetaken DESC");
            if (cursor != null) {
                int bucketNameColumn = cursor.getColumnIndex("bucket_display_name");
                int bucketIdColumn = cursor.getColumnIndex("bucket_id");
                while (cursor.moveToNext()) {
                    int bucketId = cursor.getInt(bucketIdColumn);
                    String bucketName = cursor.getString(bucketNameColumn);
                    int dataColumn = cursor.getColumnIndex("_data");
                    int photoId = cursor.getInt(cursor.getColumnIndex("_id"));
                    String photoPath = cursor.getString(dataColumn);
                    File file = new File(photoPath);
                    // Rows whose file is missing or zero-length are skipped entirely. They appear
                    // in no folder and cannot be re-selected.
                    if (file.exists()) {
                        if (file.length() > 0) {
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setPhotoId(photoId);
                            photoInfo.setPhotoPath(photoPath);
                            // Because rows arrive newest first, each folder's cover is its newest
                            // valid photo. The all-photos cover is set only once, from the first
                            // valid row.
                            if (allPhotosFolder.getCoverPhoto() == null) {
                                allPhotosFolder.setCoverPhoto(photoInfo);
                            }
                            allPhotosFolder.getPhotoList().add(photoInfo);
                            // folderMap is keyed by the boxed bucket id, so each bucket gets
                            // exactly one folder, created on its first photo. folderList keeps
                            // folders in the order of their newest photo.
                            PhotoFolder bucketFolder = (PhotoFolder) folderMap.get(bucketId);
                            if (bucketFolder == null) {
                                bucketFolder = new PhotoFolder();
                                bucketFolder.setPhotoList(new ArrayList<>());
                                bucketFolder.setFolderId(bucketId);
                                bucketFolder.setFolderName(bucketName);
                                bucketFolder.setCoverPhoto(photoInfo);
                                folderMap.put(bucketId, bucketFolder);
                                folderList.add(bucketFolder);
                            }
                            bucketFolder.getPhotoList().add(photoInfo);
                            // A match is found through PhotoInfo.equals. The instance added to
                            // selectedList is the newly built one, not the one held in
                            // selectedPhotos.
                            if (selectedPhotos != null && selectedPhotos.size() > 0 && selectedPhotos.contains(photoInfo)) {
                                selectedList.add(photoInfo);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failed query is only logged. Folders and photos gathered before the failure are
            // still published below.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // If the query fails or returns no rows, folderList still holds the empty all-photos
        // folder. folderList then has one entry and photoList stays empty.
        resultList.addAll(folderList);
        this.activity.folderList.addAll(resultList);
        this.activity.photoList.clear();
        if (resultList.size() > 0 && ((PhotoFolder) resultList.get(0)).getPhotoList() != null) {
            this.activity.photoList.addAll(((PhotoFolder) resultList.get(0)).getPhotoList());
        }
        // The handler message is posted only after all three shared lists have been written.
        this.activity.handler.sendEmptyMessageDelayed(1002, 100L);
    }

    public PhotoFolderLoader(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }
}

package com.renvenix.x431pro.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.net.CarHistoryItem;

/**
 * The favorites of the playback pages: each favorite is kept as a file FAVORITES_PATH + its file
 * name + ".DAT" holding the record.
 */
public final class FavoriteUtils {
    public static final int TYPE_VIDEO = 1;
    public static final String FAVORITES_PATH = StorageUtils.joinPath(StorageUtils.getDataDir(), "favorites/");

    /** One favorite playback video: its package, language, serial number and the video's record. */
    public static final class FavoriteVideo implements Serializable {
        private static final long serialVersionUID = 1L;
        private int type;
        private String softId;
        private String langue;
        private String sn;
        private CarHistoryItem videoInfo;
        private String mFilename;

        public void setType(int type) {
            this.type = type;
        }

        public void setSoftId(String softId) {
            this.softId = softId;
        }

        public void setLangue(String langue) {
            this.langue = langue;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setVideoInfo(CarHistoryItem videoInfo) {
            this.videoInfo = videoInfo;
        }

        public String getmFilename() {
            return mFilename;
        }

        public void setFilename(String filename) {
            this.mFilename = filename;
        }
    }

    /** Writes the favorite under the serial number and the video's id; false when it can't be written. */
    public static boolean saveFavorite(FavoriteVideo favorite) {
        favorite.mFilename = favorite.sn + "_" + favorite.videoInfo.getBase_id();
        File folder = new File(FAVORITES_PATH);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, favorite.mFilename + ".DAT")))) {
            out.writeObject(favorite);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

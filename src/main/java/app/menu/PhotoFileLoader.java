/*
 * Lists the photo files in one directory, newest first, as PhotoInfo records holding the path and
 * the modification date formatted as dd/MM/yyyy. A missing directory, an unreadable one, or one
 * with no matching files all give an empty list rather than null.
 */
package app.menu;

import android.util.Log;

import com.renvenix.x431pro.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.model2.PhotoInfo;

public final class PhotoFileLoader {
    public static List loadPhotos(String directory) {
        ArrayList photoList = new ArrayList();
        File folder = new File(directory);

        if (folder.exists()) {
            // 获取图片文件数组
            File[] files = folder.listFiles(new PhotoFileFilter());
            ArrayList sortedFiles = new ArrayList();

            if (files != null && files.length > 0) {
                // 过滤文件
                for (int i = 0; i < files.length; i++) {
                    // Only regular files are kept, in case the filter lets a directory through.
                    if (files[i].isFile()) {
                        sortedFiles.add(files[i]);
                    }
                }
                // 按最后修改时间排序
                Collections.sort(sortedFiles, new NewestFirstComparator());
            }

            if (sortedFiles.size() > 0) {
                // 遍历文件，获取图片信息
                Iterator iterator = sortedFiles.iterator();
                while (iterator.hasNext()) {
                    File file = (File) iterator.next();
                    PhotoInfo photoInfo = new PhotoInfo();
                    // Every path is logged at error level.
                    Log.e("PhotoFileLoader", file.getPath());
                    photoInfo.setPhotoPath(file.getPath());
                    // Only the day is kept, so photos from the same date get the same time string.
                    photoInfo.setTime(AppUtils.formatTime(file.lastModified(), "dd/MM/yyyy"));
                    photoList.add(photoInfo);
                }
            }
        }

        return photoList;
    }

}

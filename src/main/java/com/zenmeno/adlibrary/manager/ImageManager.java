/*
 * Resolves an ad image URL to a Bitmap through three tiers. The first is an in-memory cache keyed
 * by the URL's MD5 string, then a file in the SD ad directory named from the URL, then a network
 * download that refills both. Results go only to the shared loaderListener, with the ImageView and
 * URL passed in.
 */
package com.zenmeno.adlibrary.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.zenmeno.adlibrary.cache.BitmapCacheUtils;
import com.zenmeno.adlibrary.net.ImageLoader;
import com.zenmeno.adlibrary.port.IHttpFinishedListener;
import com.zenmeno.adlibrary.port.ImageLoaderListener;
import com.zenmeno.adlibrary.utils.FileUtils;
import com.zenmeno.adlibrary.utils.GDTLogger;
import com.zenmeno.adlibrary.utils.ImageUtils;
import com.zenmeno.adlibrary.utils.UrlUtils;
import com.zenmeno.adlibrary.utils.Utils;

import java.io.File;

/**
 * 图片加载
 */

public class ImageManager {

    public Context context;
    public static ImageManager instance;
    public ImageLoaderListener loaderListener = null;

    public ImageManager(Context context) {
        this.context = context;
    }

    /**
     * Keeps the Context of the first call; later callers get the same instance and their context
     * is ignored.
     */
    public static ImageManager getInstence(Context context) {
        if (instance == null) {
            instance = new ImageManager(context);
        }

        return instance;
    }

    /**
     * One listener serves the whole singleton, and callbacks read it when they fire, so replacing
     * it redirects loads already in flight.
     */
    public void setImageLoaderListener(ImageLoaderListener loaderListener) {
        this.loaderListener = loaderListener;
    }

    public final void loadImage(final String url, final ImageView view, final File file) {
        ImageLoader loader = new ImageLoader(context);
        GDTLogger.e("============" + url);
        loader.setUrl(url);
        loader.setListener(new IHttpFinishedListener() {

            @Override
            public void onSuccess(Object result) {
                Bitmap bitmap = (Bitmap) result;
                if (loaderListener != null) {
                    loaderListener.onSuccess(view, bitmap, url);
                }

                // 保存到缓存
                BitmapCacheUtils.getInstance().put(UrlUtils.encryptMD5ToString(url), bitmap);

                // Deleting first leaves the saved file holding only the fresh download.
                if (file.exists()) {// 删除已有的图片文件
                    file.delete();
                }

                // 保存到 SD卡上
                ImageUtils.saveSD(file, bitmap);

            }

            @Override
            public void onError(String message, int flag) {
                if (loaderListener != null) {
                    loaderListener.onError(view, url, message);
                }
            }
        });
        loader.start();
    }

    public void request(String url, ImageView view) {

        Bitmap bitmap = BitmapCacheUtils.getInstance().get(UrlUtils.encryptMD5ToString(url));// 判断缓存
        if (bitmap != null) {// 缓存中存在
            // With no listener set, a cache hit is dropped silently.
            if (loaderListener != null) {
                Log.i("InterstitialAD", "mRealAdInfos request onSuccess=" + bitmap);
                loaderListener.onSuccess(view, bitmap, url);
            }
        } else {// 不存在

            // 生成文件
            File file = new File(FileUtils.getSDADSRoot() + "/" + Utils.getImgFileName(url));

            // 判断SD卡上是否存在
            if (file.exists()) {// 存在

                // 获取图片
                bitmap = ImageUtils.getBitmapToSD(file);
                Log.i("InterstitialAD", "mRealAdInfos request else onSuccess=" + bitmap);
                // A file that yields a null bitmap falls through to the download, which overwrites
                // it.
                if (null != bitmap) {
                    if (loaderListener != null) {
                        loaderListener.onSuccess(view, bitmap, url);
                    }

                    // 保存到缓存
                    BitmapCacheUtils.getInstance().put(UrlUtils.encryptMD5ToString(url), bitmap);// 缓存图片

                    return;// 直接返回数据
                }
            }

            // 未存在，从服务上获取
            loadImage(url, view, file);
        }
    }

}

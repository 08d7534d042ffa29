/*
 * Loads data-stream groups stored with Java serialization in the datastream file of the work
 * directory's temp folder, and emits them once to the subscriber. A missing file and any read or
 * deserialisation failure are both reported through onError. onComplete is never called, so a
 * subscriber sees either one value or one error.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * 数据流加载
 */
public final class DataStreamLoader implements io.reactivex.ObservableOnSubscribe<ArrayList<ArrayList<BasicDataStreamBean>>> {
    public final Context context;

    public DataStreamLoader(Context context) {
        this.context = context;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<ArrayList<ArrayList<BasicDataStreamBean>>> e) throws Exception {

        ObjectInputStream ois = null;
        String dirPath = StorageUtils.joinPath(StorageUtils.getWorkDir(), "temp");
        File fileObj = new File(dirPath, "datastream");

        if (!fileObj.exists()) {
            // A missing file is reported as a NullPointerException carrying "file not Found", not
            // as a file exception.
            e.onError(new NullPointerException("file not Found"));
            return;
        }
        try {
            ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(fileObj)));
            ArrayList<ArrayList<BasicDataStreamBean>> lDataStreamGroup = (ArrayList<ArrayList<BasicDataStreamBean>>) ois.readObject();
            e.onNext(lDataStreamGroup);
        } catch (Exception ex) {
            ex.printStackTrace();
            app.util2.CoreUtils.logErrorTag("", ex.getMessage());
            e.onError(ex);
        } finally {
            // Closed in finally, so the file is released after both success and failure.
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}

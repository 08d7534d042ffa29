package com.renvenix.im;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import com.renvenix.im.widget.ImageTouchView;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.im.ImageTouchCallback;
import app.im.SaveImageClickListener;
import message.model.MessageObj;

/**
 * A chat picture full screen: the one of "messageList" at "index", else the file "imagePath"; a double tap zooms,
 * save copies it where other apps see it.
 */
public class ShowImageDetailActivity extends BaseActivity {

    /** External storage, where saved pictures go (under the app's folder). */
    public static final String storageRoot = Environment.getExternalStorageDirectory().getPath() + File.separator;

    public List<Object> messageList = new ArrayList<>();
    public int currentIndex;
    public String imagePath;
    public ImageTouchView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image_detail);
        Object list = getIntent().getSerializableExtra("messageList");
        if (list instanceof List) {
            messageList.addAll((List<?>) list);
        }
        currentIndex = getIntent().getIntExtra("index", 0);
        imagePath = getIntent().getStringExtra("imagePath");
        if (messageList.isEmpty()) {
            // A picture handed in as imagePath alone has no message (SaveImageClickListener then saves imagePath).
            messageList.add(new MessageObj());
        }
        String shown = ((MessageObj) messageList.get(currentIndex)).localPath;
        imageView = findViewById(R.id.iv_image_detail);
        imageView.setCallback(new ImageTouchCallback(this));
        imageView.setImageBitmap(BitmapFactory.decodeFile(shown != null ? shown : imagePath));
        findViewById(R.id.btn_save_image).setOnClickListener(new SaveImageClickListener(this));
    }
}

/*
 * RequestBody that streams a file as application/zip through a byte-counting sink and reports
 * upload progress as a whole percent after every write. Content type and length are delegated to
 * OkHttp's file body.
 */
package com.belvorix.adas;

import upload.UploadProgressCallback;

import okio.Okio;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;

import app.feedback.FeedbackUploader;

import app.feedback.FeedbackTask;


/** 带跟踪进度的RequestBody */
@SuppressWarnings("SpellCheckingInspection")
public final class ProgressUploadBody extends RequestBody {
    public final FeedbackUploader.ProgressCallback callback;
    public final RequestBody delegate;

    public ProgressUploadBody(final String path, final FeedbackUploader.ProgressCallback callback) {
        this.callback = callback;
        // 构建委托
        delegate = RequestBody.Companion.create(new File(path), MediaType.Companion.get("application/zip"));
    }

    @Override
    public final MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public final long contentLength() throws IOException {
        return delegate.contentLength();
    }

    /**
     * A new counting sink is built on each call, so if OkHttp writes the body again the count
     * restarts from zero. The Okio buffer in front of it holds bytes until its segments fill, so
     * the final flush pushes the tail through and produces the last progress report.
     */
    @Override
    public final void writeTo(final BufferedSink sink) throws IOException {
        // 代理文件Sink
        final BufferedSink delegateSink = Okio.buffer(new ForwardingSink(sink) {
            public long bytesWritten;
            public final long totalBytes = contentLength();

            @Override
            public final void write(final Buffer source, final long byteCount) throws IOException {
                // 调用默认的实现
                super.write(source, byteCount);
                // 通知监听器已写入的百分比
                final long written = bytesWritten += byteCount;
                // Assumes the callback is an UploadProgressCallback wrapping a FeedbackTask; any
                // other callback type throws ClassCastException.
                final FeedbackTask<?> task = ((UploadProgressCallback) callback).target;
                // Multiplying before dividing keeps integer precision: 524288 of 2097152 bytes
                // gives 52428800 / 2097152 = 25.
                task.view.onPercent(task, (int) (written * 100L / totalBytes));
            }
        });
        // 写入请求
        delegate.writeTo(delegateSink);
        // 刷新数据
        delegateSink.flush();
    }
}

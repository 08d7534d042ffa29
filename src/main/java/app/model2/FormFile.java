/*
 * Holds one file to be sent as a named part of a form upload: the file name to report, the request
 * parameter name, the content type and an input stream on the file. The constructor opens the
 * stream at once, so the caller owns the open stream from then on; nothing in this class closes
 * it.
 */
package app.model2;

import android.os.StringBuilderHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

public final class FormFile {
    public FileInputStream inStream;
    public File file;
    /**
     * 文件名称
     */
    public String filname;
    /**
     * 请求参数名称
     */
    public String parameterName;
    /**
     * 内容类型
     */
    public String contentType;

    /**
     * 构造函数
     *
     * @param fileName2      上传的文件名
     * @param file2          文件
     * @param parameterName2 请求参数名
     * @param contentType2   文件类型
     */
    public FormFile(String fileName2, File file2, String parameterName2,
                    String contentType2) {
        contentType = "application/octet-stream";
        filname = fileName2;
        parameterName = parameterName2;
        file = file2;
        // If the file cannot be opened, the exception is printed and inStream stays null, so
        // getInStream returns null for that object.
        try {
            inStream = new FileInputStream(file2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // This assignment runs after the stream is opened, so the stored type is exactly what the
        // caller passed, including null.
        contentType = contentType2;
    }

    public final String getContentType() {
        return contentType;
    }

    public final String getFilname() {
        return filname;
    }

    public final InputStream getInStream() {
        return inStream;
    }

    public final String getParameterName() {
        return parameterName;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = StringBuilderHelper.newBuilder("FormFile [data=").append(Arrays.toString((byte[]) null));
        sb.append(", inStream=").append(inStream).append(", file=").append(file);
        sb.append(", filname=").append(filname).append(", parameterName=").append(parameterName);
        sb.append(", contentType=").append(contentType).append("]");
        return sb.toString();
    }
}

/*
 * Plain holder extending BaseModel that groups the pieces of one download: a DownloadSoftDto, a
 * download task object from app.download, the target file path, an index and the HTTP headers.
 * Each field has only a getter and a setter, with no checks.
 */
package app.model;

import app.model.software.DownloadSoftDto;

import app.net.BaseModel;

import org.apache.http.Header;

public final class DownloadTask extends BaseModel {
    private DownloadSoftDto bean;
    /**
     * Written fully qualified because its type has the same simple name as this class.
     */
    private app.download.DownloadTask downloadParam;
    private String filePath;
    private int finalIndex;
    private Header[] headers;

    public DownloadSoftDto getBean() {
        return bean;
    }

    public app.download.DownloadTask getDownloadParam() {
        return downloadParam;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFinalIndex() {
        return finalIndex;
    }

    public Header[] getHeaders() {
        return headers;
    }

    public void setBean(DownloadSoftDto bean) {
        this.bean = bean;
    }

    public void setDownloadParam(app.download.DownloadTask downloadParam) {
        this.downloadParam = downloadParam;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFinalIndex(int finalIndex) {
        this.finalIndex = finalIndex;
    }

    public void setHeaders(Header[] headers) {
        this.headers = headers;
    }
}

/*
 * Describes one download job: where to fetch from, where to save and unzip, the size, and a list
 * of per-file entries of the inner DownloadUrlBean type. The STATE_ constants form a code set for
 * the job's lifecycle, from initial through download, unzip, check and flash, with success and
 * failure codes, but no field here stores a state, so the code that holds one compares against
 * these numbers. The task and its beans both implement Serializable, so a task can be written out
 * together with its list.
 */
package app.model4;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务实体
 */
public final class DownloadTask implements Serializable
{

    /** 任务状态 */
    public static final int STATE_INITIAL = 0;
    /**
     * Values run from 0 to 15, each distinct, and their numeric order is not the lifecycle order.
     */
    public static final int STATE_WAIT_DOWNLOAD = 1;
    public static final int STATE_IN_DWONLOAD = 2;
    public static final int STATE_DOWNLOADED = 3;
    public static final int STATE_UNZIP = 4;
    public static final int STATE_UNZIP_SUCCESS = 5;
    public static final int STATE_UNZIP_FAILED = 6;
    public static final int STATE_WAIT_FLASH = 7;
    public static final int STATE_IN_FLASH = 8;
    public static final int STATE_FLASHED = 9;
    /**
     * Download failure, flash failure and cancellation sit after the flash codes rather than
     * beside their stages, so a range test such as state <= STATE_FLASHED includes none of them.
     */
    public static final int STATE_DOWNLOAD_FAILED = 10;
    public static final int STATE_FLASH_FAILED = 11;
    public static final int STATE_DOWNLOAD_CANCELLED = 12;
    /**
     * The check codes 13 to 15 mirror unzip at 4 to 6, but here failed comes before success: 14 is
     * failed and 15 is success, while 5 is unzip success and 6 is unzip failed.
     */
    public static final int STATE_CHECK = 13;
    public static final int STATE_CHECK_FAILED = 14;
    public static final int STATE_CHECK_SUCCESS = 15;

    private static final long serialVersionUID = -934671985697597224L;


    /** 任务下载url */
    private String url;

    /** 下载URL的一些参数 */
    private String downloadParams;

    /** 任务下载url列表 */
    private List<DownloadUrlBean> urlBeans = new ArrayList<>();

    /** 任务下载保存路径 */
    private String downloadPath;

    /**
     * Defaults to false until setGet is called.
     */
    private boolean isGet;

    /** 文件大小 */
    private long fileSize;

    /** 是否需要先清空目标文件夹 */
    private boolean isNeedClearFirst;

    /** 文件名 */
    private String fileName;

    /** 压缩包解压路径 */
    private String unzipPath;

    public String getDownloadParams()
    {
        return downloadParams;
    }

    public void setDownloadParams(String downloadParams)
    {
        this.downloadParams = downloadParams;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getDownloadPath()
    {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath)
    {
        this.downloadPath = downloadPath;
    }

    public boolean isGet()
    {
        return isGet;
    }

    public void setGet(boolean get)
    {
        isGet = get;
    }

    public long getFileSize()
    {
        return fileSize;
    }

    /**
     * The task keeps its own fileSize apart from each bean's fileSize; nothing here sums the beans
     * into it, so the two can disagree.
     */
    public void setFileSize(long fileSize)
    {
        this.fileSize = fileSize;
    }

    public boolean isNeedClearFirst()
    {
        return isNeedClearFirst;
    }

    public void setNeedClearFirst(boolean needClearFirst)
    {
        isNeedClearFirst = needClearFirst;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public String getUnzipPath()
    {
        return unzipPath;
    }

    public void setUnzipPath(String unzipPath)
    {
        this.unzipPath = unzipPath;
    }

    /**
     * Returns the live list, not a copy, so adding beans through it changes this task; it starts
     * as an empty ArrayList, but setUrlBeans can replace it with null.
     */
    public List<DownloadUrlBean> getUrlBeans()
    {
        return urlBeans;
    }

    /**
     * Stores the given list by reference, so later changes to the caller's list show up in this
     * task.
     */
    public void setUrlBeans(List<DownloadUrlBean> urlBeans)
    {
        this.urlBeans = urlBeans;
    }

    /**
     * One file of the task, with its local name, server-side name, path, type, size, URL and
     * parameters. As a non-static inner class each instance needs an enclosing DownloadTask,
     * created as task.new DownloadUrlBean(), and serializing a bean also writes that enclosing
     * task.
     */
    public final class DownloadUrlBean implements Serializable
    {
        private static final long serialVersionUID = -2896708855842780176L;

        /** 任务下载文件名 */
        private String fileName;

        /** 任务下载文件名(服务器端) */
        private String fileNameService;

        /** 任务下载文件路径 */
        private String filePath;

        /** 任务下载文件类型 */
        private String fileType;

        /** 任务下载文件大小 */
        private long fileSize;

        /** 任务下载文件url */
        private String url;

        /** 任务下载参数 */
        private String downloadParams;

        public String getFileName()
        {
            return fileName;
        }

        public void setFileName(String fileName)
        {
            this.fileName = fileName;
        }

        public String getFileNameService()
        {
            return fileNameService;
        }

        public void setFileNameService(String fileNameService)
        {
            this.fileNameService = fileNameService;
        }

        public String getFilePath()
        {
            return filePath;
        }

        public void setFilePath(String filePath)
        {
            this.filePath = filePath;
        }

        public String getFileType()
        {
            return fileType;
        }

        public void setFileType(String fileType)
        {
            this.fileType = fileType;
        }

        public long getFileSize()
        {
            return fileSize;
        }

        public void setFileSize(long fileSize)
        {
            this.fileSize = fileSize;
        }

        public String getUrl()
        {
            return url;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }

        public String getDownloadParams()
        {
            return downloadParams;
        }

        public void setDownloadParams(String downloadParams)
        {
            this.downloadParams = downloadParams;
        }
    }
}

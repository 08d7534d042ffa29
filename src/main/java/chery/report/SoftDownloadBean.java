/*
 * Tracks the download and flash lifecycle of one software package. It holds the ECU and part
 * number, current and target versions, download path, progress, selection and force flags, and a
 * state code taken from the STATE_ constants. A package may consist of several DownloadFile
 * entries in urlBeans, and mDiffSoftDownloadBean maps string keys to further SoftDownloadBean
 * instances, so beans can nest. The constructor creates both collections empty.
 */
package chery.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 软件下载信息
 *
 */
public final class SoftDownloadBean implements Serializable {

	/**
	 * Fixed so that serialized beans keep loading while field changes stay compatible; changing it
	 * makes previously saved instances fail to deserialize.
	 */
	private static final long serialVersionUID = -934671985697597224L;
	/**
	 * 初始状态
	 */
	public static final int STATE_INITIAL = 0;
	/**
	 * 等待下载
	 */
	public static final int STATE_WAIT_DOWNLOAD = 1;
	/**
	 * 正在下载
	 */
	public static final int STATE_IN_DWONLOAD = 2;
	/**
	 * 下载完成
	 */
	public static final int STATE_DOWNLOADED = 3;
	/**
	 * 文件校验中
	 */
	public static final int STATE_CHECK = 4;
	/**
	 * 校验失败
	 */
	public static final int STATE_CHECK_FAILED = 5;
	/**
	 * 校验完成
	 */
	public static final int STATE_CHECKED = 6;
	/**
	 * 解压
	 */
	public static final int STATE_UNZIP = 7;
	/**
	 * 解压成功
	 */
	public static final int STATE_UNZIP_SUCCESS = 8;
	/**
	 * 解压失败
	 */
	public static final int STATE_UNZIP_FAILED = 9;
	/**
	 * 等待刷写
	 */
	public static final int STATE_WAIT_FLASH = 10;
	/**
	 * 正在刷写
	 */
	public static final int STATE_IN_FLASH = 11;
	/**
	 * 刷写成功
	 */
	public static final int STATE_FLASHED = 12;
	/**
	 * 下载失败
	 */
	public static final int STATE_DOWNLOAD_FAILED = 13;
	/**
	 * 刷写失败
	 */
	public static final int STATE_FLASH_FAILED = 14;
	/**
	 * 下载取消
	 */
	public static final int STATE_DOWNLOAD_CANCELLED = 15;
	/**
	 * 删除文件
	 */
	public static final int STATE_DELETE_FILES = 16;

	/**
	 * 软件所属ECU
	 */
	private String ecu;
	/**
	 * 零件号
	 */
	private String partNumber;
	/**
	 * 下载路径
	 */
	private String path;
	/**
	 * 下载状态
	 */
	private int state;
	/**
	 * 是否勾选
	 */
	private boolean isChecked;

	/**
	 * 当前版本
	 */
	private String currentVer;
	/**
	 * 升级版本
	 */
	private String updateVer;

	/**
	 * 是否为初始包
	 */
	private boolean isinitialPacket;

	/**
	 * 下载完成百分比
	 */
	private float updatePercent;

	/**
	 * 备注信息
	 */
	private String remarks = "";

	/**
	 * 多子包下载
	 */

	private List<DownloadFile> urlBeans;
	/**
	 * Each value is a nested SoftDownloadBean with its own map, so the structure can nest to any
	 * depth, and serializing the bean writes the whole tree.
	 */
	private Map<String, SoftDownloadBean> mDiffSoftDownloadBean;

	/**
	 * 是否强制升级
	 */

	private boolean isForceUpdate;
	/**
	 * 是否是整包升级
	 */

	private boolean isWholePackage;
	/**
	 * Size for the bean as a whole, separate from each DownloadFile's fileSize; no code here sums
	 * them.
	 */
	private long fileSize;
	/**
	 * 序号
	 */

	private String index;
	/**
	 * 编码
	 */

	private String code;
	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	/**
	 * Creating both collections here means getUrlBeans and getDiffSoftDownloadBean return empty,
	 * non-null collections until a setter replaces them.
	 */
	public SoftDownloadBean(){
		mDiffSoftDownloadBean = new HashMap<>();
		urlBeans = new ArrayList<SoftDownloadBean.DownloadFile>();
	}
	/**
	 * @category 下载文件
	 */
	public final class DownloadFile implements Serializable{
		/**
		 * DownloadFile is an inner, non-static class, so each instance keeps a hidden reference to
		 * its enclosing SoftDownloadBean and is created as bean.new DownloadFile(); serializing
		 * one also writes that enclosing bean.
		 */
		private static final long serialVersionUID = -2896708855842780176L;
		/**
		 * 下载url
		 */
		private String url;
		/**
		 * 文件名
		 */
		private String fileName;

		/**
		 * 文件服务端名称
		 */
		private String fileNameService;
		/**
		 * 文件类型
		 */
		private String fileType;
		/**
		 * 文件大小
		 */
		private long fileSize;
		/**
		 * 是否无需下载
		 */
		private boolean isNoNeeDownload;
		/**
		 * 临时文件路径
		 */
		private String temporaryPath;
		
		/**
		 * 文件的最终路径
		 */
		public String getFilePath() {
			// Set separately from temporaryPath; nothing here moves a file from the temporary path
			// to this one.
			return filePath;
		}
		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}
		/**
		 * finalPath
		 */
		private String filePath;
		
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public String getFileName() {
			return fileName;
		}
		public void setFileName(String fileName) {
			this.fileName = fileName;
		}
		public String getFileNameService() {
			return fileNameService;
		}
		public void setFileNameService(String fileNameService) {
			this.fileNameService = fileNameService;
		}
		public String getFileType() {
			return fileType;
		}
		public void setFileType(String fileType) {
			this.fileType = fileType;
		}
		public long getFileSize() {
			return fileSize;
		}
		public void setFileSize(long fileSize) {
			this.fileSize = fileSize;
		}
		/**
		 * True marks a file that needs no download; the flag is only stored here.
		 */
		public boolean isNoNeeDownload() {
			return isNoNeeDownload;
		}
		public void setNoNeeDownload(boolean isNoNeeDownload) {
			this.isNoNeeDownload = isNoNeeDownload;
		}
		public String getTemporaryPath() {
			return temporaryPath;
		}
		public void setTemporaryPath(String temporaryPath) {
			this.temporaryPath = temporaryPath;
		}
	
	}
	
	public List<DownloadFile> getUrlBeans() {
		return urlBeans;
	}
	/**
	 * Replaces the list made in the constructor with the caller's own reference.
	 */
	public void setUrlBeans(List<DownloadFile> urlBeans) {
		this.urlBeans = urlBeans;
	}
	public String getRemarks () {
		return remarks;
	}
	public void setRemarks ( String remarks ) {
		this.remarks = remarks;
	}
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public float getUpdatePercent() {
		return updatePercent;
	}
	/**
	 * A float, unlike the int updatePercent in EcuUpgradeTask, so a cast to int drops the
	 * fraction, e.g. 42.7 becomes 42.
	 */
	public void setUpdatePercent(float updatePercent) {
		this.updatePercent = updatePercent;
	}
	public boolean isWholePackage() {
		return isWholePackage;
	}
	public void setWholePackage(boolean isWholePackage) {
		this.isWholePackage = isWholePackage;
	}
	public boolean isForceUpdate() {
		return isForceUpdate;
	}
	public void setForceUpdate(boolean isForceUpdate) {
		this.isForceUpdate = isForceUpdate;
	}
	
	public String getCurrentVer() {
		return currentVer;
	}
	public void setCurrentVer(String currentVer) {
		this.currentVer = currentVer;
	}
	public String getUpdateVer() {
		return updateVer;
	}
	public void setUpdateVer(String updateVer) {
		this.updateVer = updateVer;
	}
	public String getEcu ( ) {
		return ecu;
	}
	public void setEcu ( String ecu ) {
		this.ecu = ecu;
	}
	public String getPartNumber ( ) {
		return partNumber;
	}
	public void setPartNumber ( String partNumber ) {
		this.partNumber = partNumber;
	}
	public String getPath ( ) {
		return path;
	}
	public void setPath ( String path ) {
		this.path = path;
	}
	/**
	 * Starts at 0, which equals STATE_INITIAL, through the Java default.
	 */
	public int getState ( ) {
		return state;
	}
	/**
	 * Accepts any int. The STATE_ codes are not ordered by flow: STATE_DOWNLOADED is 3 but
	 * STATE_DOWNLOAD_FAILED is 13, so a test such as state >= STATE_DOWNLOADED also matches
	 * failures and only exact constant comparisons separate them.
	 */
	public void setState ( int state ) {
		this.state = state;
	}
	public boolean isChecked ( ) {
		return isChecked;
	}
	public void setChecked ( boolean isChecked ) {
		this.isChecked = isChecked;
	}
	public boolean isIsinitialPacket ( ) {
		return isinitialPacket;
	}
	public void setIsinitialPacket ( boolean isinitialPacket ) {
		this.isinitialPacket = isinitialPacket;
	}
	public Map<String, SoftDownloadBean> getDiffSoftDownloadBean() {
		return mDiffSoftDownloadBean;
	}
	/**
	 * Replaces the constructor's map with the caller's reference; after passing null, any lookup
	 * through the getter throws NullPointerException.
	 */
	public void setDiffSoftDownloadBean( Map<String, SoftDownloadBean> mDiffSoftDownloadBean ) {
		this.mDiffSoftDownloadBean = mDiffSoftDownloadBean;
	}
	
}

/*
 * Plain data holder for one vehicle division record, with public mutable fields set directly or
 * through the all-argument constructor; toString renders every field for logging.
 */
package app.bean;

/**
 * PackageName : bean
 * Description : 汽车厂区
 */
public final class CarDivision {
	public Long id;
	public String divisionRenteBexId;
	public String baseRenteBexId;
	public String maxVersion;
	public String versionList;
	public Boolean isDownload;
	public String vehiclePath;
	// 序列号
	public String serialNo;
	
	public CarDivision() {
		super();
	}
	
	/**
	 * Copies each argument into the field of the same name without checks, so any of them may be
	 * null.
	 */
	public CarDivision(Long id, String divisionRenteBexId, String baseRenteBexId, String maxVersion,
			String versionList, Boolean isDownload, String vehiclePath, String serialNo) {
		super();
		this.id = id;
		this.divisionRenteBexId = divisionRenteBexId;
		this.baseRenteBexId = baseRenteBexId;
		this.maxVersion = maxVersion;
		this.versionList = versionList;
		this.isDownload = isDownload;
		this.vehiclePath = vehiclePath;
		this.serialNo = serialNo;
	}

	@Override
	public String toString() {
		// The labels for maxVersion and versionList are written in lower case, so log text differs
		// from the field names.
		return "CarDivision{id=" + id + ", divisionRenteBexId='" + divisionRenteBexId + '\''
				+ ", baseRenteBexId='" + baseRenteBexId + '\'' + ", maxversion='" + maxVersion + '\''
				+ ", versionlist='" + versionList + '\'' + ", isDownload=" + isDownload + ", vehiclePath='"
				+ vehiclePath + '\'' + ", serialNo='" + serialNo + '\'' + '}';
	}
	
}

package app.bean;

/**
 * PackageName : bean
 */
public final class TpmsSerialNumber {
    public Long id;

    public Boolean isDefault;

    public String tpmsSerialNo;

    public String serialNo;

    public String countryCode;

    /** The connector serial number and the user the gun is bound for, and whether it is the gun chosen. */
    public String diagnoseSerialNo;

    public String devId;

    public Boolean isSelected;

	@Override
	public String toString() {
		// Log output labels countryCode as "cc".
		return "TpmsSerialNumber{" + "id=" + id + ", isDefault=" + isDefault + ", tpmsSerialNo='" + tpmsSerialNo + '\''
				+ ", serialNo='" + serialNo + '\'' + ", cc='" + countryCode + '\'' + '}';
	}

	public TpmsSerialNumber() {
	}

	/**
	 * tpmsSerialNo and serialNo are both Strings, so swapping them still compiles.
	 */
	public TpmsSerialNumber(Long id, Boolean isDefault, String tpmsSerialNo, String serialNo, String countryCode) {
		this.id = id;
		this.isDefault = isDefault;
		this.tpmsSerialNo = tpmsSerialNo;
		this.serialNo = serialNo;
		this.countryCode = countryCode;
	}
}

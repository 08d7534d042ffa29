/*
 * Serializable record of an upgrade for one serial number: the new free-period end time, the
 * update date and the earlier free-period end time, all held as strings. Nothing here parses or
 * compares the dates.
 */
package app.model.software;

import java.io.Serializable;

public final class ProductUpgradeInfoDTO implements Serializable {

	private static final long serialVersionUID = 5799460437848125302L;
	private String serialNo;
	private String freeEndTime;
	private String updateDate;
	/**
	 * Kept as its own string beside freeEndTime; no getter or setter links the two.
	 */
	private String oldFreeEndTime;

	/**
	 * Quotes every field; StringBuilder appends a null field as the text null, so unset values
	 * print as 'null'.
	 */
	public String toString() {
		return new StringBuilder("ProductUpgradeInfoDTO{")
				.append("serialNo='").append(serialNo).append('\'')
				.append(", freeEndTime='").append(freeEndTime).append('\'')
				.append(", updateDate='").append(updateDate).append('\'')
				.append(", oldFreeEndTime='").append(oldFreeEndTime).append('\'')
				.append('}').toString();
	}

	public String getFreeEndTime() {
		return freeEndTime;
	}

	public String getOldFreeEndTime() {
		return oldFreeEndTime;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setFreeEndTime(String freeEndTime) {
		this.freeEndTime = freeEndTime;
	}

	public void setOldFreeEndTime(String oldFreeEndTime) {
		this.oldFreeEndTime = oldFreeEndTime;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
}

/*
 * Holds a server reply with a list of incremental diagnostic software items, a CDN flag, a default
 * CDN flag and a free-period end time, on top of BaseResponse. The list is stored as X431PadSoft
 * but read and written as SoftItem through unchecked raw-type casts, so no element conversion
 * happens in either direction.
 */
package app.model.software;

import java.util.List;

import app.net.BaseResponse;

public final class LatestDiagSoftsIncreInfoResponse extends BaseResponse {

	private static final long serialVersionUID = -5394747854907447074L;
	/**
	 * 是否启用CDN服务
	 */
	private String isCDNWork;
	/** Parsed as X431PadSoft so each item keeps its increment list. */
	private List<X431PadSoft> x431PadSoftIncrList;
	private String confFreeEndTime;

	/**
	 * Prints only the CDN flag and the list; confFreeEndTime and isCDNWorkDefault are left out.
	 */
	public String toString() {
		return new StringBuilder("LatestDiagSoftsIncreInfoResponse{")
				.append("isCDNWork=").append(isCDNWork)
				.append("x431PadSoftIncrList=").append(x431PadSoftIncrList).append('}').toString();
	}

	public String getConfFreeEndTime() {
		return confFreeEndTime;
	}

	public String getIsCDNWork() {
		return isCDNWork;
	}

	/**
	 * The raw cast hands back the same list object, with no copy and no element check.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public List<SoftItem> getX431PadSoftIncrList() {
		return (List) x431PadSoftIncrList;
	}

	public void setConfFreeEndTime(String confFreeEndTime) {
		this.confFreeEndTime = confFreeEndTime;
	}

	public void setIsCDNWork(String isCDNWork) {
		this.isCDNWork = isCDNWork;
	}

	/**
	 * Keeps the caller's list reference as is; its elements are not checked to be X431PadSoft
	 * here.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void setX431PadSoftIncrList(List<SoftItem> x431PadSoftIncrList) {
		this.x431PadSoftIncrList = (List) x431PadSoftIncrList;
	}

	public String getIsCDNWorkDefault() {
		return isCDNWorkDefault;
	}

	private String isCDNWorkDefault;

	public void setIsCDNWorkDefault(String isCDNWorkDefault) {
		this.isCDNWorkDefault = isCDNWorkDefault;
	}


}

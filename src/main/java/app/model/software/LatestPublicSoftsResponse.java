/*
 * Holds a reply with a list of public SoftItem software and a CDN flag string, extending
 * BaseResponse, with plain accessors that store references as given.
 */
package app.model.software;

import java.util.List;

import app.net.BaseResponse;

public final class LatestPublicSoftsResponse extends BaseResponse {

	private static final long serialVersionUID = 238013042459863126L;
	/**
	 是否启用CDN服务
	 */
	private String isCDNWork;
	/**
	 * Printed by toString under the label X431PadDtoSoft.
	 */
	private List<SoftItem> x431PadSoftList;

	public String toString() {
		return new StringBuilder("LatestPublicSoftsResponse{")
				.append("isCDNWork=").append(isCDNWork)
				.append("X431PadDtoSoft=").append(x431PadSoftList) .append('}') .toString();
	}

	public String getIsCDNWork() {
		return isCDNWork;
	}

	public List<SoftItem> getX431PadSoftList() {
		return x431PadSoftList;
	}

	public void setIsCDNWork(String isCDNWork) {
		this.isCDNWork = isCDNWork;
	}

	public void setX431PadSoftList(List<SoftItem> x431PadSoftList) {
		this.x431PadSoftList = x431PadSoftList;
	}
}

/*
 * Holds a reply with the latest diagnostic software list as SoftItem objects and a free-period end
 * time, extending BaseResponse; setters keep the given references.
 */
package app.model.software;

import java.util.List;

import app.net.BaseResponse;

public final class LatestDiagSoftsResponse extends BaseResponse {

	private static final long serialVersionUID = -5394747854907447074L;
	private String confFreeEndTime;

	private List<SoftItem> x431PadSoftList;

	/**
	 * Prints only the list, labelled X431PadDtoSoft; confFreeEndTime is not shown.
	 */
	public String toString() {
		return new StringBuilder("LatestDiagSoftsResponse{")
				.append("X431PadDtoSoft=").append(x431PadSoftList) .append('}') .toString();
	}

	public String getConfFreeEndTime() {
		return confFreeEndTime;
	}

	public List<SoftItem> getX431PadSoftList() {
		return x431PadSoftList;
	}

	public void setConfFreeEndTime(String confFreeEndTime) {
		this.confFreeEndTime = confFreeEndTime;
	}

	public void setX431PadSoftList(List<SoftItem> x431PadSoftList) {
		this.x431PadSoftList = x431PadSoftList;
	}
}

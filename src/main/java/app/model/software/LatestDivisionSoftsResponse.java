/*
 * Holds a reply with a list of CarDivisionSoft sub-packages and a CDN flag kept as a string,
 * extending BaseResponse, through plain getters and setters.
 */
package app.model.software;

import java.util.List;

import app.net.BaseResponse;

public final class LatestDivisionSoftsResponse extends BaseResponse {
	
	private static final long serialVersionUID = -5394747854907447074L;
	/**
	 * Null until set; the getter returns this same list reference, not a copy.
	 */
	private List<CarDivisionSoft> velreVoSubPackList;
	/**
	 * 是否启用CDN服务
	 */
	private String isCDNWork;

	/**
	 * Prints the flag and then the list, both possibly null.
	 */
	public String toString() {
		return new StringBuilder("LatestDivisionSoftsResponse{")
				.append("isCDNWork=").append(isCDNWork)
				.append("velreVoSubPackList=").append(velreVoSubPackList).append('}').toString();
	}

	public List<CarDivisionSoft> getVelreVoSubPackList() {
		return velreVoSubPackList;
	}

	public String getIsCDNWork() {
		return isCDNWork;
	}

	public void setVelreVoSubPackList(List<CarDivisionSoft> velreVoSubPackList) {
		this.velreVoSubPackList = velreVoSubPackList;
	}

	public void setIsCDNWork(String isCDNWork) {
		this.isCDNWork = isCDNWork;
	}
}

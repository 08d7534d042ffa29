/*
 * Extends BaseResponse with a list of per-soft records. Each record pairs a serial number, soft
 * id, renteBexId and name with an integer hide flag. Accessors copy nothing and check nothing, so
 * the list and every field stay null, or 0 for the flag, until set.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 诊断软件隐藏
 */
public class DiagUserSoftHidenResult extends BaseResponse {

	/**
	 * Same value as in DtcGuideResult; Java checks it per class, so the match ties the two classes
	 * together in no way.
	 */
	private static final long serialVersionUID = -2407217813289095599L;
	
	/**
	 * The setter stores the caller's list itself, so later edits to that list show through the
	 * getter.
	 */
	private List<DiagUserSoftHidenDTO> diagUserSoftHidens;
	
	public List<DiagUserSoftHidenDTO> getDiagUserSoftHidens() {
		return diagUserSoftHidens;
	}

	public void setDiagUserSoftHidens(
			List<DiagUserSoftHidenDTO> diagUserSoftHidens) {
		this.diagUserSoftHidens = diagUserSoftHidens;
	}

	public static class DiagUserSoftHidenDTO implements Serializable{
		private String serialNo;
		private String softId;
		private String renteBexId;
		/**
		 * An int defaulting to 0; no hide-flag values are defined in this class.
		 */
		private int softHideFlag;
		private String softName;
		public String getSerialNo() {
			return serialNo;
		}
		public String getSoftId() {
			return softId;
		}
		public String getRenteBexId() {
			return renteBexId;
		}
		public int getSoftHideFlag() {
			return softHideFlag;
		}
		public void setSerialNo(String serialNo) {
			this.serialNo = serialNo;
		}
		public void setSoftId(String softId) {
			this.softId = softId;
		}
		public void setRenteBexId(String renteBexId) {
			this.renteBexId = renteBexId;
		}
		public void setSoftHideFlag(int softHideFlag) {
			this.softHideFlag = softHideFlag;
		}
		public String getSoftName() {
			return softName;
		}
		public void setSoftName(String softName) {
			this.softName = softName;
		}
	}
}

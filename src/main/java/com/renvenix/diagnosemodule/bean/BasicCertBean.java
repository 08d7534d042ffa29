/*
 * Holds a cert string, request data, a sub-mode string and a bsType code on top of BasicBean, with
 * toString printing all four.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicCertBean extends BasicBean 
{
	/**
	 * Candidate values for bsType; setBsType does not check them, so any int is stored as given.
	 */
	public static final int TYPE_CERT_DEVICE = 1;
	public static final int TYPE_CERT_TEMP = 2;

	private String cert;
	private String req_data;
	private String sub_mode;
	private int bsType;
	/**
	 * bsType is quoted like the strings, so a type of 1 prints as bsType='1'; inherited fields are
	 * left out.
	 */
	@Override
	public String toString() {
		return "BasicCertBean{" +
				"sub_mode='" + sub_mode + '\'' +
				", req_data='" + req_data + '\'' +
				", cert='" + cert + '\'' +
				", bsType='" + bsType + '\'' +
				'}';
	}

	public int getBsType() {
        return bsType;
    }

    public String getCert() {
        return cert;
    }

    public String getReq_data() {
        return req_data;
    }

    public String getSub_mode() {
        return sub_mode;
    }

    public void setBsType(int bsType) {
        this.bsType = bsType;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setReq_data(String req_data) {
        this.req_data = req_data;
    }

    public void setSub_mode(String sub_mode) {
        this.sub_mode = sub_mode;
    }
}

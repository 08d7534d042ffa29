/*
 * Model of one request status entry that carries a code, language identifiers and a message text
 * through getters and setters; Gson annotations fix the JSON key names of two fields, and the
 * class extends BaseModel.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

import app.net.BaseModel;

/**
 * PackageName : bean
 * Description : A model class
 */
public final class NetRequestStatusBean extends BaseModel {
	private Long id;
	/**
	 * Gson reads and writes this field under the JSON key "subCode" rather than its Java name.
	 */
	@SerializedName(value = "subCode")
	private String statusCode;
	private String lanId;
	/**
	 * Mapped to the JSON key "diagLanCode"; the fields without an annotation use their own names
	 * as keys.
	 */
	@SerializedName(value = "diagLanCode")
	private String lanCode;
	private String lanName;
	private String text;
	public Long getId() {
		return id;
	}
	
	public String getLanCode() {
		return lanCode;
	}
	
	public String getLanId() {
		return lanId;
	}
	
	public String getLanName() {
		return lanName;
	}
	
	
	/**
	 * @Title: getStatusCode
	 * @Description: 错误码
	 */
	public String getStatusCode() {
		return statusCode;
	}
	
	public String getText() {
		return text;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public void setLanCode(String lanCode) {
		this.lanCode = lanCode;
	}
	
	public void setLanId(String lanId) {
		this.lanId = lanId;
	}
	
	public void setLanName(String lanName) {
		this.lanName = lanName;
	}
	
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order.
		return "NetRequestStatusBean{" +
				"id=" + id +
				", statusCode='" + statusCode + '\'' +
				", lanId='" + lanId + '\'' +
				", lanCode='" + lanCode + '\'' +
				", lanName='" + lanName + '\'' +
				", text='" + text + '\'' +
				'}';
	}
}

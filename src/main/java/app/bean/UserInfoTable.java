/*
 * Stores one user record that links a user name and user id to a serial number; its fields are
 * public and set directly or through the all-argument constructor.
 */
package app.bean;

/**
 * PackageName : bean
 * Description : 保存用户信息
 */
public final class UserInfoTable {
	public Long id;
	public String userName;
	public String serialNo;
	public String userId;
	
	public UserInfoTable() {
		super();
	}
	
	public UserInfoTable(Long id, String userName, String serialNo, String userId) {
		super();
		this.id = id;
		this.userName = userName;
		this.serialNo = serialNo;
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "UserInfoTable{" + "id=" + id + ", userName='" + userName + '\'' + ", serialNo='" + serialNo + '\''
				+ ", userId='" + userId + '\'' + '}';
	}
}

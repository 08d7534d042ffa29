package app.model;

import java.util.List;

import app.net.BaseResponse;

/**
 * The sub-accounts of the main account, with the server time their expiry is judged by.
 */
public class UserListResponse extends BaseResponse {

    private List<UserInfo> userList;
    private long serverTime;

    public List<UserInfo> getUserList() {
        return userList;
    }

    public long getServerTime() {
        return serverTime;
    }
}

package user;

import java.io.Serializable;

/**
 * The signed-in user's profile as the user centre returns it; kept as JSON in PreferenceStore.
 */
public class UserInfo implements Serializable {

    private String user_id;
    private String user_name;
    private String mobile;
    private String email;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public String getUserId() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }
}

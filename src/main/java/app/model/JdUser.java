package app.model;

import java.io.Serializable;

/**
 * The signed-in user's base information from the user service: the e-mail address and whether it is bound (0 not
 * bound), the mobile number and the user name.
 */
public class JdUser implements Serializable {
    private String email;
    private int is_bind_email;
    private String mobile;
    private String user_name;

    public String getEmail() {
        return email;
    }

    public int getIs_bind_email() {
        return is_bind_email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUser_name() {
        return user_name;
    }
}

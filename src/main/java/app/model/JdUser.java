package app.model;

import java.io.Serializable;

/**
 * A user's base information from the user service: the e-mail address and whether it is bound (0 not bound), the
 * mobile number, the user and nick names and the country. id is its row in the IM store (UserBaseInfoDao).
 */
public class JdUser implements Serializable {
    private String email;
    private int is_bind_email;
    private String mobile;
    private String user_name;
    private Long id;
    private String user_id;
    private String nick_name;
    private String country;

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

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}

package app.model;

import java.io.Serializable;

/**
 * The profile fields a profile update sends.
 */
public class UpdateNicknameRequest implements Serializable {

    private String nickname;
    private int sex = -1;
    private String signature;
    private String email;
    private String mobile;
    private String company;
    private String address;
    private String contact;
    private String qq;
    private String weixin;
    private String tag;
    private String vcode;
    private String pic;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCompany() {
        return company;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getQq() {
        return qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getTag() {
        return tag;
    }

    public String getVcode() {
        return vcode;
    }

    public String getPic() {
        return pic;
    }
}

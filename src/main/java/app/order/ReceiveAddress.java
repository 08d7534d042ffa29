/*
 * Holds one mailing address with its receiver, zip code and phone number. It is Serializable and
 * filled from JSON through Jackson.
 */
package app.order;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public final class ReceiveAddress implements Serializable {
    @JsonProperty("addressId")
    private int addressid;
    @JsonProperty("postAddress")
    private String postaddress;            //邮寄地址
    private String receiver;                   //收件人
    @JsonProperty("zipCode")
    private String zipcode;                    //邮编
    private String telephone;                  //手机号码

    public int getAddressid() {
        return addressid;
    }

    public String getPostaddress() {
        return postaddress;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
    }

    public void setPostaddress(String postaddress) {
        this.postaddress = postaddress;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public ReceiveAddress() {
    }
}

package model;

/** Stands in for the wallet service's answer about a wallet address. */
public class AddressResponse {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String purse_addr;
        private String version;
        private String phone;
        private String email;

        public String getPurse_addr() {
            return purse_addr;
        }

        public String getVersion() {
            return version;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }
    }
}

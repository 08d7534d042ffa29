package upgrade;

/** Stands in for the answer to an app download query: a code and the download address. */
public class UpgradeResponse {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}

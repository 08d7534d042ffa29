package app.model.software;

import app.net.BaseResponse;

/**
 * The server's product category of a serial number (1 or 2 for the categories with their own menus).
 */
public class SoftResponse extends BaseResponse {

    private int pdt_category;

    public int getPdt_category() {
        return pdt_category;
    }
}

package app.model;

import java.util.List;

import app.net.BaseResponse;

/**
 * The user centre's list of countries.
 */
public class CountryListResponse extends BaseResponse {

    private List<CountryInfo> data;

    public List<CountryInfo> getData() {
        return data;
    }
}

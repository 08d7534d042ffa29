package app.billing;

import java.math.BigDecimal;

import app.net.BaseModel;

/** Price of one vehicle software series, as the price service lists it per car code. */
public final class DiagCarPriceModel extends BaseModel {
    private long id;
    private BigDecimal price;
    private String currency;

    public long getId() {
        return id;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}

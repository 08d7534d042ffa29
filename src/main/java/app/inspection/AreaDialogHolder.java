package app.inspection;

import app.net.BaseModel;

/**
 * The open work order whose check items CheckItemLoader loads: its id and the car's brand, model
 * and year. Field names keep the snake_case of the server keys.
 */
public final class AreaDialogHolder extends BaseModel {
    private String order_id;
    private String car_brand;
    private String car_model;
    private String year;

    public String getOrder_id() {
        return order_id;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public String getCar_model() {
        return car_model;
    }

    public String getYear() {
        return year;
    }
}

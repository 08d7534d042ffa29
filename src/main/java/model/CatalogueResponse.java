package model;

import java.util.List;

/**
 * The parts catalogue's answer: for a VIN, the vehicles it may be and the catalogue's own page;
 * for a chosen vehicle, the link to its parts.
 */
public class CatalogueResponse {
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String link;
        private List<CatalogueCar> cars;

        public String getLink() {
            return link;
        }

        public List<CatalogueCar> getCars() {
            return cars;
        }
    }
}

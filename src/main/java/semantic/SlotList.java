package semantic;

/** Gson bean for the named slots of a model NLP result. */
public class SlotList {
    private String routineMenu;
    private String specialMenu;
    private String serviceType;
    private String brand;
    private String operation;
    private String vehicleSystem;
    private String vehicleMenu;

    public String getRoutineMenu() {
        return routineMenu;
    }

    public String getSpecialMenu() {
        return specialMenu;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getBrand() {
        return brand;
    }

    public String getOperation() {
        return operation;
    }

    public String getVehicleSystem() {
        return vehicleSystem;
    }

    public String getVehicleMenu() {
        return vehicleMenu;
    }

    @Override
    public String toString() {
        return "SlotList{routineMenu=" + routineMenu + ", specialMenu=" + specialMenu + ", serviceType=" + serviceType
                + ", brand=" + brand + ", operation=" + operation + ", vehicleSystem=" + vehicleSystem
                + ", vehicleMenu=" + vehicleMenu + "}";
    }
}

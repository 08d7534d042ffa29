package ecu;

import java.io.Serializable;
import java.util.List;

/**
 * The offline ECU service's answer for a VIN (SkyClient.getCarInfo, read with Gson): the vehicle, its brand and
 * model, and its ECUs with the refresh package each can get. code 0 with a result is a vehicle the service knows.
 */
public class CarInfo implements Serializable {
    private int code = -1;
    private String msg;
    private Result result;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public Result getResult() { return result; }

    public boolean isSuccess() {
        return code == 0 && result != null;
    }

    public static class Result implements Serializable {
        private String vin;
        private VehicleModel vehicleModel;
        private List<DownloadItem> ecuList;

        public String getVin() { return vin; }
        public VehicleModel getVehicleModel() { return vehicleModel; }
        public List<DownloadItem> getEcuList() { return ecuList; }
    }

    public static class VehicleModel implements Serializable {
        private String name;
        private String year;
        private VehicleBrand vehicleBrand;

        public String getName() { return name; }
        public String getYear() { return year; }
        public VehicleBrand getVehicleBrand() { return vehicleBrand; }
    }

    public static class VehicleBrand implements Serializable {
        private String name;
        private String nickName;

        public String getName() { return name; }
        public String getNickName() { return nickName; }
    }
}

// Stand-in for the TSAP6 / ET3550 TPMS tool at the far end of its Bluetooth LE link: its GATT service answers what the app writes.
package tsap;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The tool's GATT service holds one characteristic a role (the roles and their UUIDs, the tool's
 * vehicle database, the sensors on the car in front of it and the sensors it can program are read
 * from its data file, stubs/tsap/tsap6.json). What the app writes is answered as the tool does:
 * <ul>
 * <li>make list: FF puts the makes ({"DRN", "LSMK": [{id: name}]}) there; {"MMK"} puts that make's
 * models ({"DRN", "MMK", "LSMD"}) on the model list;</li>
 * <li>model list: {"MMK", "MMD"} puts that model's years ({"LSYR": [{id: name, "TOEPN"}]}) on the
 * year list; year list: {"MMK", "MMD", "MYR"} puts that vehicle ({"VTYP", "TOEPN"}) on the vehicle
 * list;</li>
 * <li>TPMS action {"CMD", "PARA": {"TL", "CID"}}: 2 triggers the sensor at tire TL (notifies 97,
 * then 98 with the reading, or 99 when no sensor answers), 3 programs the chosen sensor type with
 * the ID CID or a new one (notifies 96 with the progress, then 102 with the ID), 4 gives the
 * vehicle's relearn procedure (98); the result ({"CMD", "STAT", "RES"}) is then read from it;</li>
 * <li>programmable sensors: FF lists them ({"PSLS"}); {"PUID"} chooses one, whose functions
 * ({"PSLA"}) go to the sensor activity and 73 is notified.</li>
 * </ul>
 * Notifications carry a 4-byte header (55 AA and the payload length) before the JSON. Answers
 * come on the main looper, after the write that asked for them has completed.
 */
public final class TsapStandIn {
    private final JSONObject data;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Characteristic> characteristics = new TreeMap<>();
    private final BluetoothGattService service;
    private final Characteristic notifier;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private JSONObject vehicle;
    private JSONObject chosenSensor;
    private int programmedCount;
    /** The IDs programmed, by tire. */
    public final Map<Integer, String> programmed = new TreeMap<>();

    public TsapStandIn(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        service = new BluetoothGattService(UUID.fromString(uuid("UUID_PRIMARY_SERVICE")), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifier = add("NOTIFY", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        notifier.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        int readWrite = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE;
        add("UUID_DEVICE_INFORMATION", BluetoothGattCharacteristic.PROPERTY_READ).hold(device().toString());
        for (String role : new String[] {"UUID_MAKE_LIST", "UUID_MODEL_LIST", "UUID_YEAR_LIST", "UUID_PROGRAMME_SENSOR_LIST", "UUID_TPMS_ACTION"}) {
            add(role, readWrite);
        }
        add("UUID_VEHICLE_LIST", BluetoothGattCharacteristic.PROPERTY_READ);
        add("UUID_PROGRAMME_SENSOR_ACTIVITY", BluetoothGattCharacteristic.PROPERTY_READ);
    }

    /** The UUID of a role of the tool's GATT table ("UUID_MAKE_LIST", ...). */
    public String uuid(String role) {
        return data.optJSONObject("gatt").optString(role);
    }

    /** The name the tool advertises. */
    public String name() {
        return data.optJSONObject("device").optString("name");
    }

    /** The tool's Bluetooth address. */
    public String address() {
        return data.optJSONObject("device").optString("address");
    }

    public BluetoothGattService service() {
        return service;
    }

    /** The characteristic whose notifications carry the tool's status codes. */
    public BluetoothGattCharacteristic notifier() {
        return notifier;
    }

    /** The app's GATT client reached the tool: the tool accepts the link. */
    public void link(BluetoothGatt client, BluetoothGattCallback callback) {
        gatt = client;
        app = callback;
        handler.post(() -> app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    private JSONObject device() {
        JSONObject device = data.optJSONObject("device");
        JSONObject info = new JSONObject();
        for (String key : new String[] {"SN", "HWV", "BTV", "APV", "DBV"}) {
            put(info, key, device.opt(key));
        }
        return info;
    }

    private Characteristic add(String role, int properties) {
        Characteristic characteristic = new Characteristic(role, properties);
        service.addCharacteristic(characteristic);
        characteristics.put(role, characteristic);
        return characteristic;
    }

    private void received(String role, byte[] value) {
        try {
            boolean list = value.length == 1 && value[0] == (byte) 0xFF;
            JSONObject request = list ? new JSONObject() : new JSONObject(new String(value, StandardCharsets.UTF_8));
            switch (role) {
                case "UUID_MAKE_LIST":
                    if (list) {
                        answer(role, entries("LSMK", data.optJSONArray("makes")));
                    } else {
                        JSONObject make = find(data.optJSONArray("makes"), request.optInt("MMK"));
                        answer("UUID_MODEL_LIST", put(entries("LSMD", make == null ? null : make.optJSONArray("models")), "MMK", request.optInt("MMK")));
                    }
                    break;
                case "UUID_MODEL_LIST": {
                    JSONObject model = model(request);
                    JSONObject years = new JSONObject();
                    JSONArray list2 = new JSONArray();
                    JSONArray all = model == null ? new JSONArray() : model.optJSONArray("years");
                    for (int i = 0; i < all.length(); i++) {
                        JSONObject year = all.optJSONObject(i);
                        list2.put(put(put(new JSONObject(), String.valueOf(year.optInt("id")), year.optString("name")), "TOEPN", year.optString("TOEPN")));
                    }
                    put(years, "DRN", data.optJSONObject("device").optInt("DRN"));
                    put(years, "MMK", request.optInt("MMK"));
                    put(years, "MMD", request.optInt("MMD"));
                    answer("UUID_YEAR_LIST", put(years, "LSYR", list2));
                    break;
                }
                case "UUID_YEAR_LIST": {
                    JSONObject model = model(request);
                    vehicle = model == null ? null : find(model.optJSONArray("years"), request.optInt("MYR"));
                    JSONObject answer = new JSONObject();
                    if (vehicle != null) {
                        put(answer, "VTYP", vehicle.optInt("VTYP"));
                        put(answer, "TOEPN", vehicle.optString("TOEPN"));
                    }
                    answer("UUID_VEHICLE_LIST", answer);
                    break;
                }
                case "UUID_PROGRAMME_SENSOR_LIST":
                    if (list) {
                        JSONArray sensors = new JSONArray();
                        JSONArray all = data.optJSONArray("sensors");
                        for (int i = 0; i < all.length(); i++) {
                            JSONObject sensor = all.optJSONObject(i);
                            sensors.put(put(put(put(new JSONObject(), "PUID", sensor.optString("PUID")), "POR", sensor.optInt("POR")), "PNM", sensor.optString("PNM")));
                        }
                        answer(role, put(new JSONObject(), "PSLS", sensors));
                    } else {
                        chosenSensor = null;
                        JSONArray all = data.optJSONArray("sensors");
                        for (int i = 0; i < all.length(); i++) {
                            if (all.optJSONObject(i).optString("PUID").equals(request.optString("PUID"))) {
                                chosenSensor = all.optJSONObject(i);
                            }
                        }
                        if (chosenSensor != null) {
                            answer("UUID_PROGRAMME_SENSOR_ACTIVITY", put(new JSONObject(), "PSLA", chosenSensor.optJSONArray("functions")));
                            status(73, 0);
                        }
                    }
                    break;
                case "UUID_TPMS_ACTION":
                    action(request);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Not a request of this tool: it stays unanswered.
        }
    }

    private void action(JSONObject request) {
        int cmd = request.optInt("CMD");
        JSONObject para = request.optJSONObject("PARA");
        int tire = para == null ? 0 : para.optInt("TL");
        JSONObject result = put(put(new JSONObject(), "UTM", request.optString("UTM")), "CMD", cmd);
        if (cmd == 2) {
            status(97, 0);
            JSONObject sensor = find(data.optJSONArray("tires"), "TL", tire);
            handler.postDelayed(() -> {
                if (sensor == null) {
                    status(99, 0);
                    return;
                }
                JSONObject reading = new JSONObject();
                for (String key : new String[] {"SID", "SPRS", "STMP", "SFRQ", "SBAT"}) {
                    put(reading, key, sensor.optString(key));
                }
                answer("UUID_TPMS_ACTION", put(put(result, "STAT", 1), "RES", reading));
                status(98, 0);
            }, 1000L);
        } else if (cmd == 3) {
            if (chosenSensor == null) {
                answer("UUID_TPMS_ACTION", put(put(result, "STAT", 2), "RES", put(new JSONObject(), "EMSG", "no sensor type chosen")));
                status(102, 0);
                return;
            }
            String id = para.optString("CID");
            if (id.isEmpty()) {
                // A new sensor gets a new ID: the type's code, then the count of sensors programmed.
                id = String.format("%04X%04X", chosenSensor.optString("PUID").hashCode() & 0xFFFF, ++programmedCount);
            }
            String programmedId = id;
            status(96, 40);
            handler.postDelayed(() -> {
                status(96, 100);
                programmed.put(tire, programmedId);
                answer("UUID_TPMS_ACTION", put(put(result, "STAT", 1), "RES", put(new JSONObject(), "SID", programmedId)));
                status(102, 0);
            }, 1000L);
        } else if (cmd == 4) {
            if (vehicle == null) {
                answer("UUID_TPMS_ACTION", put(put(result, "STAT", 2), "RES", put(new JSONObject(), "EMSG", "no vehicle chosen")));
            } else {
                answer("UUID_TPMS_ACTION", put(put(result, "STAT", 1), "RES", put(new JSONObject(), "TXTMAN", vehicle.optString("relearn"))));
            }
            status(98, 0);
        }
    }

    private JSONObject model(JSONObject request) {
        JSONObject make = find(data.optJSONArray("makes"), request.optInt("MMK"));
        return make == null ? null : find(make.optJSONArray("models"), request.optInt("MMD"));
    }

    /** {"DRN", key: [{id: name}, ...]} of the entries. */
    private JSONObject entries(String key, JSONArray all) {
        JSONArray list = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            list.put(put(new JSONObject(), String.valueOf(all.optJSONObject(i).optInt("id")), all.optJSONObject(i).optString("name")));
        }
        return put(put(new JSONObject(), "DRN", data.optJSONObject("device").optInt("DRN")), key, list);
    }

    private static JSONObject find(JSONArray all, int id) {
        return find(all, "id", id);
    }

    private static JSONObject find(JSONArray all, String key, int value) {
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.optJSONObject(i).optInt(key) == value) {
                return all.optJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject put(JSONObject object, String key, Object value) {
        try {
            return object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void answer(String role, JSONObject answer) {
        characteristics.get(role).hold(answer.toString());
    }

    /** Notifies a status code (RET), with its progress for 96. */
    private void status(int ret, int progress) {
        JSONObject status = put(new JSONObject(), "RET", ret);
        if (ret == 96) {
            put(status, "PRGS", progress);
        }
        byte[] json = status.toString().getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[json.length + 4];
        frame[0] = 0x55;
        frame[1] = (byte) 0xAA;
        frame[2] = (byte) (json.length >> 8);
        frame[3] = (byte) json.length;
        System.arraycopy(json, 0, frame, 4, json.length);
        notifier.hold(frame);
        if (app != null) {
            app.onCharacteristicChanged(gatt, notifier);
        }
    }

    /** A characteristic of the tool: what the app writes to it is taken up once the write is done. */
    private final class Characteristic extends BluetoothGattCharacteristic {
        private final String role;

        Characteristic(String role, int properties) {
            super(UUID.fromString(uuid(role)), properties,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            this.role = role;
        }

        /** The app writes. */
        @Override
        public boolean setValue(byte[] value) {
            boolean set = super.setValue(value);
            byte[] written = value.clone();
            handler.post(() -> received(role, written));
            return set;
        }

        void hold(String value) {
            hold(value.getBytes(StandardCharsets.UTF_8));
        }

        void hold(byte[] value) {
            super.setValue(value);
        }
    }
}

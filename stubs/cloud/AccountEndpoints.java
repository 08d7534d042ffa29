// Stand-in for the vendor's repair-shop, feedback, correction and file services: the account part's endpoints (a
// connector's shop information, one-key feedback and its history, data-collection uploads and their history,
// translation corrections with their pictures, the cloud file storage of data transfer, e-mail and mobile binding,
// flash-test device binding, password change, the profile's name, sub-accounts, manuals by product code, the ADAS
// files of the upgrade page, the IM friends and a technician's remote orders) on the replacement server.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class AccountEndpoints {

    /** Field names of the shop upload that the shop record answers under other names. */
    private static final Map<String, String> RECORD_NAMES = new LinkedHashMap<>();

    static {
        RECORD_NAMES.put("addressLine1", "addressline1");
        RECORD_NAMES.put("addressLine2", "addressline2");
        RECORD_NAMES.put("stateProvinceRegion", "addressProvince");
        RECORD_NAMES.put("zip_code", "zipcode");
        RECORD_NAMES.put("shop_id", "storeId");
        RECORD_NAMES.put("technician_name", "technicianName");
    }

    private AccountEndpoints() {
    }

    public static void register(CloudServer s) {
        // The shop information posted for a serial number replaces the one kept for it.
        s.handle("addRepairShop", ex -> {
            String serialNo = ex.param("serial_number");
            if (serialNo.isEmpty() || ex.param("company_fullname").isEmpty()) {
                ex.json(reply(1, "serial_number and company_fullname are required"));
                return;
            }
            JsonObject shop = new JsonObject();
            for (Map.Entry<String, String> field : ex.params().entrySet()) {
                shop.addProperty(field.getKey(), field.getValue());
                if (RECORD_NAMES.containsKey(field.getKey())) {
                    shop.addProperty(RECORD_NAMES.get(field.getKey()), field.getValue());
                }
            }
            JsonObject shops = ex.data().table("repair_shops");
            shops.add(serialNo, shop);
            ex.data().saveTable("repair_shops", shops);
            ex.json(reply(0, "success"));
        });
        // The shop information kept for a serial number; code 0 with no data when there is none.
        s.handle("queryRepairShop", ex -> {
            JsonObject shops = ex.data().table("repair_shops");
            JsonObject answer = reply(0, "success");
            String serialNo = ex.param("serial_number");
            if (shops.has(serialNo)) {
                answer.add("data", shops.get(serialNo));
            }
            ex.json(answer);
        });
        registerFeedback(s);
        registerDataCollect(s);
        registerFileStorage(s);
        registerCorrection(s);
        // Binding an e-mail address or a mobile number: the code sent to it must match.
        s.handle("user_bind_email", ex -> bind(ex, "email"));
        s.handle("user_bind_mobile", ex -> bind(ex, "mobile"));
        registerFlashDevices(s);
        registerSubAccounts(s);
        registerSaleAppraisal(s);
        registerChat(s);
        registerFriendsAndRemoteOrders(s);
        registerWorkOrders(s);
        registerAdasSoftFiles(s);
        // The Alipay account a signed-in user's rewards are paid to (table reward_alipay, by user_id).
        s.handle("bind_reward_alipay", ex -> {
            if (ex.param("user_id").isEmpty() || ex.param("alipay_name").isEmpty() || ex.param("alipay_account").isEmpty()) {
                ex.json(reply(1, "user_id, alipay_name and alipay_account are required"));
                return;
            }
            JsonObject bindings = ex.data().table("reward_alipay");
            JsonObject binding = new JsonObject();
            binding.addProperty("alipay_name", ex.param("alipay_name"));
            binding.addProperty("alipay_account", ex.param("alipay_account"));
            bindings.add(ex.param("user_id"), binding);
            ex.data().saveTable("reward_alipay", bindings);
            ex.json(reply(0, "bound"));
        });
        registerManuals(s);
        // A password change: the signed-in user's (user_id) current password (chpw) is replaced by repw.
        s.handle("userinfo.set_password", ex -> {
            JsonObject users = ex.data().table("users");
            for (Map.Entry<String, JsonElement> user : users.entrySet()) {
                JsonObject record = user.getValue().getAsJsonObject();
                if (record.has("user_id") && record.get("user_id").getAsString().equals(ex.param("user_id"))) {
                    JsonObject answer = record.get("password").getAsString().equals(ex.param("chpw")) && !ex.param("repw").isEmpty()
                            ? reply(0, "password changed") : reply(30002, "the current password is wrong");
                    if (answer.get("code").getAsInt() == 0) {
                        record.addProperty("password", ex.param("repw"));
                        ex.data().saveTable("users", users);
                    }
                    answer.add("message", answer.get("msg"));
                    ex.json(answer);
                    return;
                }
            }
            ex.json(reply(1, "no such user"));
        });
        // The signed-in user's (user_id) base information: a name sent replaces the account's nick_name.
        s.handle("user.set_base", ex -> {
            JsonObject users = ex.data().table("users");
            for (Map.Entry<String, JsonElement> user : users.entrySet()) {
                JsonObject record = user.getValue().getAsJsonObject();
                if (record.has("user_id") && record.get("user_id").getAsString().equals(ex.param("user_id"))) {
                    JsonObject answer = ex.param("name").isEmpty() ? reply(30003, "the name is empty") : reply(0, "saved");
                    if (answer.get("code").getAsInt() == 0) {
                        record.addProperty("nick_name", ex.param("name"));
                        ex.data().saveTable("users", users);
                    }
                    answer.add("message", answer.get("msg"));
                    ex.json(answer);
                    return;
                }
            }
            ex.json(reply(1, "no such user"));
        });
    }

    /**
     * Flash-test devices: the table flash_devices (serial number: its verify_code and device_id, as the maker issues
     * them) says which exist; a device is bound to one account (cc_user_id) by its serial number and code.
     */
    private static void registerFlashDevices(CloudServer s) {
        s.handle("binding_flash_device_by_sn", ex -> {
            String serialNo = ex.param("serial_number");
            JsonObject devices = ex.data().table("flash_devices");
            JsonObject device = devices.has(serialNo) ? devices.getAsJsonObject(serialNo) : null;
            if (device == null || !device.get("verify_code").getAsString().equals(ex.param("verify_code"))) {
                ex.json(reply(1, "serial number or verify code is wrong"));
                return;
            }
            JsonObject bindings = ex.data().table("flash_bindings");
            String owner = bindings.has(serialNo)
                    ? bindings.getAsJsonObject(serialNo).get("cc_user_id").getAsString() : ex.param("cc_user_id");
            if (ex.param("cc_user_id").isEmpty() || !owner.equals(ex.param("cc_user_id"))) {
                ex.json(reply(2, "the device is bound to another account"));
                return;
            }
            JsonObject binding = new JsonObject();
            binding.addProperty("cc_user_id", owner);
            binding.addProperty("serial_number", serialNo);
            binding.addProperty("device_id", device.has("device_id") ? device.get("device_id").getAsString() : "");
            binding.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000));
            bindings.add(serialNo, binding);
            ex.data().saveTable("flash_bindings", bindings);
            ex.json(reply(0, "success"));
        });
        // The devices bound to an account.
        s.handle("get_flash_bingding_devices", ex -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> binding : ex.data().table("flash_bindings").entrySet()) {
                if (binding.getValue().getAsJsonObject().get("cc_user_id").getAsString().equals(ex.param("cc_user_id"))) {
                    list.add(binding.getValue());
                }
            }
            JsonObject answer = reply(0, "success");
            answer.add("data", list);
            ex.json(answer);
        });
    }

    /** Sets the signed-in user's field to the address that the code sent to it confirms. */
    private static void bind(Exchange ex, String field) throws Exception {
        String address = ex.param(field);
        String code = ex.param("verify_code");
        JsonObject codes = ex.data().table("codes");
        String key = address.toLowerCase(Locale.ROOT);
        if (code.isEmpty() || !codes.has(key) || !code.equals(codes.get(key).getAsString())) {
            ex.json(reply(1025, "verify code is wrong"));
            return;
        }
        JsonObject users = ex.data().table("users");
        for (Map.Entry<String, JsonElement> user : users.entrySet()) {
            JsonObject record = user.getValue().getAsJsonObject();
            if (record.has("user_id") && record.get("user_id").getAsString().equals(ex.param("user_id"))) {
                record.addProperty(field, address);
                ex.data().saveTable("users", users);
                codes.remove(key);
                ex.data().saveTable("codes", codes);
                ex.json(reply(0, "success"));
                return;
            }
        }
        ex.json(reply(1, "no such user"));
    }

    /** One-key feedback: the zip of a log (with its photos and reports) kept per serial number, and its history. */
    private static void registerFeedback(CloudServer s) {
        s.handle("uploadFeedback", ex -> {
            Exchange.Upload zip = ex.upload("file");
            String serialNo = ex.param("serial_no");
            if (zip == null || serialNo.isEmpty()) {
                ex.json(reply(1, "serial_no and file are required"));
                return;
            }
            JsonObject table = ex.data().table("feedback");
            JsonArray records = table.has(serialNo) ? table.getAsJsonArray(serialNo) : new JsonArray();
            ex.data().store("feedback", serialNo + "_" + zip.fileName, zip.content);
            JsonObject record = new JsonObject();
            for (Map.Entry<String, String> field : ex.params().entrySet()) {
                record.addProperty(field.getKey(), field.getValue());
            }
            record.addProperty("fileName", zip.fileName);
            record.addProperty("createTime", System.currentTimeMillis());
            // Received, not yet answered: state 1, which the device has not read.
            record.addProperty("currentState", 1);
            record.addProperty("readed", 0);
            records.add(record);
            table.add(serialNo, records);
            ex.data().saveTable("feedback", table);
            ex.json(reply(0, "success"));
        });
        // The feedback sent for a serial number, newest first.
        s.handle("getDiagLogBasicList", ex -> {
            JsonObject table = ex.data().table("feedback");
            JsonArray newestFirst = new JsonArray();
            if (table.has(ex.param("serialNo"))) {
                JsonArray records = table.getAsJsonArray(ex.param("serialNo"));
                for (int i = records.size() - 1; i >= 0; i--) {
                    newestFirst.add(records.get(i));
                }
            }
            JsonObject answer = reply(0, "success");
            answer.add("diagLogBasicDTOList", newestFirst);
            ex.json(answer);
        });
    }

    /** Data-collection logs a connector uploads (code 10000 when kept) and the history of them, 30 to a page. */
    private static void registerDataCollect(CloudServer s) {
        s.handle("uploadDataCollectFile", ex -> {
            Exchange.Upload zip = ex.upload("file");
            String serialNo = ex.param("serial_no");
            if (zip == null || serialNo.isEmpty()) {
                ex.json(reply(1, "serial_no and file are required"));
                return;
            }
            ex.data().store("data_collect", serialNo + "_" + zip.fileName, zip.content);
            JsonObject table = ex.data().table("data_collect");
            JsonArray records = table.has(serialNo) ? table.getAsJsonArray(serialNo) : new JsonArray();
            JsonObject record = new JsonObject();
            record.addProperty("serial_number", serialNo);
            record.addProperty("software_id", ex.param("soft_name"));
            record.addProperty("vin", ex.param("vin"));
            record.addProperty("car_model", ex.param("model"));
            record.addProperty("car_year", ex.param("year"));
            record.addProperty("file_type", ex.param("file_type"));
            record.addProperty("file_name", zip.fileName);
            // Seconds, the order the history pages by.
            record.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000));
            records.add(record);
            table.add(serialNo, records);
            ex.data().saveTable("data_collect", table);
            ex.json(reply(10000, "success"));
        });
        s.handle("getDataCollectHistory", ex -> {
            JsonObject table = ex.data().table("data_collect");
            JsonArray records = table.has(ex.param("serial_no")) ? table.getAsJsonArray(ex.param("serial_no")) : new JsonArray();
            int size = ex.param("size").isEmpty() ? 30 : Integer.parseInt(ex.param("size"));
            int page = ex.param("page").isEmpty() ? 1 : Integer.parseInt(ex.param("page"));
            JsonArray list = new JsonArray();
            for (int i = records.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
                list.add(records.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", String.valueOf(records.size()));
            data.add("list", list);
            JsonObject answer = reply(0, "success");
            answer.add("data", data);
            ex.json(answer);
        });
    }

    /** The cloud file storage of data transfer: uploads kept per serial number, the space they take, their list. */
    private static void registerFileStorage(CloudServer s) {
        s.handle("cloud_file_server", ex -> {
            String serialNo = ex.param("serial_number");
            JsonObject table = ex.data().table("cloud_files");
            JsonArray files = table.has(serialNo) ? table.getAsJsonArray(serialNo) : new JsonArray();
            if (ex.path().endsWith("/Home/File/upload")) {
                Exchange.Upload file = ex.upload("file");
                if (file == null || serialNo.isEmpty()) {
                    ex.json(reply(1, "serial_number and file are required"));
                    return;
                }
                ex.data().store("cloud_files/" + serialNo, file.fileName, file.content);
                for (int i = files.size() - 1; i >= 0; i--) {
                    if (file.fileName.equals(files.get(i).getAsJsonObject().get("file_name").getAsString())) {
                        files.remove(i);
                    }
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("file_name", file.fileName);
                entry.addProperty("type", ex.param("type"));
                entry.addProperty("size", file.content.length);
                files.add(entry);
                table.add(serialNo, files);
                ex.data().saveTable("cloud_files", table);
                ex.json(reply(0, "success"));
            } else if (ex.path().endsWith("/Home/File/usedSpace")) {
                long used = 0;
                for (int i = 0; i < files.size(); i++) {
                    used += files.get(i).getAsJsonObject().get("size").getAsLong();
                }
                JsonObject answer = reply(0, "success");
                answer.addProperty("data", String.valueOf(used));
                ex.json(answer);
            } else if (ex.path().endsWith("/Home/File/list")) {
                List<String> types = Arrays.asList(ex.param("type").split(","));
                int size = Integer.parseInt(ex.param("page_size"));
                int skip = (Integer.parseInt(ex.param("page")) - 1) * size;
                JsonArray page = new JsonArray();
                for (int i = 0; i < files.size() && page.size() < size; i++) {
                    JsonObject entry = files.get(i).getAsJsonObject();
                    if (types.contains(entry.get("type").getAsString()) && skip-- <= 0) {
                        JsonObject listed = entry.deepCopy();
                        listed.addProperty("signedUrl", s.baseUrl() + "/files/cloud_files/" + serialNo + "/"
                                + entry.get("file_name").getAsString());
                        page.add(listed);
                    }
                }
                JsonObject answer = reply(0, "success");
                answer.add("cloudFileBeanList", page);
                ex.json(answer);
            } else {
                ex.notFound();
            }
        });
    }

    /**
     * Sub-accounts: the table sub_accounts (a sub-account's cc: its main account's cc "mainCc", its "endTime" in ms)
     * lists a main account's sub-accounts with the server time their expiry is judged by; a delete unbinds one.
     */
    private static void registerSubAccounts(CloudServer s) {
        s.handle("getSubAccount", ex -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> sub : ex.data().table("sub_accounts").entrySet()) {
                JsonObject user = sub.getValue().getAsJsonObject().deepCopy();
                if (user.get("mainCc").getAsString().equals(ex.param("mainCc"))) {
                    user.addProperty("subCc", sub.getKey());
                    list.add(user);
                }
            }
            JsonObject answer = reply(0, "success");
            answer.add("userList", list);
            answer.addProperty("serverTime", System.currentTimeMillis());
            ex.json(answer);
        });
        s.handle("deleteSubAccount", ex -> {
            JsonObject subs = ex.data().table("sub_accounts");
            JsonObject sub = subs.has(ex.param("subCc")) ? subs.getAsJsonObject(ex.param("subCc")) : null;
            if (sub == null || !sub.get("mainCc").getAsString().equals(ex.param("cc"))) {
                ex.json(reply(1, "no such sub-account"));
                return;
            }
            subs.remove(ex.param("subCc"));
            ex.data().saveTable("sub_accounts", subs);
            ex.json(reply(0, "success"));
        });
    }

    /**
     * Manuals: a serial number's product code (table erp_codes: serial number to code) names its documents, which
     * the file server (setting file_server_url) keeps in the data folder's manuals area. A signed-in user's token gets
     * a ticket; with it a search finds documents by name, and outLink/(name)/download.pdf fetches one.
     */
    private static void registerManuals(CloudServer s) {
        s.handle("get_Sys_Soft_Conf", ex -> {
            JsonObject codes = ex.data().table("erp_codes");
            if (!codes.has(ex.param("serialNo"))) {
                ex.json(reply(1, "no such serial number"));
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("erpCode", codes.get(ex.param("serialNo")).getAsString());
            JsonObject answer = reply(0, "success");
            answer.add("data", data);
            ex.json(answer);
        });
        s.setting("file_server_url", s.baseUrl() + "/fileserver");
        s.handlePath("/fileserver/ssoGetEncryptedTicket.html", ex -> {
            if (ex.param("token").isEmpty()) {
                ex.text("");
                return;
            }
            String ticket = UUID.randomUUID().toString();
            JsonObject tickets = ex.data().table("file_tickets");
            tickets.addProperty(ticket, ex.param("token"));
            ex.data().saveTable("file_tickets", tickets);
            ex.text(ticket);
        });
        s.handlePath("/fileserver/api/v2/search/search.html", ex -> {
            JsonArray results = new JsonArray();
            if (ex.data().table("file_tickets").has(ex.param("ticket"))) {
                for (File manual : ex.data().list("manuals")) {
                    if (manual.getName().toLowerCase(Locale.ROOT).contains(ex.param("keywords").toLowerCase(Locale.ROOT))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", manual.getName());
                        item.addProperty("filename", manual.getName());
                        results.add(item);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("results", results);
            ex.json(answer);
        });
        s.handlePath("/fileserver/outLink/", ex -> {
            String[] parts = ex.path().split("/");
            ex.file(new File(ex.data().folder("manuals"), new File(parts[parts.length - 2]).getName()));
        });
    }

    /** Pictures for reports and corrections (kept under report_images/, answered with their URL); translation corrections. */
    private static void registerCorrection(CloudServer s) {
        s.handle("uploadReportImage", ex -> {
            Exchange.Upload picture = ex.upload("file");
            if (picture == null) {
                ex.json(reply(1, "file is required"));
                return;
            }
            String name = System.currentTimeMillis() + "_" + picture.fileName;
            ex.data().store("report_images", name, picture.content);
            JsonObject data = new JsonObject();
            data.addProperty("url", s.baseUrl() + "/files/report_images/" + name);
            JsonObject answer = reply(0, "success");
            answer.add("data", data);
            ex.json(answer);
        });
        // The corrected texts (Base64 of their JSON list) of a vehicle software, kept per software id.
        s.handlePath("/v1/correction/add", ex -> {
            JsonObject result = new JsonObject();
            String softwareId = ex.param("software_id");
            if (softwareId.isEmpty() || ex.param("original_text").isEmpty()) {
                result.addProperty("errorCode", 0);
                result.addProperty("message", "software_id and original_text are required");
            } else {
                JsonObject correction = new JsonObject();
                for (Map.Entry<String, String> field : ex.params().entrySet()) {
                    correction.addProperty(field.getKey(), field.getValue());
                }
                correction.addProperty("original_text", new String(Base64.getDecoder()
                        .decode(ex.param("original_text").trim()), StandardCharsets.UTF_8));
                JsonObject table = ex.data().table("corrections");
                JsonArray corrections = table.has(softwareId) ? table.getAsJsonArray(softwareId) : new JsonArray();
                corrections.add(correction);
                table.add(softwareId, corrections);
                ex.data().saveTable("corrections", table);
                result.addProperty("errorCode", 1);
                result.addProperty("message", "success");
            }
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            ex.json(answer);
        });
    }

    /**
     * The after-sales service: the sales staff who serve a serial number (table sale_staff: serial number to a list
     * of user_id and user_name), and the appraisal of them sent for a serial number by a signed-in user (cc), kept in
     * sale_appraisals; a serial number is appraised once (a second one answers 12).
     */
    private static void registerSaleAppraisal(CloudServer s) {
        s.handle("get_sale_info", ex -> {
            JsonObject staff = ex.data().table("sale_staff");
            String serialNo = ex.param("serialNo");
            JsonObject answer = staff.has(serialNo) ? reply(0, "success") : reply(404, "no sales staff for this serial number");
            if (staff.has(serialNo)) {
                answer.add("data", staff.get(serialNo));
            }
            ex.json(answer);
        });
        s.handle("commit_sale_appraise", ex -> {
            String serialNo = ex.param("serialNo");
            JsonObject appraisals = ex.data().table("sale_appraisals");
            if (serialNo.isEmpty() || ex.param("cc").isEmpty() || ex.param("customerName").isEmpty()
                    || ex.param("customerAddress").isEmpty()) {
                ex.json(reply(11, "serialNo, cc, customerName and customerAddress are required"));
                return;
            }
            if (appraisals.has(serialNo)) {
                ex.json(reply(12, "this serial number is appraised already"));
                return;
            }
            JsonObject appraisal = new JsonObject();
            for (String field : Arrays.asList("userId", "cc", "customerName", "customerAddress", "evaluate")) {
                appraisal.addProperty(field, ex.param(field));
            }
            appraisals.add(serialNo, appraisal);
            ex.data().saveTable("sale_appraisals", appraisals);
            ex.json(reply(0, "success"));
        });
    }

    /**
     * The chat service: a message sent (from, to, type, text, extra, body) is kept in the table chat_messages under a
     * running id and handed to its recipient (user_id) when asked for those after the last id it has.
     */
    /**
     * The IM friends of a device (table friends: serial number to its friend list) and the remote orders of a
     * technician (table remote_orders: order id to the order, with its tech_id), as app.im.FriendSyncManager asks.
     */
    private static void registerFriendsAndRemoteOrders(CloudServer s) {
        s.handle("friend.list", ex -> {
            JsonObject friends = ex.data().table("friends");
            JsonObject answer = reply(0, "success");
            if (friends.has(ex.param("serial_no"))) {
                answer.add("data", friends.get(ex.param("serial_no")));
            }
            ex.json(answer);
        });
        // A remark (name) for the friend target_id in every list; no name clears it.
        s.handle("friend.rename", ex -> {
            JsonObject friends = ex.data().table("friends");
            for (Map.Entry<String, JsonElement> list : friends.entrySet()) {
                for (JsonElement friend : list.getValue().getAsJsonArray()) {
                    JsonObject record = friend.getAsJsonObject();
                    if (record.has("user_id") && record.get("user_id").getAsString().equals(ex.param("target_id"))) {
                        record.addProperty("rename", ex.param("name").isEmpty() ? null : ex.param("name"));
                    }
                }
            }
            ex.data().saveTable("friends", friends);
            ex.json(reply(0, "success"));
        });
        s.handle("diagnose_service.get_list_by_tech", ex -> {
            JsonArray found = new JsonArray();
            for (Map.Entry<String, JsonElement> order : ex.data().table("remote_orders").entrySet()) {
                JsonObject record = order.getValue().getAsJsonObject();
                if (record.has("tech_id") && record.get("tech_id").getAsString().equals(ex.param("tech_id"))) {
                    found.add(record);
                }
            }
            JsonObject answer = reply(0, found.size() == 0 ? "no data" : "success");
            if (found.size() > 0) {
                answer.add("data", found);
            }
            ex.json(answer);
        });
        s.handle("diagnose_service.finish_order", ex -> {
            JsonObject orders = ex.data().table("remote_orders");
            if (orders.remove(ex.param("order_id")) == null) {
                ex.json(reply(1, "no such order"));
                return;
            }
            ex.data().saveTable("remote_orders", orders);
            ex.json(reply(0, "finished"));
        });
    }

    private static void registerChat(CloudServer s) {
        s.handle("chat_send_message_url", ex -> {
            if (ex.param("from").isEmpty() || ex.param("to").isEmpty()) {
                ex.json(reply(1, "from and to are required"));
                return;
            }
            synchronized (AccountEndpoints.class) {
                JsonObject messages = ex.data().table("chat_messages");
                JsonObject message = new JsonObject();
                message.addProperty("id", messages.size() + 1);
                for (String field : Arrays.asList("from", "to", "type", "text", "extra", "body")) {
                    message.addProperty(field, ex.param(field));
                }
                message.addProperty("time", System.currentTimeMillis());
                messages.add(String.valueOf(messages.size() + 1), message);
                ex.data().saveTable("chat_messages", messages);
            }
            ex.json(reply(0, "sent"));
        });
        s.handle("chat_messages_url", ex -> {
            long after = ex.param("after").isEmpty() ? 0 : Long.parseLong(ex.param("after"));
            JsonArray found = new JsonArray();
            for (Map.Entry<String, JsonElement> entry : ex.data().table("chat_messages").entrySet()) {
                JsonObject message = entry.getValue().getAsJsonObject();
                if (message.get("to").getAsString().equals(ex.param("user_id")) && message.get("id").getAsLong() > after) {
                    found.add(message);
                }
            }
            JsonObject answer = reply(0, "success");
            answer.add("data", found);
            ex.json(answer);
        });
    }

    /**
     * The shops of the store edition: a user's store (table stores, by the creater's user id), a store's work orders
     * (table work_orders: store id to its orders, each with order_id, car_brand, car_model, year), the vehicle
     * inspection items of an order type (table inspection_items: order type to its groups of items) and the items
     * checked in an order (table checked_items: order id to its items by item_id).
     */
    private static void registerWorkOrders(CloudServer s) {
        s.handle("queryStoreInfo", ex -> {
            JsonObject stores = ex.data().table("stores");
            JsonObject answer = stores.has(ex.param("creater")) ? reply(0, "success") : reply(404, "no store of this user");
            if (stores.has(ex.param("creater"))) {
                answer.add("data", stores.get(ex.param("creater")));
            }
            ex.json(answer);
        });
        s.handle("getOrderListByStoreID", ex -> {
            JsonObject orders = ex.data().table("work_orders");
            JsonArray list = orders.has(ex.param("store_id")) ? orders.getAsJsonArray(ex.param("store_id")) : new JsonArray();
            JsonObject page = new JsonObject();
            page.addProperty("total", list.size());
            page.add("list", list);
            JsonObject answer = reply(0, "success");
            answer.add("data", page);
            ex.json(answer);
        });
        s.handle("getVehicleInspectionItems", ex -> {
            JsonObject items = ex.data().table("inspection_items");
            JsonObject answer = reply(0, "success");
            answer.add("data", items.has(ex.param("order_type")) ? items.get(ex.param("order_type")) : new JsonArray());
            ex.json(answer);
        });
        s.handle("saveCheckedItem", ex -> {
            if (ex.param("order_id").isEmpty() || ex.param("item_id").isEmpty()) {
                ex.json(reply(1, "order_id and item_id are required"));
                return;
            }
            JsonObject checked = ex.data().table("checked_items");
            JsonObject order = checked.has(ex.param("order_id")) ? checked.getAsJsonObject(ex.param("order_id")) : new JsonObject();
            JsonObject item = new JsonObject();
            for (Map.Entry<String, String> field : ex.params().entrySet()) {
                item.addProperty(field.getKey(), field.getValue());
            }
            order.add(ex.param("item_id"), item);
            checked.add(ex.param("order_id"), order);
            ex.data().saveTable("checked_items", checked);
            ex.json(reply(0, "saved"));
        });
    }

    /**
     * The ADAS files of the upgrade page: the products kept for a serial number (table adas_products: serial number
     * to its products), the files of the asked products (table adas_soft_files: product id to its files, each
     * adasConfFileName a file of the adas_soft folder, served under /adas/files/).
     */
    private static void registerAdasSoftFiles(CloudServer s) {
        s.handle("adas_product_list_url", ex -> {
            JsonObject products = ex.data().table("adas_products");
            JsonObject answer = reply(0, "success");
            answer.add("data", products.has(ex.param("serialNo")) ? products.get(ex.param("serialNo")) : new JsonArray());
            ex.json(answer);
        });
        s.handle("adas_soft_file_list_url", ex -> {
            JsonObject table = ex.data().table("adas_soft_files");
            JsonArray files = new JsonArray();
            for (String productId : ex.param("productIds").split(",")) {
                if (!table.has(productId)) {
                    continue;
                }
                for (JsonElement file : table.getAsJsonArray(productId)) {
                    JsonObject answered = file.getAsJsonObject().deepCopy();
                    answered.addProperty("downloadUrl", s.baseUrl() + "/adas/files/"
                            + answered.get("adasConfFileName").getAsString());
                    files.add(answered);
                }
            }
            JsonObject answer = reply(0, "success");
            answer.add("data", files);
            ex.json(answer);
        });
        s.handlePath("/adas/files/", ex -> {
            File file = new File(ex.data().folder("adas_soft"), ex.path().substring("/adas/files/".length()));
            if (file.getCanonicalPath().startsWith(ex.data().folder("adas_soft").getCanonicalPath() + File.separator)
                    && file.isFile()) {
                ex.file(file);
            } else {
                ex.notFound();
            }
        });
    }

    private static JsonObject reply(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", message);
        return answer;
    }
}

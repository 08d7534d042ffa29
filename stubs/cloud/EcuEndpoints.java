// Stand-in for the vendor's ECU-data, security-gateway and device-certificate services: the endpoints of the
// ECU programming and certificate part's jobs on the replacement server; each answers from what is sent and stored.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EcuEndpoints {

    private EcuEndpoints() {
    }

    public static void register(CloudServer server) {
        // ECU data records ("Flash data management"): a signed-in user's uploaded files, listed by serial number.
        server.handle("uploadUserEcuData", ex -> uploadEcuData(ex, server.baseUrl()));
        server.handle("getUserEcuData", EcuEndpoints::listEcuData);
        server.handle("uploadEcuDataDownloadRecord", EcuEndpoints::countEcuDataDownload);
        server.handlePath("/ecu_data_file/", ex -> ex.file(new File(ex.data().folder("ecu_data"),
                new File(ex.path()).getName())));
        // Device certificates: issued, re-issued with new contact data, and serial numbers unbound
        // (ZalreRenIssueTask posts to online_cert_base_url + "/device/auth/pscert/issued").
        server.setting("online_cert_base_url", server.baseUrl() + "/device_cert");
        server.handlePath("/device_cert/device/auth/pscert/issued", EcuEndpoints::issueDeviceCert);
        // The vehicle software's online authorization (BasicCertSubscriber: the connector's request data, signed for the
        // serial number that a device certificate holds).
        server.handlePath("/device_cert/device/auth/pcert/issued", EcuEndpoints::signConnectorRequest);
        // A serial number unbound from a certificate with the code sent to the certificate's contact (CertUnbindFragment).
        server.handlePath("/device_cert/device/auth/vc/unbind/sn", EcuEndpoints::unbindByCode);
        // The IVECO security gateway's service (IvecoAuthHandler): a tablet signs in by serial number and gets a
        // gateway token (CBT); its gateway licence is refused; with the token, an ECU's gateway certificate is issued,
        // the ECU's challenge is signed with the service's key, and the gateway's answer is recorded.
        server.handle("iveco_sgw_login_url", EcuEndpoints::gatewayLogin);
        server.handle("iveco_sgw_license", ex -> ex.json(gatewayReply(403, "no gateway licence for this serial number", null)));
        server.handle("iveco_sgw_step2_url", EcuEndpoints::gatewayCertificate);
        server.handle("iveco_sgw_step3_url", EcuEndpoints::gatewaySignChallenge);
        server.handle("iveco_sgw_step4_url", EcuEndpoints::gatewayTrackResponse);
        // The offline ECU service of the ECU refresh (SkyClient; the package downloads of downloader.DownloadManager2),
        // whose addresses are the app's CommonUtils settings: a device of sky_devices signs in and gets a token; a VIN
        // of sky_vehicles answers its ECUs with their packages (files of sky_packages), which only that token gets.
        app.common.CommonUtils.LOGIN_URL = server.baseUrl() + "/sky/deviceLogin";
        app.common.CommonUtils.VEHICLE_FIND_URL = server.baseUrl() + "/sky/vehicleFindOne";
        server.handlePath("/sky/deviceLogin", EcuEndpoints::skyLogin);
        server.handlePath("/sky/vehicleFindOne", ex -> skyVehicle(ex, server.baseUrl()));
        server.handlePath("/sky/package/", EcuEndpoints::skyPackage);
        // The Chery VDS service of the ECU upgrade dialog (EcuUpgradeDialog2, FlashRequestTask), whose addresses are
        // config.AppState's: upgrade tasks' files by task code (table chery_tasks), ECUs' initial packages (table
        // chery_initial_packages), the ECUs' history versions of a VIN (table chery_history), a task's package key,
        // the files of chery_files, and the flash results uploaded (chery_results).
        String vds = server.baseUrl() + "/chery_vds";
        config.AppState.softDownloadAddressUrl = vds + "/softDownloadAddress";
        config.AppState.initialSoftDownloadAddressUrl = vds + "/initialSoftDownloadAddress";
        config.AppState.historySoftVersionUrl = vds + "/historySoftVersion";
        config.AppState.keyUrl = vds + "/packageKey";
        config.AppState.uploadResultUrl = vds + "/uploadResult";
        config.AppState.fileUrl = vds + "/files/";
        config.AppState.signedFileUrl = vds + "/files/";
        server.handlePath("/chery_vds/softDownloadAddress", EcuEndpoints::cheryTaskFiles);
        server.handlePath("/chery_vds/initialSoftDownloadAddress", EcuEndpoints::cheryInitialPackages);
        server.handlePath("/chery_vds/historySoftVersion", EcuEndpoints::cheryHistory);
        server.handlePath("/chery_vds/packageKey", EcuEndpoints::cheryPackageKey);
        server.handlePath("/chery_vds/uploadResult", EcuEndpoints::cheryUploadResult);
        server.handlePath("/chery_vds/files/", ex -> ex.file(new File(ex.data().folder("chery_files"), new File(ex.path()).getName())));
        // The DFPV OEM service of the DFPV download dialog (OemServiceClient, its addresses moved onto cloud_base_url):
        // an account of dfpv_accounts ({USERID: PASSWORD}) signs in for a token (dfpv_tokens); with it an ECU's part
        // number gets its file (dfpv_files/PARTNUM/VERCODE.zip, the newest), and the download notices sent about a
        // file are kept by file id (dfpv_download_notices); a token it did not give is refused (702).
        server.handlePath("/VehicleAppService/login", EcuEndpoints::dfpvLogin);
        server.handlePath("/VehicleAppService/requestFile", ex -> dfpvFile(ex, server.baseUrl()));
        server.handlePath("/VehicleAppService/notifyState", EcuEndpoints::dfpvNotice);
        server.handlePath("/VehicleAppService/files/", ex -> ex.file(new File(ex.data().folder("dfpv_files"),
                ex.path().substring("/VehicleAppService/files/".length()))));
        // The WD online programming server of the WD programming dialog (fendemex.WdServiceClient, its address the
        // wd_service_url setting): an ECU's programming file by part number (wd_files/PARTNUM/VERCODE.bin, the newest),
        // its BEC data (table wd_bec, by part number) and its certificates (table wd_certs: part number to {kind: cert}).
        server.setting("wd_service_url", server.baseUrl() + "/wd");
        server.handlePath("/wd/requestFile", ex -> wdFile(ex, server.baseUrl()));
        server.handlePath("/wd/becInfo", ex -> wdAnswer(ex, "becinfo", ex.data().table("wd_bec").get(wdPart(ex))));
        server.handlePath("/wd/certInfo", ex -> {
            JsonObject certs = ex.data().table("wd_certs").getAsJsonObject(wdPart(ex));
            wdAnswer(ex, "cert", certs == null ? null : certs.get(ex.param("kind")));
        });
        server.handlePath("/wd/files/", ex -> ex.file(new File(ex.data().folder("wd_files"), ex.path().substring("/wd/files/".length()))));
        // The GWM ECU service of the ECU file download dialog (app.download2.DownloadEcuDialog; its hosts moved onto
        // cloud_base_url): an account of gwm_ecu_accounts ({sn: pwd}) signs in for a token (gwm_ecu_tokens); with it the
        // file tree lists the ECUs of gwm_ecu_files (TREEID/VERSION/FILE), an ECU's newest file is described and
        // downloaded, and a VIN's model, anti-theft and ECU configurations are answered from gwm_ecu_model_config
        // ({vin: model}), gwm_ecu_guard_config ({vin: {field: value}}) and gwm_ecu_pzz_config ({vin: [{ecuCode, ...}]}).
        // A token it did not give is refused (90), a wrong check code too (99).
        String gwm = "/ecu_service/rest/interfaceRestFul/";
        server.handlePath(gwm + "login", EcuEndpoints::gwmLogin);
        server.handlePath(gwm + "getDirVerson", ex -> gwmReply(ex, gwmAccount(ex, "token", "") != null, Map.of("data", Map.of())));
        server.handlePath(gwm + "getTree", EcuEndpoints::gwmTree);
        server.handlePath(gwm + "getFileInfo", EcuEndpoints::gwmFileInfo);
        server.handlePath(gwm + "getFile", EcuEndpoints::gwmFile);
        server.handlePath(gwm + "modelGetConfigInfo", ex -> gwmConfig(ex, "gwm_ecu_model_config"));
        server.handlePath(gwm + "guardGetConfigInfo", ex -> gwmConfig(ex, "gwm_ecu_guard_config"));
        server.handlePath(gwm + "pzzGetConfigInfo", EcuEndpoints::gwmPzzConfig);
    }

    // ---- GWM ----

    private static String md5(byte[] content) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(content)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Sends the answer (returnCode 10 and the fields) when ok; a refusal already went out otherwise. */
    private static void gwmReply(Exchange ex, boolean ok, Map<String, ?> fields) throws Exception {
        if (ok) {
            JsonObject reply = CloudData.GSON.toJsonTree(fields).getAsJsonObject();
            reply.addProperty("success", true);
            reply.addProperty("returnCode", 10);
            ex.json(reply);
        }
    }

    private static void gwmRefuse(Exchange ex, String prefix, int code, String message) throws Exception {
        ex.json(Map.of(prefix + "success", false, prefix + "returnCode", code, prefix + "message", message));
    }

    /**
     * The account of the token field, when the request's check code is the MD5 of checked (null: not checked);
     * otherwise null, with the refusal sent (fields and codes prefixed "pzz" on the anti-theft platform's requests).
     */
    private static String gwmAccount(Exchange ex, String tokenField, String checked) throws Exception {
        String prefix = tokenField.startsWith("pzz") ? "pzz" : "";
        JsonObject tokens = ex.data().table("gwm_ecu_tokens");
        if (!tokens.has(ex.param(tokenField))) {
            gwmRefuse(ex, prefix, 90, "token invalid");
            return null;
        }
        if (!checked.isEmpty() && !md5(checked.getBytes(StandardCharsets.UTF_8)).equals(ex.param(prefix + "checkCode"))) {
            gwmRefuse(ex, prefix, 99, "check code error");
            return null;
        }
        return tokens.get(ex.param(tokenField)).getAsString();
    }

    private static void gwmLogin(Exchange ex) throws Exception {
        String sn = ex.param("sn");
        String pwd = ex.param("pwd");
        JsonObject accounts = ex.data().table("gwm_ecu_accounts");
        if (!md5((sn + pwd).getBytes(StandardCharsets.UTF_8)).equals(ex.param("checkCode"))) {
            gwmRefuse(ex, "", 99, "check code error");
        } else if (!accounts.has(sn) || !accounts.get(sn).getAsString().equals(pwd)) {
            gwmRefuse(ex, "", 80, "wrong account or password");
        } else {
            String token = UUID.randomUUID().toString();
            synchronized (EcuEndpoints.class) {
                JsonObject tokens = ex.data().table("gwm_ecu_tokens");
                tokens.addProperty(token, sn);
                ex.data().saveTable("gwm_ecu_tokens", tokens);
            }
            gwmReply(ex, true, Map.of("data", Map.of("token", token)));
        }
    }

    private static void gwmTree(Exchange ex) throws Exception {
        if (gwmAccount(ex, "token", "") == null) {
            return;
        }
        List<Map<String, String>> nodes = new ArrayList<>();
        File[] ecus = ex.data().folder("gwm_ecu_files").listFiles(File::isDirectory);
        Arrays.sort(ecus);
        for (File ecu : ecus) {
            nodes.add(Map.of("id", ecu.getName(), "text", ecu.getName()));
        }
        gwmReply(ex, true, Map.of("data", nodes));
    }

    /** The newest file of an ECU of the tree (TREEID/VERSION/FILE), or null. */
    private static File gwmNewestFile(Exchange ex, String treeId) throws Exception {
        File root = ex.data().folder("gwm_ecu_files");
        File[] versions = new File(root, treeId).listFiles(File::isDirectory);
        if (treeId.isEmpty() || versions == null || versions.length == 0
                || !new File(root, treeId).getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            return null;
        }
        Arrays.sort(versions);
        File[] files = versions[versions.length - 1].listFiles(File::isFile);
        return files == null || files.length == 0 ? null : files[0];
    }

    private static void gwmFileInfo(Exchange ex) throws Exception {
        String treeId = ex.param("treeID");
        if (gwmAccount(ex, "token", treeId) == null) {
            return;
        }
        File file = gwmNewestFile(ex, treeId);
        if (file == null) {
            gwmRefuse(ex, "", 44, "no file for this ECU");
            return;
        }
        String version = file.getParentFile().getName();
        gwmReply(ex, true, Map.of("data", Map.of("id", treeId + "/" + version, "name", file.getName(), "version", version,
                "fileCode", md5(java.nio.file.Files.readAllBytes(file.toPath())), "size", String.valueOf(file.length()))));
    }

    /** The file of an id that getFileInfo answered (TREEID/VERSION); a refused request gets no file (403). */
    private static void gwmFile(Exchange ex) throws Exception {
        String id = ex.param("id");
        JsonObject tokens = ex.data().table("gwm_ecu_tokens");
        File root = ex.data().folder("gwm_ecu_files");
        File version = new File(root, id);
        File[] files = version.listFiles(File::isFile);
        if (!tokens.has(ex.param("token")) || !md5(id.getBytes(StandardCharsets.UTF_8)).equals(ex.param("checkCode"))) {
            ex.reply(403, "text/plain", "refused".getBytes(StandardCharsets.UTF_8));
        } else if (files == null || files.length == 0 || !version.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            ex.notFound();
        } else {
            ex.file(files[0]);
        }
    }

    private static void gwmConfig(Exchange ex, String table) throws Exception {
        String vin = ex.param("vin");
        if (gwmAccount(ex, "token", ex.param("token") + vin) == null) {
            return;
        }
        JsonElement config = ex.data().table(table).get(vin);
        if (config == null) {
            gwmRefuse(ex, "", -1, "no configuration of this VIN");
        } else if (table.equals("gwm_ecu_model_config")) {
            gwmReply(ex, true, Map.of("configInfo", Map.of("wholeVehicleModelNum", config.getAsString())));
        } else {
            JsonObject reply = config.getAsJsonObject().deepCopy();
            reply.addProperty("success", true);
            reply.addProperty("returnCode", 10);
            ex.json(reply);
        }
    }

    private static void gwmPzzConfig(Exchange ex) throws Exception {
        String vin = ex.param("pzzvin");
        String ecuCode = ex.param("pzzecuCode");
        if (gwmAccount(ex, "pzztoken", ex.param("pzztoken") + vin + ecuCode) == null) {
            return;
        }
        JsonArray configs = ex.data().table("gwm_ecu_pzz_config").getAsJsonArray(vin);
        JsonArray found = new JsonArray();
        for (int i = 0; configs != null && i < configs.size(); i++) {
            JsonObject config = configs.get(i).getAsJsonObject();
            if (ecuCode.isEmpty() || ecuCode.equals(config.get("ecuCode").getAsString())) {
                found.add(config);
            }
        }
        if (found.size() == 0) {
            gwmRefuse(ex, "pzz", -1, "no configuration of this VIN and ECU");
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("pzzsuccess", true);
        reply.addProperty("pzzreturnCode", 10);
        reply.add("pzzconfigInfo", found);
        ex.json(reply);
    }

    // ---- WD ----

    private static String wdPart(Exchange ex) {
        JsonObject request = ex.json();
        return request.has("partnum") ? request.get("partnum").getAsString() : "";
    }

    private static void wdAnswer(Exchange ex, String field, JsonElement value) throws Exception {
        if (value == null) {
            ex.json(Map.of("code", 404, "message", "nothing kept for this ECU"));
        } else {
            ex.json(Map.of("code", 0, "message", "", "data", Map.of(field, value.getAsString())));
        }
    }

    private static void wdFile(Exchange ex, String baseUrl) throws Exception {
        String partnum = wdPart(ex);
        File[] files = new File(ex.data().folder("wd_files"), partnum).listFiles((dir, name) -> name.endsWith(".bin"));
        if (partnum.isEmpty() || files == null || files.length == 0) {
            ex.json(Map.of("code", 404, "message", "no file for this ECU"));
            return;
        }
        Arrays.sort(files);
        File file = files[files.length - 1];
        String vercode = file.getName().substring(0, file.getName().length() - 4);
        ex.json(Map.of("code", 0, "message", "", "data", Map.of("url", baseUrl + "/wd/files/" + partnum + "/" + file.getName(),
                "md5", md5(java.nio.file.Files.readAllBytes(file.toPath())), "fileName", file.getName(), "fileid", partnum + "_" + vercode, "vercode", vercode)));
    }

    // ---- DFPV ----

    private static void dfpvLogin(Exchange ex) throws Exception {
        JsonObject request = com.google.gson.JsonParser.parseString(ex.param("params")).getAsJsonObject();
        String userId = request.get("userid").getAsString();
        JsonObject accounts = ex.data().table("dfpv_accounts");
        if (!accounts.has(userId) || !accounts.get(userId).getAsString().equals(request.get("password").getAsString())) {
            ex.json(Map.of("code", 701, "message", "wrong account or password"));
            return;
        }
        String token = UUID.randomUUID().toString();
        synchronized (EcuEndpoints.class) {
            JsonObject tokens = ex.data().table("dfpv_tokens");
            tokens.addProperty(token, userId);
            ex.data().saveTable("dfpv_tokens", tokens);
        }
        ex.json(Map.of("code", 600, "token", token));
    }

    /** The account of the request's token, or null (then the 702 answer is sent). */
    private static String dfpvAccount(Exchange ex) throws Exception {
        JsonObject tokens = ex.data().table("dfpv_tokens");
        if (!tokens.has(ex.param("dptokens"))) {
            ex.json(Map.of("code", 702, "message", "token invalid"));
            return null;
        }
        return tokens.get(ex.param("dptokens")).getAsString();
    }

    private static void dfpvFile(Exchange ex, String baseUrl) throws Exception {
        if (dfpvAccount(ex) == null) {
            return;
        }
        String partnum = com.google.gson.JsonParser.parseString(ex.param("params")).getAsJsonObject().get("partnum").getAsString();
        File[] files = new File(ex.data().folder("dfpv_files"), partnum).listFiles((dir, name) -> name.endsWith(".zip"));
        if (partnum.isEmpty() || files == null || files.length == 0) {
            ex.json(Map.of("code", 608, "message", "no file for this ECU"));
            return;
        }
        Arrays.sort(files);
        File file = files[files.length - 1];
        String vercode = file.getName().substring(0, file.getName().length() - 4);
        ex.json(Map.of("code", 604, "message", "", "body", List.of(Map.of("url", baseUrl + "/VehicleAppService/files/"
                + partnum + "/" + file.getName(), "md5", md5(java.nio.file.Files.readAllBytes(file.toPath())), "fileid", partnum + "_" + vercode, "vercode", vercode))));
    }

    private static void dfpvNotice(Exchange ex) throws Exception {
        if (dfpvAccount(ex) == null) {
            return;
        }
        JsonObject notice = com.google.gson.JsonParser.parseString(ex.param("params")).getAsJsonObject();
        String fileId = notice.get("fileid").getAsString();
        synchronized (EcuEndpoints.class) {
            JsonObject notices = ex.data().table("dfpv_download_notices");
            if (!notices.has(fileId)) {
                notices.add(fileId, new JsonArray());
            }
            notices.getAsJsonArray(fileId).add(notice);
            ex.data().saveTable("dfpv_download_notices", notices);
        }
        ex.json(Map.of("code", 600, "message", ""));
    }

    // ---- Chery VDS ----

    private static JsonObject cheryReply(boolean found, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", found ? "1" : "2");
        reply.addProperty("message", message);
        return reply;
    }

    /** The files of each upgrade task whose code is asked for ("|" between codes), with their sizes. */
    private static void cheryTaskFiles(Exchange ex) throws Exception {
        JsonObject tasks = ex.data().table("chery_tasks");
        JsonArray detail = new JsonArray();
        for (String code : ex.param("Code").split("\\|")) {
            JsonObject task = tasks.getAsJsonObject(code);
            if (task == null) {
                continue;
            }
            for (JsonElement file : task.getAsJsonArray("files")) {
                JsonObject item = file.getAsJsonObject().deepCopy();
                String name = item.get("fileName").getAsString();
                item.addProperty("TaskCode", code);
                item.addProperty("Address", name);
                item.addProperty("attachmentSize", new File(ex.data().folder("chery_files"), name).length());
                detail.add(item);
            }
        }
        JsonObject reply = cheryReply(detail.size() > 0, detail.size() > 0 ? "" : "no upgrade task of these codes");
        reply.add("Detail", detail);
        reply.addProperty("isSupportRsa156", false);
        ex.json(reply);
    }

    /** The initial package of each ECU asked for ("|" between ECUs); its files are named by the vehicle software. */
    private static void cheryInitialPackages(Exchange ex) throws Exception {
        JsonObject packages = ex.data().table("chery_initial_packages");
        JsonArray detail = new JsonArray();
        for (String ecu : ex.param("QueryDetail").split("\\|")) {
            if (packages.has(ecu)) {
                JsonObject item = new JsonObject();
                item.addProperty("ecu", ecu);
                item.addProperty("Address", packages.get(ecu).getAsString());
                detail.add(item);
            }
        }
        JsonObject reply = cheryReply(detail.size() > 0, detail.size() > 0 ? "" : "no initial package of these ECUs");
        reply.add("Detail", detail);
        ex.json(reply);
    }

    /** The history versions of the ECUs asked for, of the VIN's table entry. */
    private static void cheryHistory(Exchange ex) throws Exception {
        JsonObject request = ex.json();
        JsonArray versions = ex.data().table("chery_history").getAsJsonArray(request.get("Vin").getAsString());
        JsonArray detail = new JsonArray();
        for (JsonElement asked : request.getAsJsonArray("Detail")) {
            String ecu = asked.getAsJsonObject().get("Ecu").getAsString();
            for (JsonElement version : versions == null ? new JsonArray() : versions) {
                if (ecu.equals(version.getAsJsonObject().get("ecu").getAsString())) {
                    detail.add(version);
                }
            }
        }
        JsonObject reply = cheryReply(true, "");
        reply.add("Detail", detail);
        ex.json(reply);
    }

    /** The key of an upgrade task's encrypted package, as the table holds it for the tablet. */
    private static void cheryPackageKey(Exchange ex) throws Exception {
        JsonObject task = ex.data().table("chery_tasks").getAsJsonObject(ex.json().get("code").getAsString());
        JsonObject reply = cheryReply(task != null && task.has("key"), task != null && task.has("key") ? "" : "no key for this task");
        if (task != null && task.has("key")) {
            reply.addProperty("keyValue", task.get("key").getAsString());
        }
        ex.json(reply);
    }

    /** A flash result: its parameters in table chery_results, its report kept under chery_results/. */
    private static void cheryUploadResult(Exchange ex) throws Exception {
        JsonObject results = ex.data().table("chery_results");
        String id = String.valueOf(results.size() + 1);
        JsonObject row = new JsonObject();
        row.addProperty("params", ex.param("params"));
        Exchange.Upload report = ex.upload("file");
        if (report != null) {
            row.addProperty("report", ex.data().store("chery_results", id + "_" + report.fileName, report.content).getName());
        }
        results.add(id, row);
        ex.data().saveTable("chery_results", results);
        ex.json(cheryReply(true, ""));
    }

    // ---- offline ECU service ----

    private static void skyLogin(Exchange ex) throws Exception {
        JsonObject request = ex.json();
        String deviceId = request.has("deviceId") ? request.get("deviceId").getAsString() : "";
        JsonObject device = ex.data().table("sky_devices").getAsJsonObject(deviceId);
        JsonObject reply = new JsonObject();
        if (device == null || !request.has("serviceProviderId")
                || !device.get("serviceProviderId").getAsString().equals(request.get("serviceProviderId").getAsString())) {
            reply.addProperty("code", 401);
            reply.addProperty("msg", "device not registered with this service provider");
            ex.json(reply);
            return;
        }
        JsonObject tokens = ex.data().table("sky_tokens");
        JsonObject data = new JsonObject();
        data.addProperty("token", UUID.randomUUID().toString());
        data.addProperty("refreshToken", UUID.randomUUID().toString());
        tokens.addProperty(data.get("token").getAsString(), deviceId);
        ex.data().saveTable("sky_tokens", tokens);
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        ex.json(reply);
    }

    /** The stored vehicle of the VIN, each ECU package with its address and the size of its file. */
    private static void skyVehicle(Exchange ex, String base) throws Exception {
        JsonObject request = ex.json();
        JsonObject vehicle = ex.data().table("sky_vehicles").getAsJsonObject(request.has("vin") ? request.get("vin").getAsString() : "");
        JsonObject reply = new JsonObject();
        if (vehicle == null) {
            reply.addProperty("code", 404);
            reply.addProperty("msg", "no vehicle of this VIN");
            ex.json(reply);
            return;
        }
        for (JsonElement ecu : vehicle.getAsJsonArray("ecuList")) {
            JsonObject ecuPackage = ecu.getAsJsonObject().getAsJsonObject("offlineEcuPackage");
            String name = ecuPackage.get("name").getAsString();
            ecuPackage.addProperty("url", base + "/sky/package/" + name);
            ecuPackage.addProperty("filesize", new File(ex.data().folder("sky_packages"), name).length());
        }
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        reply.add("result", vehicle);
        ex.json(reply);
    }

    private static void skyPackage(Exchange ex) throws Exception {
        if (!ex.data().table("sky_tokens").has(ex.header("token"))) {
            ex.reply(401, "text/plain;charset=utf-8", "Token is invalid!".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.file(new File(ex.data().folder("sky_packages"), new File(ex.path()).getName()));
    }

    // ---- security gateway ----

    /** The gateway service's answer: result.errorCode 1 is success, data its values. */
    private static JsonObject gatewayReply(int errorCode, String message, JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("errorCode", errorCode);
        result.addProperty("message", message);
        result.add("data", data == null ? new JsonObject() : data);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", errorCode == 1);
        reply.add("result", result);
        return reply;
    }

    private static void gatewayLogin(Exchange ex) throws Exception {
        if (ex.param("cc").isEmpty() || ex.param("serial_number").isEmpty()) {
            ex.json(gatewayReply(401, "sign in first", null));
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject session = new JsonObject();
        session.addProperty("serial_number", ex.param("serial_number"));
        session.addProperty("cc", ex.param("cc"));
        session.addProperty("iat", String.valueOf(now));
        session.addProperty("exp", String.valueOf(now + 3600));
        String cbt = UUID.randomUUID().toString();
        JsonObject sessions = ex.data().table("sgw_sessions");
        sessions.add(cbt, session);
        ex.data().saveTable("sgw_sessions", sessions);
        JsonObject data = new JsonObject();
        data.addProperty("CBT", cbt);
        data.addProperty("iat", session.get("iat").getAsString());
        data.addProperty("exp", session.get("exp").getAsString());
        ex.json(gatewayReply(1, "success", data));
    }

    /** The signed-in gateway session of the request's token (and session id, once one is given); null when none. */
    private static JsonObject gatewaySession(Exchange ex, JsonObject sessions, boolean withSessionId) {
        JsonObject session = sessions.getAsJsonObject(ex.param("cbt"));
        if (session == null || Long.parseLong(session.get("exp").getAsString()) < System.currentTimeMillis() / 1000) {
            return null;
        }
        if (withSessionId && (!session.has("sessionId") || !session.get("sessionId").getAsString().equals(ex.param("sessionID")))) {
            return null;
        }
        return session;
    }

    private static void gatewayCertificate(Exchange ex) throws Exception {
        JsonObject sessions = ex.data().table("sgw_sessions");
        JsonObject session = gatewaySession(ex, sessions, false);
        if (session == null) {
            ex.json(gatewayReply(401, "gateway token not valid", null));
            return;
        }
        JsonObject cert = new JsonObject();
        cert.addProperty("ecu_uuid", ex.param("ecuCertStoreUUID"));
        cert.addProperty("ecu_sn", ex.param("ecuSN"));
        cert.addProperty("ecu_pt", ex.param("ecuPolicyType"));
        cert.addProperty("serial_number", session.get("serial_number").getAsString());
        cert.addProperty("exp", session.get("exp").getAsString());
        cert.addProperty("cespk", Base64.getEncoder().encodeToString(serviceKeys(ex).getPublic().getEncoded()));
        String sessionId = UUID.randomUUID().toString();
        session.addProperty("sessionId", sessionId);
        ex.data().saveTable("sgw_sessions", sessions);
        JsonObject data = new JsonObject();
        data.addProperty("sessionId", sessionId);
        data.addProperty("ADAcertificate", Base64.getEncoder().encodeToString(CloudData.GSON.toJson(cert).getBytes(StandardCharsets.UTF_8)));
        ex.json(gatewayReply(1, "success", data));
    }

    /** Signs the ECU's challenge (hex) with the service's key (SHA256withRSA); the answer is the signature in hex. */
    private static void gatewaySignChallenge(Exchange ex) throws Exception {
        JsonObject session = gatewaySession(ex, ex.data().table("sgw_sessions"), true);
        String challenge = ex.param("ecuChallenge");
        if (session == null || challenge.isEmpty() || challenge.length() % 2 != 0 || !challenge.matches("[0-9A-Fa-f]+")) {
            ex.json(gatewayReply(session == null ? 401 : 400, session == null ? "gateway session not valid" : "no ECU challenge", null));
            return;
        }
        byte[] bytes = new byte[challenge.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(challenge.substring(2 * i, 2 * i + 2), 16);
        }
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(serviceKeys(ex).getPrivate());
        signer.update(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : signer.sign()) {
            hex.append(String.format("%02X", b));
        }
        JsonObject data = new JsonObject();
        data.addProperty("ecuChallengeResponse", hex.toString());
        ex.json(gatewayReply(1, "success", data));
    }

    private static void gatewayTrackResponse(Exchange ex) throws Exception {
        JsonObject sessions = ex.data().table("sgw_sessions");
        JsonObject session = gatewaySession(ex, sessions, true);
        if (session == null || ex.param("sGWChallengeCheckResp").isEmpty()) {
            ex.json(gatewayReply(session == null ? 401 : 400, session == null ? "gateway session not valid" : "no gateway answer", null));
            return;
        }
        session.addProperty("gatewayResponse", ex.param("sGWChallengeCheckResp"));
        ex.data().saveTable("sgw_sessions", sessions);
        ex.json(gatewayReply(1, "success", null));
    }

    private static Map<String, Object> answer(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    // ---- ECU data records ----

    private static void uploadEcuData(Exchange ex, String base) throws Exception {
        Exchange.Upload file = ex.upload("file");
        if (file == null || ex.param("serial_number").isEmpty()) {
            ex.json(answer(400, "no file or serial number"));
            return;
        }
        JsonObject table = ex.data().table("ecu_data");
        String id = String.valueOf(table.size() + 1);
        ex.data().store("ecu_data", id + "_" + file.fileName, file.content);
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("serial_number", ex.param("serial_number"));
        record.addProperty("user_id", ex.param("user_id"));
        record.addProperty("data_info", file.fileName);
        record.addProperty("data_type", "1");
        record.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.addProperty("down_load_url", base + "/ecu_data_file/" + id + "_" + file.fileName);
        record.addProperty("upload", true);
        record.addProperty("times", 0);
        table.add(id, record);
        ex.data().saveTable("ecu_data", table);
        ex.json(answer(0, "success"));
    }

    private static void listEcuData(Exchange ex) throws Exception {
        int page = Math.max(1, parse(ex.param("page"), 1));
        int size = Math.max(1, parse(ex.param("size"), 50));
        JsonArray mine = new JsonArray();
        for (Map.Entry<String, JsonElement> e : ex.data().table("ecu_data").entrySet()) {
            JsonObject record = e.getValue().getAsJsonObject();
            if (record.get("serial_number").getAsString().equals(ex.param("serial_number"))
                    && record.get("user_id").getAsString().equals(ex.param("user_id"))) {
                mine.add(record);
            }
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            pageItems.add(mine.get(i));
        }
        Map<String, Object> reply = answer(0, "success");
        reply.put("data", pageItems);
        ex.json(reply);
    }

    private static void countEcuDataDownload(Exchange ex) throws Exception {
        JsonObject table = ex.data().table("ecu_data");
        JsonObject record = table.getAsJsonObject(ex.param("id"));
        if (record == null) {
            ex.json(answer(404, "no such record"));
            return;
        }
        record.addProperty("times", record.get("times").getAsInt() + 1);
        ex.data().saveTable("ecu_data", table);
        ex.json(answer(0, "success"));
    }

    private static int parse(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- device certificates ----

    /** The IV of the request's AES content (the app's CryptoUtils.encrypt is called with it). */
    private static final byte[] CONTENT_IV = "PLACEHOLDER_KEY_".getBytes(StandardCharsets.UTF_8);

    /**
     * reqType 1 issues a certificate for sn (or adds sn to the sent certificate), 2 re-issues the sent certificate
     * with the contact data of the signed, encrypted content, 3 unbinds sn from it. The answer's data is the new
     * certificate: Base64 of its JSON, signed with the service's RSA key, whose public half it carries (cespk).
     */
    private static void issueDeviceCert(Exchange ex) throws Exception {
        String sn = ex.param("sn");
        int reqType = parse(ex.param("reqType"), 0);
        JsonObject certs = ex.data().table("device_certs");
        JsonObject cert;
        if (ex.param("certId").isEmpty()) {
            if (reqType != 1 || sn.isEmpty()) {
                ex.json(refusal("405-004", "no certificate"));
                return;
            }
            cert = new JsonObject();
            cert.addProperty("certId", UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase());
            cert.addProperty("sn", sn);
        } else {
            cert = certs.getAsJsonObject(ex.param("certId"));
            if (cert == null) {
                ex.json(refusal("500-001", "unknown certificate"));
                return;
            }
            JsonObject request = openContent(ex);
            if (request == null) {
                ex.json(refusal("500-002", "content not signed by the device"));
                return;
            }
            List<String> sns = new ArrayList<>(Arrays.asList(cert.get("sn").getAsString().split(",")));
            sns.remove("");
            if (reqType == 3) {
                if (!sns.remove(sn)) {
                    ex.json(refusal("403-010", "serial number not bound"));
                    return;
                }
            } else if (reqType == 1 && !sns.contains(sn)) {
                sns.add(sn);
            } else if (reqType == 2) {
                for (String key : new String[]{"phone", "email", "areaCode"}) {
                    if (request.has(key)) {
                        cert.addProperty(key, request.get(key).getAsString());
                    }
                }
            }
            cert.addProperty("sn", String.join(",", sns));
        }
        KeyPair keys = serviceKeys(ex);
        Calendar now = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        cert.addProperty("issueTime", day.format(now.getTime()));
        now.add(Calendar.YEAR, 1);
        cert.addProperty("expireTime", day.format(now.getTime()));
        cert.addProperty("periodTime", "365");
        cert.addProperty("issuer", "cloud stand-in");
        cert.addProperty("certType", "1");
        cert.addProperty("algorithmId", "SHA256withRSA");
        cert.addProperty("version", "1.0");
        cert.addProperty("cespk", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        cert.remove("certSign");
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(CloudData.GSON.toJson(cert).getBytes(StandardCharsets.UTF_8));
        cert.addProperty("certSign", Base64.getEncoder().encodeToString(signer.sign()));
        certs.add(cert.get("certId").getAsString(), cert);
        ex.data().saveTable("device_certs", certs);
        Map<String, Object> reply = answer(0, "success");
        reply.put("data", Base64.getEncoder().encodeToString(CloudData.GSON.toJson(cert).getBytes(StandardCharsets.UTF_8)));
        ex.json(reply);
    }

    /**
     * Signs the connector's request data (content) for sn with the service's key when a device certificate holds sn;
     * the answer carries the certificate (cip1, Base64 of its JSON), the service's public key (cip2) and the signature
     * (SHA256withRSA of content). A serial number that no certificate holds is refused (405-005); one that an earlier
     * certificate (another tablet's) holds too is refused (403-010) with that certificate, to unbind it from.
     */
    private static void signConnectorRequest(Exchange ex) throws Exception {
        String sn = ex.param("sn");
        List<JsonObject> holders = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : ex.data().table("device_certs").entrySet()) {
            if (!sn.isEmpty() && Arrays.asList(e.getValue().getAsJsonObject().get("sn").getAsString().split(",")).contains(sn)) {
                holders.add(e.getValue().getAsJsonObject());
            }
        }
        if (holders.size() != 1 || ex.param("content").isEmpty()) {
            Map<String, Object> reply = refusal(holders.size() > 1 ? "403-010" : "405-005", holders.size() > 1
                    ? "serial number bound to another device" : holders.isEmpty() ? "serial number not held by a certificate" : "no request data");
            if (holders.size() > 1) {
                reply.put("data", contact(holders.get(0)));
            }
            ex.json(reply);
            return;
        }
        JsonObject holder = holders.get(0);
        KeyPair keys = serviceKeys(ex);
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(ex.param("content").getBytes(StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("cip1", Base64.getEncoder().encodeToString(CloudData.GSON.toJson(holder).getBytes(StandardCharsets.UTF_8)));
        data.addProperty("cip2", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        data.addProperty("sign", Base64.getEncoder().encodeToString(signer.sign()));
        for (Map.Entry<String, JsonElement> e : contact(holder).entrySet()) {
            data.add(e.getKey(), e.getValue());
        }
        Map<String, Object> reply = answer(0, "success");
        reply.put("data", data);
        ex.json(reply);
    }

    /** A certificate's id and contact. */
    private static JsonObject contact(JsonObject cert) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"certId", "phone", "email"}) {
            if (cert.has(key)) {
                data.add(key, cert.get(key));
            }
        }
        return data;
    }

    /** Unbinds sn from certId when verifyCode is the code sent to the certificate's phone (vType 0) or e-mail (1). */
    private static void unbindByCode(Exchange ex) throws Exception {
        JsonObject certs = ex.data().table("device_certs");
        JsonObject cert = certs.getAsJsonObject(ex.param("certId"));
        String key = "1".equals(ex.param("vType")) ? "email" : "phone";
        JsonElement code = cert == null || !cert.has(key) ? null : ex.data().table("codes").get(cert.get(key).getAsString());
        if (code == null || !code.getAsString().equals(ex.param("verifyCode"))) {
            ex.json(refusal("403-011", "wrong verification code"));
            return;
        }
        List<String> sns = new ArrayList<>(Arrays.asList(cert.get("sn").getAsString().split(",")));
        if (!sns.remove(ex.param("sn"))) {
            ex.json(refusal("403-010", "serial number not bound"));
            return;
        }
        cert.addProperty("sn", String.join(",", sns));
        ex.data().saveTable("device_certs", certs);
        ex.json(answer(0, "success"));
    }

    /**
     * The request's device data: key is the AES key encrypted for the service's public key, content the data under
     * it, sign the data's signature by the device key (ceppk) the data names; null when any of it fails.
     */
    private static JsonObject openContent(Exchange ex) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, serviceKeys(ex).getPrivate());
            byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(ex.param("key")));
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(CONTENT_IV));
            String data = new String(aes.doFinal(Base64.getDecoder().decode(ex.param("content"))), StandardCharsets.UTF_8);
            JsonObject request = com.google.gson.JsonParser.parseString(data).getAsJsonObject();
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(request.get("ceppk").getAsString()))));
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(ex.param("sign"))) ? request : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The service's RSA key pair, made on first use and kept in the data folder. */
    private static synchronized KeyPair serviceKeys(Exchange ex) throws Exception {
        JsonObject stored = ex.data().table("device_cert_keys");
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        if (stored.has("private")) {
            PrivateKey privateKey = rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(stored.get("private").getAsString())));
            return new KeyPair(rsa.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(stored.get("public").getAsString()))), privateKey);
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        stored.addProperty("private", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
        stored.addProperty("public", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        ex.data().saveTable("device_cert_keys", stored);
        return keys;
    }

    private static Map<String, Object> refusal(String subCode, String msg) {
        Map<String, Object> reply = answer(1, msg);
        reply.put("subCode", subCode);
        reply.put("subMsg", msg);
        return reply;
    }
}

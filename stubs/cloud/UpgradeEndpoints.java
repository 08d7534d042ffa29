// Stand-in for the vendor's upgrade, order, payment and device-sharing services: the software list of
// a serial and its package downloads (the package files of the data folder), the app's own version,
// the bought packages and activation records of a serial, the payment QR codes and order state of a software purchase, of a package's order (and the packages of its area
// to download once paid) and of repair-database orders (a billing
// stand-in: every order answers unpaid unless a test's own call marks it paid), the sharing price list and the payment of a plan, shared devices with their time
// left and orders, the orders of a serial, a user's invoices, the JD mall's token, and the licence service,
// which always refuses.
package cloud;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class UpgradeEndpoints {

    /** The data folder area that holds the app's own installation files (*.apk); the newest is the latest version. */
    public static final String APP_AREA = "app";
    /** The data folder area that holds the vehicle packages, as packages/AREA/ID/VERSION.zip. */
    public static final String PACKAGE_AREA = "packages";

    private static final Set<String> PAID_ORDERS = ConcurrentHashMap.newKeySet();
    /** The areas a package folder may stand in, by the index the app gives them. */
    private static final List<String> AREAS = List.of("china", "asia", "america", "euro", "reset");

    private UpgradeEndpoints() {
    }

    /** Marks the order paid; for a test's own use only, nothing in the server or the app calls it. */
    public static void markPaid(String orderSn) {
        PAID_ORDERS.add(orderSn);
    }

    public static void register(CloudServer server) {
        // The files of the app and package areas.
        server.handlePath("/upgrade/files/", ex -> {
            File file = new File(ex.data().dir(), ex.path().substring("/upgrade/files/".length()));
            boolean inside = file.getCanonicalPath().startsWith(ex.data().folder(APP_AREA).getCanonicalPath() + File.separator)
                    || file.getCanonicalPath().startsWith(ex.data().folder(PACKAGE_AREA).getCanonicalPath() + File.separator);
            if (inside) {
                ex.file(file);
            } else {
                ex.notFound();
            }
        });
        // The software list of a serial: every package file, at its version.
        server.handle("queryVersions", ex -> {
            List<Map<String, Object>> versions = new ArrayList<>();
            for (File zip : packageFiles(ex)) {
                File soft = zip.getParentFile();
                File area = soft.getParentFile();
                String version = zip.getName().substring(0, zip.getName().length() - 4);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("softId", soft.getName());
                info.put("softName", soft.getName());
                info.put("softNameDesc", soft.getName());
                info.put("isFee", "0");
                info.put("latestVersion", version.startsWith("V") ? version.substring(1) : version);
                info.put("versionDetailId", area.getName() + "/" + soft.getName() + "/" + zip.getName());
                info.put("softClassific", "2");
                info.put("publishTime", time(zip.lastModified()));
                versions.add(info);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 0);
            reply.put("status", 0);
            reply.put("availableSoftVersions", versions);
            reply.put("serverCurrentTime", time(System.currentTimeMillis()));
            ex.json(reply);
        });
        // The upgrade centre's software service (SOAP): the serial's latest packages, each from a package file and
        // fetched from its own address; the service's other questions get an empty answer.
        server.handle("x431paddiagsoftservice.*", ex -> {
            Exchange.SoapCall call = ex.soap();
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 0);
            if (call.method.startsWith("queryLatestDiagSoftsIncrCdn")) {
                List<Map<String, Object>> softs = new ArrayList<>();
                for (File zip : packageFiles(ex)) {
                    File soft = zip.getParentFile();
                    File area = soft.getParentFile();
                    String version = zip.getName().substring(0, zip.getName().length() - 4);
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("softId", soft.getName());
                    info.put("renteBexID", soft.getName());
                    info.put("softName", soft.getName());
                    info.put("versionNo", version);
                    info.put("versionDetailId", area.getName() + "/" + soft.getName() + "/" + zip.getName());
                    info.put("fileName", soft.getName() + "_" + zip.getName());
                    info.put("fileSize", String.valueOf(zip.length()));
                    info.put("lanId", call.params.get("lanId"));
                    info.put("isFee", "0");
                    info.put("cdnAllURL", server.baseUrl() + "/upgrade/files/" + PACKAGE_AREA + "/" + area.getName()
                            + "/" + soft.getName() + "/" + zip.getName());
                    softs.add(info);
                }
                reply.put("isCDNWork", "1");
                reply.put("x431PadSoftIncrList", softs);
            }
            ex.soapReply(call.namespace, call.method + "Response", Map.of("return", reply));
        });
        // The app's own version check: the newest installation file in the data folder.
        server.handle("version.latest", ex -> {
            List<File> files = ex.data().list(APP_AREA);
            Map<String, Object> reply = new LinkedHashMap<>();
            if (files.isEmpty()) {
                reply.put("code", -1);
            } else {
                reply.put("code", 0);
                reply.put("data", Map.of("url", server.baseUrl() + "/upgrade/files/" + APP_AREA + "/"
                        + files.get(files.size() - 1).getName()));
            }
            ex.json(reply);
        });
        // A software package's order: the package is a folder of the package area (packages/AREA/ID/), whose area
        // (china, asia, america, euro, reset) the answer names by its index; placed orders are kept in
        // package_orders.json and stay unpaid unless a test marks them paid.
        server.handle("createPackageOrder", ex -> {
            File soft = null;
            for (File zip : packageFiles(ex)) {
                if (zip.getParentFile().getName().equals(ex.param("packageId"))) {
                    soft = zip.getParentFile();
                }
            }
            if (soft == null || ex.param("serialNo") == null || ex.param("serialNo").isEmpty()) {
                ex.json(Map.of("code", -1, "msg", "no such package"));
                return;
            }
            String orderSn = "PK" + System.nanoTime();
            synchronized (PAID_ORDERS) {
                com.google.gson.JsonObject orders = ex.data().table("package_orders");
                orders.add(orderSn, new com.google.gson.Gson().toJsonTree(Map.of("serialNo", ex.param("serialNo"),
                        "packageId", ex.param("packageId"), "isFirst", ex.param("isFirst"))));
                ex.data().saveTable("package_orders", orders);
            }
            ex.json(Map.of("code", 0, "ordersn", orderSn, "packageArea", AREAS.indexOf(soft.getParentFile().getName())));
        });
        // The software packages a serial number can buy (the pay page's list): those priced in package_prices.json
        // ({packageId: {renteBexName, displayName, totalPrice}}).
        server.handle("getRenteBexPackages", ex -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, com.google.gson.JsonElement> entry : ex.data().table("package_prices").entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>(new com.google.gson.Gson().fromJson(entry.getValue(), Map.class));
                item.put("renteBexId", entry.getKey());
                list.add(item);
            }
            ex.json(Map.of("code", 0, "data", list));
        });
        // The packages of an area (packages/AREA/ID/VERSION.zip), each at its newest version, with its address.
        server.handle("area_package_list", ex -> {
            Map<String, String> latest = new LinkedHashMap<>();
            for (File zip : packageFiles(ex)) {
                if (zip.getParentFile().getParentFile().getName().equals(ex.param("area"))) {
                    latest.put(zip.getParentFile().getName(), server.baseUrl() + "/upgrade/files/" + PACKAGE_AREA + "/"
                            + ex.param("area") + "/" + zip.getParentFile().getName() + "/" + zip.getName());
                }
            }
            List<Map<String, String>> list = new ArrayList<>();
            latest.forEach((id, url) -> list.add(Map.of("softId", id, "url", url)));
            ex.json(Map.of("code", 0, "data", list));
        });
        server.handle("getWechatPayQrCode", ex -> payCode(ex, server, "wechat"));
        server.handle("getAlipayQrCode", ex -> payCode(ex, server, "alipay"));
        server.handle("queryOrderStatus", ex -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 0);
            reply.put("userOrderDTO", Map.of("status", PAID_ORDERS.contains(ex.param("orderSn")) ? 1 : 0));
            ex.json(reply);
        });
        // Device sharing: the price plans kept in the data folder's table share_prices.json.
        server.setting("share_device_base_url", server.baseUrl() + "/share");
        server.handlePath("/share/repair/launch/deviceType/getPriceList", ex -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 0);
            reply.put("data", ex.data().table("share_prices"));
            ex.json(reply);
        });
        // Device sharing: the devices kept in the data folder's table share_devices.json, by serial, each with
        // its paid time left in milliseconds (remainingTime) and its orders.
        server.handlePath("/share/repair/common/isShareDevice/", ex -> {
            String serial = ex.path().substring("/share/repair/common/isShareDevice/".length()).split("/")[0];
            ex.json(Map.of("code", 0, "data", Map.of("shareDevice", ex.data().table("share_devices").has(serial))));
        });
        server.handlePath("/share/repair/launch/device/queryDeviceValid", ex -> {
            com.google.gson.JsonObject device = ex.data().table("share_devices").getAsJsonObject(ex.param("deviceNo"));
            long remaining = device == null || !device.has("remainingTime") ? 0 : device.get("remainingTime").getAsLong();
            ex.json(Map.of("code", 0, "enableUse", remaining > 0, "remainingTime", remaining));
        });
        server.handlePath("/share/repair/launch/sdOrder/getOrderList", ex -> {
            com.google.gson.JsonObject device = ex.data().table("share_devices").getAsJsonObject(ex.param("deviceNo"));
            com.google.gson.JsonArray orders = device == null || !device.has("orders") ? new com.google.gson.JsonArray()
                    : device.getAsJsonArray("orders");
            int pageNo = Integer.parseInt(ex.param("pageNum"));
            int pageSize = Integer.parseInt(ex.param("pageSize"));
            List<Object> page = new ArrayList<>();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(orders.size(), pageNo * pageSize); i++) {
                page.add(orders.get(i));
            }
            ex.json(Map.of("code", 0, "data", Map.of("pageInfo", Map.of("pageNo", pageNo, "totalSize", orders.size()),
                    "dataList", page)));
        });
        // Device sharing: a plan of the price list bought by WeChat Pay. The order is kept in the data folder's table
        // share_pay_orders.json; its payment code is a QR picture of this server's checkout address; it stays unpaid
        // unless a test marks it paid.
        server.handlePath("/share/repair/launch/wxpay/api/preparePay", ex -> {
            boolean known = false;
            for (String list : new String[]{"feeTimeList", "feeCountList"}) {
                com.google.gson.JsonObject prices = ex.data().table("share_prices");
                for (com.google.gson.JsonElement plan : prices.has(list) ? prices.getAsJsonArray(list) : new com.google.gson.JsonArray()) {
                    known |= plan.getAsJsonObject().get("deviceFeeRefId").getAsString().equals(ex.param("deviceFeeRefId"));
                }
            }
            if (!known || ex.param("deviceNo").isEmpty()) {
                ex.json(Map.of("code", -1, "msg", "no such plan"));
                return;
            }
            String orderNo = "SD" + System.nanoTime();
            synchronized (PAID_ORDERS) {
                com.google.gson.JsonObject orders = ex.data().table("share_pay_orders");
                orders.add(orderNo, new com.google.gson.Gson().toJsonTree(Map.of("deviceNo", ex.param("deviceNo"),
                        "amount", ex.param("amount"), "deviceFeeRefId", ex.param("deviceFeeRefId"))));
                ex.data().saveTable("share_pay_orders", orders);
            }
            ex.json(Map.of("code", 0, "data", Map.of("orderNo", orderNo,
                    "codeUrl", server.baseUrl() + "/share/pay/qr?orderNo=" + orderNo)));
        });
        server.handlePath("/share/pay/qr", ex -> {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(
                    server.baseUrl() + "/pay/wechat?orderSn=" + ex.param("orderNo"), com.google.zxing.BarcodeFormat.QR_CODE, 250, 250);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(250, 250, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 250; x++) {
                for (int y = 0; y < 250; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            ex.reply(200, "image/png", png.toByteArray());
        });
        server.handlePath("/share/repair/launch/sdOrder/selectOne", ex -> {
            String orderNo = ex.param("orderNo");
            ex.json(!ex.data().table("share_pay_orders").has(orderNo) ? Map.of("code", -1, "msg", "no such order")
                    : Map.of("code", 0, "data", Map.of("orderNo", orderNo, "payStatus", PAID_ORDERS.contains(orderNo) ? 1 : 0)));
        });
        // Repair-database orders: the package types of the data folder's table cy_order_types.json
        // ({"types":[{orderTypeId, orderTypeName, orderTypePrice}]}); placed orders are kept in cy_orders.json,
        // unpaid unless a test marks them paid.
        server.handle("getCyOrderType", ex -> ex.json(Map.of("cyResult", Map.of("code", 0), "cyOrderTypeResult",
                Map.of("code", 0, "cyOrderTypes", typesOf(ex)))));
        server.handle("getCreateCyUserOrder", ex -> {
            com.google.gson.JsonObject type = null;
            for (com.google.gson.JsonElement t : typesOf(ex)) {
                if (t.getAsJsonObject().get("orderTypeId").getAsString().equals(ex.param("orderTypeId"))) {
                    type = t.getAsJsonObject();
                }
            }
            if (type == null || ex.param("serialNo").isEmpty()) {
                ex.json(Map.of("cyOrderResult", Map.of("code", -1, "message", "no such package type")));
                return;
            }
            String orderNo = "CY" + System.nanoTime();
            com.google.gson.JsonObject order = new com.google.gson.JsonObject();
            order.addProperty("launchOrderNo", orderNo);
            order.addProperty("serialNo", ex.param("serialNo"));
            order.addProperty("orderTypeName", type.get("orderTypeName").getAsString());
            order.addProperty("orderPrice", type.get("orderTypePrice").getAsDouble());
            order.addProperty("orderCreateTime", time(System.currentTimeMillis()));
            synchronized (PAID_ORDERS) {
                com.google.gson.JsonObject orders = ex.data().table("cy_orders");
                orders.add(orderNo, order);
                ex.data().saveTable("cy_orders", orders);
            }
            ex.json(Map.of("cyOrderResult", Map.of("code", 0, "launchOrderNo", orderNo)));
        });
        server.handle("getCyOrderInfo", ex -> {
            com.google.gson.JsonObject order = ex.data().table("cy_orders").getAsJsonObject(ex.param("launchOrderNo"));
            if (order == null) {
                ex.json(Map.of("cyOrderInfoResult", Map.of("code", -1, "message", "no such order")));
                return;
            }
            order.addProperty("orderStatus", PAID_ORDERS.contains(ex.param("launchOrderNo")) ? 1 : 0);
            ex.json(Map.of("cyOrderInfoResult", Map.of("code", 0, "cyOrderInfo", order)));
        });
        server.handle("cancleCyOrder", ex -> {
            synchronized (PAID_ORDERS) {
                com.google.gson.JsonObject orders = ex.data().table("cy_orders");
                boolean known = orders.remove(ex.param("launchOrderNo")) != null;
                ex.data().saveTable("cy_orders", orders);
                ex.json(Map.of("code", known ? 0 : -1));
            }
        });
        server.handle("alipayQrCodeCy", ex -> {
            com.google.gson.JsonObject order = ex.data().table("cy_orders").getAsJsonObject(ex.param("orderNo"));
            ex.json(order == null ? Map.of("code", -1) : Map.of("code", 0, "resultData", Map.of("qrCode",
                    server.baseUrl() + "/pay/alipay?orderSn=" + ex.param("orderNo"), "totalPrice", order.get("orderPrice"))));
        });
        server.handle("getCyOrderWXPay", ex -> {
            String orderNo = ex.param("launchOrderNo");
            com.google.gson.JsonObject order = ex.data().table("cy_orders").getAsJsonObject(orderNo);
            ex.json(Map.of("wxPayResult", order == null ? Map.of("code", -1) : Map.of("code", 0, "resultData", Map.of(
                    "outTradeNo", orderNo, "codeUrl", server.baseUrl() + "/pay/wechat?orderSn=" + orderNo,
                    "price", order.get("orderPrice")))));
        });
        server.handle("getCyOrderUnionPay", ex -> {
            String orderNo = ex.param("launchOrderNo");
            boolean known = ex.data().table("cy_orders").has(orderNo);
            ex.json(Map.of("wsresult", known ? Map.of("code", 0, "data", "TN" + orderNo) : Map.of("code", -1)));
        });
        // Subscriptions: the bought software packages of a serial with their expiry, from the data folder's table
        // subscriptions.json ({SERIAL: [{goodsName, dateFreeEndTime, freeEndTime, isExpired}]}).
        server.handle("querySpListBuyed", ex -> {
            String serial = ex.param("serialNo");
            com.google.gson.JsonObject table = ex.data().table("subscriptions");
            Object list = table.has(serial) ? table.get(serial) : List.of();
            ex.json(Map.of("code", 0, "data", Map.of("serialNo", serial, "dataList", list)));
        });
        // Renewal reminders of the update centre: a serial's packages that are due for renewal, from the data folder's
        // table soft_update_infos.json ({SERIAL: [{softName, renteBexId, currentVersionNo, remindList}]}).
        server.handle("getSoftUpdateInfo", ex -> {
            com.google.gson.JsonObject table = ex.data().table("soft_update_infos");
            String serial = ex.param("serialNo");
            ex.json(Map.of("code", 0, "updateInfos", serial != null && table.has(serial) ? table.get(serial) : List.of()));
        });
        // Activation records: the renewal cards charged to a serial, from the data folder's table
        // renewal_records.json ({SERIAL: [{cardNo, consumeDate, freeEndTime}]}).
        server.handle("query_latest_renewal_card_record_url", ex -> {
            com.google.gson.JsonObject table = ex.data().table("renewal_records");
            String serial = ex.param("serialNo");
            ex.json(Map.of("code", 0, "data", table.has(serial) ? table.get(serial) : List.of()));
        });
        // Orders: the orders of a serial, from the data folder's table orders.json ({SERIAL: [{ordersn, ordername,
        // totalprice, status}]}), over SOAP (getUserOrderList).
        server.handle("userorderservice.*", ex -> {
            Exchange.SoapCall call = ex.soap();
            com.google.gson.JsonObject table = ex.data().table("orders");
            String serial = call.params.get("serialNo");
            List<Map<String, String>> orders = new ArrayList<>();
            if ("getUserOrderList".equals(call.method) && serial != null && table.has(serial)) {
                for (com.google.gson.JsonElement order : table.getAsJsonArray(serial)) {
                    Map<String, String> fields = new LinkedHashMap<>();
                    for (Map.Entry<String, com.google.gson.JsonElement> f : order.getAsJsonObject().entrySet()) {
                        fields.put(f.getKey(), f.getValue().getAsString());
                    }
                    orders.add(fields);
                }
            }
            ex.soapReply(call.namespace, call.method + "Response", Map.of("return", Map.of("code", 0, "orderList", orders)));
        });
        // Invoices: the invoice titles of a user, from the data folder's table invoices.json ({USER_ID: [{billId,
        // billType, invoiceTitle, taxCode, billContent}]}).
        server.handle("query_invoice_list", ex -> {
            com.google.gson.JsonObject table = ex.data().table("invoices");
            String userId = ex.param("user_id");
            ex.json(Map.of("code", 0, "list", table.has(userId) ? table.get(userId) : List.of()));
        });
        // The JD mall's token service (JdAuthService): a user with a mobile number gets a token, kept in jd_tokens.json,
        // and the mall page to open with it.
        server.handle("jd_token_url", ex -> {
            if (ex.param("mobile").isEmpty()) {
                ex.json(Map.of("code", -1, "msg", "no mobile number"));
                return;
            }
            String token = java.util.UUID.randomUUID().toString();
            synchronized (PAID_ORDERS) {
                com.google.gson.JsonObject tokens = ex.data().table("jd_tokens");
                tokens.addProperty(token, ex.param("mobile"));
                ex.data().saveTable("jd_tokens", tokens);
            }
            ex.json(Map.of("code", 0, "token", token, "targetURL", server.baseUrl() + "/jd/mall"));
        });
        // The licence service refuses every request.
        server.handle("downloadLicense", ex -> ex.reply(403, "text/plain", "licence refused".getBytes()));
        server.handle("subscribeLicense", ex -> ex.json(Map.of("code", -1, "msg", "licence refused")));
        // Renewal cards are an activation: every card is refused.
        server.handle("chargePinCard", ex -> ex.json(Map.of("code", -1, "msg", "renewal card refused")));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(millis));
    }

    /** The package types of the repair-database orders. */
    private static com.google.gson.JsonArray typesOf(Exchange ex) throws java.io.IOException {
        com.google.gson.JsonObject table = ex.data().table("cy_order_types");
        return table.has("types") ? table.getAsJsonArray("types") : new com.google.gson.JsonArray();
    }

    /** The package files of the data folder (packages/AREA/ID/VERSION.zip), by area, package and version. */
    private static List<File> packageFiles(Exchange ex) {
        List<File> zips = new ArrayList<>();
        for (File area : listed(ex.data().folder(PACKAGE_AREA))) {
            for (File soft : listed(area)) {
                for (File zip : listed(soft)) {
                    if (zip.getName().endsWith(".zip")) {
                        zips.add(zip);
                    }
                }
            }
        }
        return zips;
    }

    /** The files in dir, by name. */
    private static List<File> listed(File dir) {
        File[] files = dir.listFiles();
        List<File> list = new ArrayList<>(files == null ? List.of() : Arrays.asList(files));
        list.sort(null);
        return list;
    }

    /** A payment QR code: the address of this server's checkout page of the order. */
    private static void payCode(Exchange ex, CloudServer server, String method) throws Exception {
        String orderSn = ex.param("orderSn");
        Map<String, Object> reply = new LinkedHashMap<>();
        if (orderSn == null || orderSn.isEmpty()) {
            reply.put("code", -1);
            reply.put("msg", "no order");
        } else {
            reply.put("code", 0);
            reply.put("url", server.baseUrl() + "/pay/" + method + "?orderSn=" + orderSn);
        }
        ex.json(reply);
    }
}

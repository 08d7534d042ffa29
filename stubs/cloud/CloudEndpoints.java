// Stand-in for the vendor's user centre and report cloud: the endpoints of the cloud part's own jobs
// (registration, sign-in, token refresh, report upload and history) on the replacement server.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class CloudEndpoints {

    /** Seconds an access token lasts. */
    static final long TOKEN_LIFE = 7200;

    private static final SecureRandom RANDOM = new SecureRandom();

    private CloudEndpoints() {
    }

    public static void register(CloudServer s) {
        s.handle("user.exists_account", CloudEndpoints::userExists);
        s.handle("verify.req_send_code", ex -> sendCode(s, ex));
        s.handle("verify.verify_code", CloudEndpoints::verifyCode);
        s.handle("area.get_country_list", CloudEndpoints::countries);
        s.handle("register", CloudEndpoints::registerUser);
        s.handle("login_2023", CloudEndpoints::token);
        s.handle("upload_adas_report", ex -> uploadReport(s, ex));
        s.handle("report_list", CloudEndpoints::reportList);
        s.handlePath("/files/", ex -> ex.file(new File(ex.data().dir(), ex.path().substring("/files/".length()))));
    }

    private static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static String newSecret() {
        byte[] b = new byte[18];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ---- users ----

    private static JsonObject findUser(JsonObject users, String name) {
        for (Map.Entry<String, JsonElement> e : users.entrySet()) {
            JsonObject u = e.getValue().getAsJsonObject();
            if (e.getKey().equalsIgnoreCase(name) || name.equalsIgnoreCase(text(u, "email")) || name.equals(text(u, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static void userExists(Exchange ex) throws Exception {
        JsonObject users = ex.data().table("users");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_exists", findUser(users, ex.param("keyword")) == null ? 0 : 1);
        ex.json(answer(0, "", data));
    }

    /**
     * Sends a code for req_info: isres "2" draws it on a picture (its URL is the answer), otherwise it is "mailed":
     * written to the outbox folder of the data folder, where the user reads it.
     */
    private static void sendCode(CloudServer s, Exchange ex) throws Exception {
        String to = ex.param("req_info");
        if (to.isEmpty()) {
            ex.json(answer(10001, "req_info is empty", null));
            return;
        }
        String code = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
        JsonObject codes = ex.data().table("codes");
        codes.addProperty(to.toLowerCase(Locale.ROOT), code);
        ex.data().saveTable("codes", codes);
        String name = newSecret();
        if ("2".equals(ex.param("isres"))) {
            ex.data().store("captcha", name + ".png", picture(code));
            ex.json(answer(0, "", List.of(s.baseUrl() + "/files/captcha/" + name + ".png")));
        } else {
            ex.data().store("outbox", to.replaceAll("[^A-Za-z0-9@._-]", "_") + ".txt",
                    ("To: " + to + "\nYour verification code: " + code + "\n").getBytes(StandardCharsets.UTF_8));
            ex.json(answer(0, "", null));
        }
    }

    private static byte[] picture(String code) throws Exception {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        g.drawString(code, 20, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static boolean codeMatches(Exchange ex, String to, String code) throws Exception {
        JsonObject codes = ex.data().table("codes");
        return !code.isEmpty() && code.equals(text(codes, to.toLowerCase(Locale.ROOT)));
    }

    private static void verifyCode(Exchange ex) throws Exception {
        boolean ok = codeMatches(ex, ex.param("req_info"), ex.param("verify_code"));
        ex.json(answer(ok ? 0 : 1025, ok ? "" : "verify code is wrong", null));
    }

    /** The countries of countries.json in the data folder, else those the JDK knows, by their ISO code. */
    private static void countries(Exchange ex) throws Exception {
        JsonObject table = ex.data().table("countries");
        JsonArray list = new JsonArray();
        if (table.has("data")) {
            list = table.getAsJsonArray("data");
        } else {
            Locale lang = Locale.forLanguageTag(ex.param("lan").isEmpty() ? "en" : ex.param("lan"));
            for (String iso : Locale.getISOCountries()) {
                JsonObject c = new JsonObject();
                c.addProperty("display", new Locale("", iso).getDisplayCountry(lang));
                c.addProperty("ncode", iso);
                c.addProperty("pre_code", 0);
                c.addProperty("is_sms", 0);
                list.add(c);
            }
        }
        ex.json(answer(0, "", list));
    }

    /** Keeps a new user: the login name (or mobile/e-mail) must be free and the code sent to it given back. */
    private static void registerUser(Exchange ex) throws Exception {
        String name = first(ex.param("loginKey"), ex.param("login_name"), ex.param("login_mobile"), ex.param("login_email"));
        String codeTo = ex.param("login_email").isEmpty() ? (ex.param("login_mobile").isEmpty() ? name : ex.param("login_mobile"))
                : ex.param("login_email");
        JsonObject users = ex.data().table("users");
        if (name.isEmpty() || ex.param("password").isEmpty()) {
            ex.json(answer(30001, "login name and password are needed", null));
        } else if (findUser(users, name) != null) {
            ex.json(answer(30006, "the user exists", null));
        } else if (!codeMatches(ex, codeTo, ex.param("verify_code"))) {
            ex.json(answer(1025, "verify code is wrong", null));
        } else {
            JsonObject u = new JsonObject();
            u.addProperty("user_id", String.valueOf(100000 + users.size() + 1));
            u.addProperty("login_name", name);
            u.addProperty("password", ex.param("password"));
            u.addProperty("email", ex.param("email"));
            u.addProperty("mobile", first(ex.param("login_mobile"), ex.param("mobile")));
            u.addProperty("nation_id", ex.param("nation_id"));
            u.addProperty("nick_name", ex.param("nick_name"));
            users.add(name, u);
            ex.data().saveTable("users", users);
            ex.json(answer(0, "", null));
        }
    }

    private static String first(String... values) {
        for (String v : values) {
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    // ---- tokens ----

    /**
     * The OIDC token endpoint: grant_type password checks the user's password (a wrong one answers 401),
     * refresh_token takes the refresh token of the Authorization header and hands out new tokens for it.
     */
    private static void token(Exchange ex) throws Exception {
        JsonObject users = ex.data().table("users");
        JsonObject tokens = ex.data().table("refresh_tokens");
        JsonObject user = null;
        if ("refresh_token".equals(ex.param("grant_type"))) {
            String refresh = ex.header("Authorization").replaceFirst("^Bearer ", "");
            if (tokens.has(refresh)) {
                user = users.getAsJsonObject(tokens.get(refresh).getAsString());
                tokens.remove(refresh);
            }
        } else {
            String name = first(ex.param("username"), ex.param("email"), ex.param("phone"));
            JsonObject found = findUser(users, name);
            if (found != null && !ex.param("password").isEmpty() && ex.param("password").equals(text(found, "password"))) {
                user = found;
            }
        }
        if (user == null) {
            ex.reply(401, "application/json", "{\"error\":\"invalid_grant\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String refresh = newSecret();
        tokens.addProperty(refresh, text(user, "login_name"));
        ex.data().saveTable("refresh_tokens", tokens);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", jwt(user));
        data.put("refresh_token", refresh);
        data.put("id_token", jwt(user));
        data.put("expires_in", TOKEN_LIFE);
        ex.json(answer(0, "", data));
    }

    /** An unsigned JWT naming the user; its "jwi" is the token's own id. */
    private static String jwt(JsonObject user) {
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", text(user, "user_id"));
        claims.addProperty("username", text(user, "login_name"));
        claims.addProperty("jwi", newSecret());
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + TOKEN_LIFE);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    // ---- reports ----

    /**
     * A report comes in packets of one diagnose_no: 1 the vehicle, 2 the systems, 3 the end. The last one files
     * the report (a page under files/reports) in the reports table and answers its URL.
     */
    private static void uploadReport(CloudServer s, Exchange ex) throws Exception {
        String key = (ex.param("serial_no") + "_" + ex.param("diagnose_no")).replaceAll("[^A-Za-z0-9_-]", "_");
        JsonObject pending = ex.data().table("report_packets");
        JsonObject report = pending.has(key) ? pending.getAsJsonObject(key) : new JsonObject();
        report.add("packet" + ex.param("type"), JsonParser.parseString(URLDecoder.decode(ex.param("content"), StandardCharsets.UTF_8)));
        if (!"3".equals(ex.param("type"))) {
            pending.add(key, report);
            ex.data().saveTable("report_packets", pending);
            ex.json(answer(0, "", ""));
            return;
        }
        pending.remove(key);
        ex.data().saveTable("report_packets", pending);
        JsonObject car = report.has("packet1") ? report.getAsJsonObject("packet1") : new JsonObject();
        JsonArray systems = report.has("packet2") && report.get("packet2").isJsonArray() ? report.getAsJsonArray("packet2") : new JsonArray();
        int dtcs = 0;
        StringBuilder page = new StringBuilder("<html><body><h1>").append(text(car, "car_series")).append(' ')
                .append(text(car, "model")).append(' ').append(text(car, "year")).append("</h1><p>VIN ").append(text(car, "vin"))
                .append("</p><ul>");
        for (JsonElement e : systems) {
            JsonObject sys = e.getAsJsonObject();
            JsonArray codes = sys.has("systemFaultCodeBean") && sys.get("systemFaultCodeBean").isJsonArray()
                    ? sys.getAsJsonArray("systemFaultCodeBean") : new JsonArray();
            dtcs += codes.size();
            page.append("<li>").append(text(sys, "systemName")).append(": ").append(codes.size()).append(" DTC</li>");
        }
        page.append("</ul></body></html>");
        JsonObject table = ex.data().table("reports");
        JsonArray records = table.has("records") ? table.getAsJsonArray("records") : new JsonArray();
        long id = records.size() + 1;
        ex.data().store("reports", id + ".html", page.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("vin", text(car, "vin"));
        record.addProperty("plate_number", text(car, "plate"));
        record.addProperty("vehicle_series", text(car, "car_series"));
        record.addProperty("model_years", text(car, "year"));
        record.addProperty("dtcnumber", dtcs);
        record.addProperty("sysnumber", systems.size());
        record.addProperty("rec_date", String.valueOf(System.currentTimeMillis() / 1000));
        record.addProperty("report_url", s.baseUrl() + "/files/reports/" + id + ".html");
        record.addProperty("serial_number", ex.param("serial_no"));
        records.add(record);
        table.add("records", records);
        ex.data().saveTable("reports", table);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("report_url", text(record, "report_url"));
        data.put("report_type", "X2");
        data.put("diagnose_record_id", String.valueOf(id));
        ex.json(answer(0, "", CloudData.GSON.toJson(data)));
    }

    /** The stored reports of a VIN (else of a plate, else of a serial number), newest first, a page of size. */
    private static void reportList(Exchange ex) throws Exception {
        JsonObject table = ex.data().table("reports");
        JsonArray records = table.has("records") ? table.getAsJsonArray("records") : new JsonArray();
        String field = !ex.param("vin").isEmpty() ? "vin" : !ex.param("plate_number").isEmpty() ? "plate_number" : "serial_number";
        String value = ex.param(field);
        JsonArray found = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i).getAsJsonObject();
            if (value.equalsIgnoreCase(text(r, field))) {
                found.add(r);
            }
        }
        int size = ex.param("size").isEmpty() ? found.size() : Integer.parseInt(ex.param("size"));
        int page = ex.param("page").isEmpty() ? 1 : Integer.parseInt(ex.param("page"));
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            pageItems.add(found.get(i));
        }
        ex.json(answer(0, "", pageItems));
    }
}

package diagengine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the vehicle software's native diagnose engine, which is not available here.
 * That engine is the library inside a vehicle package's version folder. This plays a plain script,
 * DIAG.TXT in the version folder, instead of talking to a vehicle: each page of the script becomes a
 * request to the app (the same UI types and JSON the app's diagnose service hands on from the
 * engine), and the app's answers (the frames its pages send back) move it between pages.
 *
 * <pre>
 * page &lt;id&gt; &lt;menu|choice|codes|stream|input|message|info|readiness|coding|pin|soh|ecu_refresh|battery&gt; &lt;title&gt;
 * item &lt;text&gt; &gt; &lt;page id&gt;          (menu, choice: one value out of a list; "clear &lt;codes page&gt;" empties it, "status" sends system status)
 * code &lt;id&gt; | &lt;text&gt; | &lt;status&gt;     (codes)
 * value &lt;name&gt; | &lt;unit&gt; | &lt;samples separated by spaces&gt;   (stream)
 * field &lt;title&gt; [| &lt;style&gt;]           (input; the answer goes to the page named by "next")
 * text &lt;line&gt;                         (input, message; {1} is the first value typed)
 * next &lt;page id&gt;
 * field &lt;name&gt; | &lt;value&gt;             (info: vin, brand, model, year, engine)
 * system &lt;name&gt; &gt; &lt;codes page&gt;        (the system status list, in any menu page)
 * im &lt;item&gt; | &lt;text&gt; [| &lt;state&gt;]       (readiness: 1 fault code count, 2 MIL 16 on / 17 off, 18 voltage, 19 protocol; others monitors)
 * code &lt;hex bytes separated by spaces&gt;   (coding: the coding now; text, next and {1} as for input, {1} the new coding)
 * flag &lt;byte&gt; | &lt;bit&gt; | &lt;text&gt;         (coding: one bit of a byte)
 * group &lt;byte&gt; | &lt;low&gt;-&lt;high&gt; | &lt;value&gt;=&lt;text&gt;, ...   (coding: bits low to high of a byte, their values in place)
 * pin &lt;pin 1-16&gt; | &lt;line: 1 K, 2 CAN&gt; | &lt;partner pin or 0&gt; | &lt;text&gt;   (pin: the OBD pins to choose from; text and
 *                                     next as for input, {1} the chosen pins)
 * value &lt;name&gt; | &lt;unit&gt; | &lt;samples&gt; | &lt;label&gt;  (soh: a battery value, one sample a refresh, the last held;
 *                                     labels DCLX type, EDDY rated voltage, EDRL rated capacity, SOC charge)
 * text &lt;title&gt; | &lt;text&gt;              (soh: the tip beside the values)
 * result &lt;name&gt; | &lt;unit&gt; | &lt;value&gt;   (soh: the state of health the report gives once the test has started)
 * field vin | &lt;vin&gt;, ecu &lt;name&gt; | &lt;version&gt;   (ecu_refresh: the vehicle and the ECUs the software can flash; each
 *                                     one chosen whose package is at the path the app sends is flashed, 50 then 100 percent)
 * text &lt;line&gt;, next &lt;page id&gt;          (oem: the maker's authorization the software asks for; the app takes it on
 *                                     (0x00 0x01), then answers 0 authorized, on to "next", or another code, back)
 * node &lt;system&gt; | &lt;type&gt; | &lt;scan status 0-4&gt; | &lt;fault codes&gt;   (topology, type 0x9B: the systems of the vehicle's
 *                                     network; text is the tip, field vehicle | &lt;name&gt; its middle)
 * im &lt;item&gt; | &lt;text&gt; | &lt;state&gt;         (cycle: the EP data stream of a driving cycle, its monitors as for readiness;
 *                                     the app's empty answer ends it)
 * point &lt;title&gt; | &lt;status: 1 running, 2 done&gt;   (flow: the steps of an automatic flow; the app answers 0xFF after
 *                                     drawing them, on which "next" shows, or 0x00 first after its back key, which ends it)
 * info &lt;fun type&gt; | &lt;name&gt; | &lt;unit&gt; | &lt;value&gt;   (battery, the battery group data of type 0x04: a title row, e.g.
 *                                     6 state of health, 19 rated voltage, 21 battery type)
 * cell &lt;data type&gt; | &lt;name&gt; | &lt;unit&gt; | &lt;samples&gt;   (battery: an item, 8192 a cell voltage, 8195 a cell
 *                                     temperature, another a value such as 6 the state of health; one sample a refresh, the last held)
 * </pre>
 * The topology page (sub-mode 0x01) sends its systems (sub-mode 0x10) when the app asks for them (mode 0x9B10, code 4);
 * code 0 is back.
 * The soh page is the graph data of type 0x98 (sub-modes 0x01 the page, 0x10 values, 0x02 the report); the app
 * answers each, and the engine asks again after a short while, as the software polls the battery.
 * The battery page (sub-mode 0x00: its title rows and items, "layout 0|1|6" the groups, pack list or voltage and
 * temperature, 6 when not given) is answered by the app's mode 0x0421 (code 2, the items' indexes it shows), after which
 * their values (sub-mode 0x21) follow a short while later; mode 0x0400 code 0 is back.
 * Back on the first page ends the session.
 */
public final class ScriptEngine {
    public static final String SCRIPT_NAME = "DIAG.TXT";

    /** Where the engine's requests go: the app's diagnose service. */
    public interface Output {
        void send(String uiType, String json);
    }

    private static final class Page {
        String id;
        String kind;
        String title;
        String next;
        final List<String[]> lines = new ArrayList<>();
    }

    private final Map<String, Page> pages = new LinkedHashMap<>();
    private final Deque<Page> shown = new ArrayDeque<>();
    private final Output output;
    private String firstAnswer = "";
    /** The soh page's refreshes: how many sent, whether the test started; one timer asks for the next. */
    private int sohTick;
    private boolean sohStarted;
    private java.util.Timer sohTimer;
    /** The ecu_refresh page's flash steps still to report (ECU index, percent), and whether one waits for its answer. */
    private final Deque<int[]> flashSteps = new ArrayDeque<>();
    private boolean flashStepSent;
    /** The battery page's refreshes: how many sent; one timer sends the next values. */
    private int batteryTick;
    private java.util.Timer batteryTimer;

    private ScriptEngine(Output output) {
        this.output = output;
    }

    /** Loads the script of a version folder and shows its first page; null when the folder has no script. */
    public static ScriptEngine start(File versionDir, Output output) throws IOException {
        File script = new File(versionDir, SCRIPT_NAME);
        if (!script.isFile()) {
            return null;
        }
        ScriptEngine engine = new ScriptEngine(output);
        engine.load(script);
        if (engine.pages.isEmpty()) {
            return null;
        }
        engine.show(engine.pages.values().iterator().next());
        return engine;
    }

    private void load(File script) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(script), StandardCharsets.UTF_8))) {
            Page page = null;
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] head = line.split("\\s+", 2);
                String rest = head.length > 1 ? head[1] : "";
                if (head[0].equals("page")) {
                    String[] parts = rest.split("\\s+", 3);
                    page = new Page();
                    page.id = parts[0];
                    page.kind = parts.length > 1 ? parts[1] : "menu";
                    page.title = parts.length > 2 ? parts[2] : "";
                    pages.put(page.id, page);
                } else if (page != null && head[0].equals("next")) {
                    page.next = rest.trim();
                } else if (page != null) {
                    page.lines.add(new String[] {head[0], rest});
                }
            }
        }
    }

    private static String[] split(String text, String separator) {
        String[] parts = text.split(java.util.regex.Pattern.quote(separator), -1);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    private List<String[]> lines(Page page, String key) {
        List<String[]> found = new ArrayList<>();
        for (String[] line : page.lines) {
            if (line[0].equals(key)) {
                found.add(line);
            }
        }
        return found;
    }

    private void show(Page page) {
        if (shown.peek() != page) {
            shown.push(page);
        }
        if (page.kind.equals("battery")) {
            showBattery(page);
            return;
        }
        if (page.kind.equals("soh")) {
            sohTick = 0;
            sohStarted = false;
            output.send("0x98", soh(page, "0x01").toString());
            return;
        }
        try {
            if (page.kind.equals("topology")) {
                output.send("0x9B", new JSONObject().put("sub_mode", "0x01").put("title", page.title).put("content", text(page)).toString());
                return;
            }
            output.send(page.kind, request(page).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject request(Page page) throws JSONException {
        JSONObject json = new JSONObject().put("title", page.title);
        JSONArray items = new JSONArray();
        switch (page.kind) {
            case "menu":
            case "choice":
                for (String[] line : lines(page, "item")) {
                    items.put(new JSONObject().put("title", split(line[1], ">")[0]).put("id", String.valueOf(items.length())));
                }
                break;
            case "codes":
                for (String[] line : lines(page, "code")) {
                    String[] code = split(line[1], "|");
                    items.put(new JSONObject().put("title", code[0]).put("context", code.length > 1 ? code[1] : "")
                            .put("status", code.length > 2 ? code[2] : ""));
                }
                break;
            case "stream":
                int sn = 0;
                for (String[] line : lines(page, "value")) {
                    String[] value = split(line[1], "|");
                    JSONArray samples = new JSONArray();
                    for (String sample : (value.length > 2 ? value[2] : "").split("\\s+")) {
                        if (!sample.isEmpty()) {
                            samples.put(Double.parseDouble(sample));
                        }
                    }
                    items.put(new JSONObject().put("title", value[0]).put("unit", value.length > 1 ? value[1] : "")
                            .put("diagSn", sn++).put("samples", samples));
                }
                break;
            case "input":
                for (String[] line : lines(page, "field")) {
                    String[] field = split(line[1], "|");
                    items.put(new JSONObject().put("title", field[0]).put("style", field.length > 1 ? Integer.parseInt(field[1]) : 0x10));
                }
                json.put("content", text(page));
                break;
            case "message":
            case "oem":
                json.put("content", text(page));
                break;
            case "coding":
                JSONArray bytes = new JSONArray();
                for (String[] line : lines(page, "code")) {
                    for (String hex : line[1].trim().split("\\s+")) {
                        bytes.put(Integer.parseInt(hex, 16));
                    }
                }
                JSONArray bits = new JSONArray();
                for (int i = 0; i < bytes.length(); i++) {
                    bits.put(new JSONArray());
                }
                for (String[] line : page.lines) {
                    if (!line[0].equals("flag") && !line[0].equals("group")) {
                        continue;
                    }
                    String[] bit = split(line[1], "|");
                    JSONObject data = new JSONObject();
                    JSONArray values = new JSONArray();
                    JSONArray titles = new JSONArray();
                    if (line[0].equals("flag")) {
                        int bitSn = Integer.parseInt(bit[1]);
                        data.put("bitSn", bitSn).put("bitAtt", 0);
                        values.put(1 << bitSn);
                        titles.put(bit[2]);
                    } else {
                        String[] range = split(bit[1], "-");
                        data.put("bitSn", (Integer.parseInt(range[0]) << 4) | Integer.parseInt(range[1])).put("bitAtt", 1);
                        for (String choice : split(bit[2], ",")) {
                            String[] value = split(choice, "=");
                            values.put(Integer.parseInt(value[0]));
                            titles.put(value[1]);
                        }
                    }
                    bits.getJSONArray(Integer.parseInt(bit[0])).put(data.put("arrFunctionData", values).put("arrFunctionTitle", titles));
                }
                json.put("content", text(page)).put("arrCodeData", bytes).put("arrBitData", bits);
                break;
            case "readiness":
            case "cycle":
                for (String[] line : lines(page, "im")) {
                    String[] item = split(line[1], "|");
                    items.put(new JSONObject().put("currNo", item[0]).put("title", item.length > 1 ? item[1] : "")
                            .put("value", item.length > 2 ? item[2] : ""));
                }
                break;
            case "pin":
                JSONArray pins = new JSONArray();
                for (String[] line : lines(page, "pin")) {
                    String[] pin = split(line[1], "|");
                    pins.put(new JSONObject().put("snPin", Integer.parseInt(pin[0])).put("lineType", Integer.parseInt(pin[1]))
                            .put("pairSn", Integer.parseInt(pin[2])).put("message", pin.length > 3 ? pin[3] : ""));
                }
                json.put("context", text(page)).put("arrPinData", pins);
                break;
            case "flow":
                JSONArray points = new JSONArray();
                for (String[] line : lines(page, "point")) {
                    String[] point = split(line[1], "|");
                    points.put(new JSONObject().put("title", point[0]).put("status", point.length > 1 ? Integer.parseInt(point[1]) : 0));
                }
                json.put("arrFlowPoint", points);
                break;
            case "ecu_refresh":
                for (String[] line : lines(page, "ecu")) {
                    String[] ecu = split(line[1], "|");
                    items.put(new JSONObject().put("ecuName", ecu[0]).put("version", ecu.length > 1 ? ecu[1] : ""));
                }
                // fall through: the vin field
            case "info":
                for (String[] line : lines(page, "field")) {
                    String[] field = split(line[1], "|");
                    json.put(field[0].toLowerCase(), field.length > 1 ? field[1] : "");
                }
                break;
            default:
                break;
        }
        return json.put("items", items);
    }

    private String text(Page page) {
        StringBuilder text = new StringBuilder();
        for (String[] line : lines(page, "text")) {
            text.append(text.length() > 0 ? "\n" : "").append(line[1].replace("{1}", firstAnswer));
        }
        return text.toString();
    }

    /** The system status list: each "system" line of the script with the number of codes its codes page holds now. */
    private JSONArray systemStatus() throws JSONException {
        JSONArray systems = new JSONArray();
        for (Page page : pages.values()) {
            for (String[] line : lines(page, "system")) {
                String[] system = split(line[1], ">");
                Page codes = system.length > 1 ? pages.get(system[1]) : null;
                int count = codes == null ? 0 : lines(codes, "code").size();
                systems.put(new JSONObject().put("systemName", system[0]).put("systemID", String.valueOf(systems.length()))
                        .put("currentNum", count));
            }
        }
        return systems;
    }

    /**
     * An answer of the app. Menus are answered with the chosen index as text (type "300"); the other
     * pages with a "82" frame: 0x00, the length (two bytes), then the page's own data.
     */
    public synchronized void feedback(String type, byte[] data) {
        Page page = shown.peek();
        if (page == null) {
            return;
        }
        if (page.kind.equals("soh")) {
            sohAnswer(page, data);
            return;
        }
        if (page.kind.equals("battery")) {
            batteryAnswer(page, data);
            return;
        }
        if (page.kind.equals("ecu_refresh")) {
            flashAnswer(data);
            return;
        }
        if (page.kind.equals("topology")) {
            topologyAnswer(page, data);
            return;
        }
        if (page.kind.equals("cycle") && "82".equals(type) && data.length == 0) {
            back();
            return;
        }
        if (page.kind.equals("flow") && "93".equals(type) && data.length == 1) {
            if (data[0] == 0) {
                back();
            } else if (page.next != null && pages.containsKey(page.next)) {
                shown.pop();
                show(pages.get(page.next));
            }
            return;
        }
        if (page.kind.equals("oem") && type != null && data.length == 4) {
            // The authorization's result; the app's taking it on (0x00 0x01) needs no answer.
            shown.pop();
            if (data[3] == 0 && page.next != null && pages.containsKey(page.next)) {
                show(pages.get(page.next));
            } else if (shown.isEmpty()) {
                output.send("exit", "{}");
            } else {
                show(shown.peek());
            }
            return;
        }
        if (isBack(type, data)) {
            back();
            return;
        }
        try {
            if ((page.kind.equals("menu") || page.kind.equals("choice")) && data.length > 1) {
                choose(page, Integer.parseInt(new String(data, 1, data.length - 1, StandardCharsets.UTF_8).trim()));
            } else if (page.kind.equals("stream") && data.length > 3 && data[3] == 1) {
                selected(page, data);
            } else if (page.kind.equals("input") && data.length > 6) {
                firstAnswer = firstValue(data);
                Page next = page.next == null ? null : pages.get(page.next);
                shown.pop();
                if (next != null) {
                    show(next);
                } else {
                    show(shown.peek());
                }
            } else if (page.kind.equals("coding") && data.length > 4) {
                StringBuilder coding = new StringBuilder();
                for (int i = 4; i < data.length; i++) {
                    coding.append(String.format("%02X", data[i] & 0xFF));
                }
                firstAnswer = coding.toString();
                shown.pop();
                show(page.next == null ? shown.peek() : pages.get(page.next));
            } else if (page.kind.equals("pin") && data.length > 5 && data[3] == 2) {
                StringBuilder pins = new StringBuilder();
                for (int i = 6; i < data.length; i++) {
                    pins.append(pins.length() > 0 ? " " : "").append(data[i]);
                }
                firstAnswer = pins.toString();
                shown.pop();
                show(page.next == null ? shown.peek() : pages.get(page.next));
            } else if (page.kind.equals("codes") && data.length > 3 && data[3] == 1) {
                clear(page);
            } else if (page.kind.equals("info") && data.length > 3 && data[3] == 2) {
                back();
            }
        } catch (JSONException | NumberFormatException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back: the key (mode 5), an index answer of -1, or a page's "82" frame whose data is 0 (or 1 on the vehicle info page). */
    private boolean isBack(String type, byte[] data) {
        if (type == null) {
            return data.length > 0 && data[0] == 5;
        }
        if (!type.equals("82")) {
            return false;
        }
        if (data.length == 1) {
            return data[0] == (byte) 0xFF;
        }
        Page page = shown.peek();
        if (page.kind.equals("input")) {
            return data.length == 5 && data[3] == 0 && data[4] == 0;
        }
        return data.length == 4 && (data[3] == 0 || (page.kind.equals("info") && data[3] == 1));
    }

    private void back() {
        shown.pop();
        if (shown.isEmpty()) {
            output.send("exit", "{}");
        } else {
            show(shown.peek());
        }
    }

    private void choose(Page menu, int index) throws JSONException {
        List<String[]> items = lines(menu, "item");
        if (index < 0 || index >= items.size()) {
            return;
        }
        String[] target = split(split(items.get(index)[1], ">")[1], " ");
        if (target[0].equals("clear") && target.length > 1) {
            Page codes = pages.get(target[1]);
            if (codes != null) {
                clear(codes);
            }
        } else if (target[0].equals("status")) {
            output.send("status", new JSONObject().put("items", systemStatus()).toString());
        } else if (pages.containsKey(target[0])) {
            Page page = pages.get(target[0]);
            if (page.kind.equals("stream")) {
                shown.push(page);
                output.send("stream_select", request(page).toString());
            } else {
                show(page);
            }
        }
    }

    /** Clearing removes the codes of the page and shows it again, now empty. */
    private void clear(Page codes) {
        codes.lines.removeIf(line -> line[0].equals("code"));
        show(codes);
    }

    /** The values page of the serials chosen: 0x01, the count (two bytes), then two bytes a serial. */
    private void selected(Page page, byte[] data) throws JSONException {
        int count = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
        JSONArray all = request(page).getJSONArray("items");
        JSONArray chosen = new JSONArray();
        for (int i = 0; i < count; i++) {
            int sn = ((data[6 + 2 * i] & 0xFF) << 8) | (data[7 + 2 * i] & 0xFF);
            if (sn < all.length()) {
                chosen.put(all.get(sn));
            }
        }
        output.send("stream", new JSONObject().put("title", page.title).put("items", chosen).toString());
    }

    /**
     * The ECU refresh page's answers ("82"): the ECUs to flash (0x00, the length in two bytes, the count, then each
     * ECU's index and the 0-ended path of its package), then an empty frame after each progress, on which the next
     * follows; an empty frame with no progress waiting for it is back. An ECU whose package is not at its path is not
     * flashed.
     */
    private void flashAnswer(byte[] data) {
        if (data.length == 0) {
            if (!flashStepSent) {
                back();
                return;
            }
            flashStepSent = false;
        } else if (data.length > 4 && data[0] == 0) {
            int pos = 4;
            for (int i = 0; i < (data[3] & 0xFF) && pos < data.length; i++) {
                int end = pos + 1;
                while (end < data.length && data[end] != 0) {
                    end++;
                }
                if (new File(new String(data, pos + 1, end - pos - 1, StandardCharsets.UTF_8)).exists()) {
                    flashSteps.add(new int[] {data[pos] & 0xFF, 50});
                    flashSteps.add(new int[] {data[pos] & 0xFF, 100});
                }
                pos = end + 1;
            }
        }
        if (flashStepSent || flashSteps.isEmpty()) {
            return;
        }
        int[] step = flashSteps.poll();
        flashStepSent = true;
        try {
            output.send("ecu_refresh_progress", new JSONObject().put("items", new JSONArray()
                    .put(new JSONObject().put("flashSN", step[0]).put("processValue", step[1]))).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The topology page's answers (a JSON "82" frame as for soh): mode 0x9B10 code 4 asks for the systems (sub-mode
     * 0x10: each "node" line as a system with its type, scan status and fault code count), code 0 is back.
     */
    private void topologyAnswer(Page page, byte[] data) {
        if (data.length < 4) {
            return;
        }
        int size = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
        JSONObject answer;
        try {
            answer = new JSONObject(new String(data, 3, Math.max(0, Math.min(size - 1, data.length - 3)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return;
        }
        if (!answer.optString("mode").equalsIgnoreCase("0x9B10")) {
            return;
        }
        int code = answer.optInt("code", -1);
        if (code == 0) {
            back();
            return;
        }
        if (code != 4) {
            return;
        }
        try {
            JSONArray systems = new JSONArray();
            for (String[] line : lines(page, "node")) {
                String[] node = split(line[1], "|");
                systems.put(new JSONObject().put("systemName", node[0]).put("systemID", String.valueOf(systems.length()))
                        .put("systemType", node.length > 1 ? node[1] : "")
                        .put("scanStatus", node.length > 2 ? Integer.parseInt(node[2]) : 0)
                        .put("currentNum", node.length > 3 ? Integer.parseInt(node[3]) : 0));
            }
            JSONObject topology = new JSONObject().put("sub_mode", "0x10").put("title", page.title).put("sys_list", systems);
            for (String[] line : lines(page, "field")) {
                String[] field = split(line[1], "|");
                topology.put(field[0].toLowerCase(), field.length > 1 ? field[1] : "");
            }
            output.send("0x9B", topology.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The session ended: no more requests (the soh page's refreshes stop). */
    public synchronized void stop() {
        shown.clear();
        if (sohTimer != null) {
            sohTimer.cancel();
        }
        if (batteryTimer != null) {
            batteryTimer.cancel();
        }
    }

    /** A soh request: the page (0x01: its values and tip), its values now (0x10) or the report (0x02). */
    private JSONObject soh(Page page, String subMode) {
        JSONObject json = new JSONObject();
        JSONArray values = new JSONArray();
        try {
            json.put("sub_mode", subMode).put("g_type", "UI_LSOH").put("title", page.title);
            List<String[]> lines = lines(page, "value");
            for (int i = 0; i < lines.size(); i++) {
                String[] value = split(lines.get(i)[1], "|");
                String[] samples = (value.length > 2 ? value[2] : "").split("\\s+");
                JSONObject item = new JSONObject().put("ds_index", i).put("ds_name", value[0])
                        .put("ds_unit", value.length > 1 ? value[1] : "").put("ds_lbl", value.length > 3 ? value[3] : "");
                if (subMode.equals("0x01")) {
                    values.put(item.put("v_type", 0).put("pos_hor", 0).put("pos_vtc", 0));
                } else {
                    values.put(item.put("ds_value", samples[Math.min(sohTick, samples.length - 1)]).put("v_state", "0"));
                }
            }
            if (subMode.equals("0x01")) {
                List<String[]> tips = lines(page, "text");
                String[] tip = split(tips.isEmpty() ? "" : tips.get(0)[1], "|");
                json.put("ds_info", values).put("progress", 1).put("rtitle", tip[0]).put("rtext", tip.length > 1 ? tip[1] : "");
            } else if (subMode.equals("0x10")) {
                json.put("ds_value", values).put("progress", sohStarted ? 2 : 1).put("butt_enable", sohStarted ? 1 : 0);
            } else {
                JSONArray results = new JSONArray();
                for (String[] line : lines(page, "result")) {
                    String[] result = split(line[1], "|");
                    results.put(new JSONObject().put("ds_name", result[0]).put("ds_unit", result.length > 1 ? result[1] : "")
                            .put("ds_value", result.length > 2 ? result[2] : "").put("ds_lbl", "CSOH"));
                }
                JSONArray base = new JSONArray();
                for (int i = 0; i < values.length(); i++) {
                    if (!values.getJSONObject(i).getString("ds_lbl").isEmpty()) {
                        base.put(values.getJSONObject(i));
                    }
                }
                json.put("baseinfo", base).put("SohResult", results);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /**
     * The app's answer to a soh request ("82": 0x00, the length in two bytes, its JSON, 0x00): code 0 back,
     * 1 a button (sel_btind 0 starts the test, 1 asks for the report), 2 nothing new; the next values follow.
     */
    private void sohAnswer(Page page, byte[] data) {
        if (data.length < 4) {
            return;
        }
        int size = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
        JSONObject answer;
        try {
            answer = new JSONObject(new String(data, 3, Math.max(0, Math.min(size - 1, data.length - 3)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return;
        }
        int code = answer.optInt("code", -1);
        if (answer.optString("mode").equalsIgnoreCase("0x9810") && code == 0) {
            back();
            return;
        }
        if (code == 1 && answer.optInt("sel_btind", -1) == 0) {
            sohStarted = true;
        } else if (code == 1 && answer.optInt("sel_btind", -1) == 1 && sohStarted) {
            output.send("0x98", soh(page, "0x02").toString());
            return;
        }
        if (sohTimer == null) {
            sohTimer = new java.util.Timer("soh-engine", true);
        }
        sohTimer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                synchronized (ScriptEngine.this) {
                    if (shown.peek() == page) {
                        output.send("0x98", soh(page, "0x10").toString());
                        sohTick++;
                    }
                }
            }
        }, answer.optString("mode").equalsIgnoreCase("0x9801") ? 0 : 300);
    }

    /** The battery page (0x04, sub-mode 0x00): its title rows ("info") and items ("cell"), each item's index its line's. */
    private void showBattery(Page page) {
        batteryTick = 0;
        try {
            JSONArray info = new JSONArray();
            for (String[] line : lines(page, "info")) {
                String[] row = split(line[1], "|");
                info.put(new JSONObject().put("fun_type", Integer.parseInt(row[0])).put("name", row.length > 1 ? row[1] : "")
                        .put("unit", row.length > 2 ? row[2] : "").put("value", row.length > 3 ? row[3] : ""));
            }
            JSONArray items = new JSONArray();
            for (String[] line : lines(page, "cell")) {
                String[] cell = split(line[1], "|");
                items.put(new JSONObject().put("index", items.length()).put("data_type", Integer.parseInt(cell[0]))
                        .put("name", cell.length > 1 ? cell[1] : "").put("unit", cell.length > 2 ? cell[2] : ""));
            }
            List<String[]> layout = lines(page, "layout");
            output.send("0x04", new JSONObject().put("sub_mode", "0x00").put("title", page.title)
                    .put("cmd_code", layout.isEmpty() ? 6 : Integer.parseInt(layout.get(0)[1].trim()))
                    .put("info", info).put("items", items).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's answer to the battery page ("82": 0x00, the length in two bytes, its JSON, 0x00): mode 0x0421 asks for the
     * values of the indexes in sel_dsind (all items when none), sent a short while later; mode 0x0400 code 0 is back.
     */
    private void batteryAnswer(Page page, byte[] data) {
        if (data.length < 4) {
            return;
        }
        int size = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
        JSONObject answer;
        try {
            answer = new JSONObject(new String(data, 3, Math.max(0, Math.min(size - 1, data.length - 3)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return;
        }
        if (answer.optString("mode").equalsIgnoreCase("0x0400") && answer.optInt("code", -1) == 0) {
            back();
            return;
        }
        if (!answer.optString("mode").equalsIgnoreCase("0x0421")) {
            return;
        }
        List<String[]> cells = lines(page, "cell");
        JSONArray asked = answer.optJSONArray("sel_dsind");
        if (batteryTimer == null) {
            batteryTimer = new java.util.Timer("battery-engine", true);
        }
        batteryTimer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                synchronized (ScriptEngine.this) {
                    if (shown.peek() != page) {
                        return;
                    }
                    try {
                        JSONArray values = new JSONArray();
                        for (int i = 0; i < cells.size(); i++) {
                            boolean wanted = asked == null || asked.length() == 0;
                            for (int j = 0; !wanted && j < asked.length(); j++) {
                                wanted = asked.optInt(j, -1) == i;
                            }
                            String[] cell = split(cells.get(i)[1], "|");
                            String[] samples = (cell.length > 3 ? cell[3] : "").split("\\s+");
                            if (wanted) {
                                values.put(new JSONObject().put("index", i).put("value", samples[Math.min(batteryTick, samples.length - 1)]));
                            }
                        }
                        output.send("0x04", new JSONObject().put("sub_mode", "0x21").put("items", values).toString());
                        batteryTick++;
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }, 300);
    }

    /** The first value of an input answer: 0x00, two lengths, the count, then size (two bytes), bytes and a 0 a value. */
    private static String firstValue(byte[] data) {
        int size = ((data[6] & 0xFF) << 8) | (data[7] & 0xFF);
        return new String(data, 8, Math.max(0, size - 1), StandardCharsets.UTF_8);
    }
}

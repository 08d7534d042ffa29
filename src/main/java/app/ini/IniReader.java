package app.ini;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads an ini file ("[section]" headers, "key=value" lines, ';' or '#' comments) into sections.
 * An unreadable file gives no sections.
 */
public class IniReader {

    /** One [section] of the file, its keys in file order. */
    public static class Section {
        public final Map<String, Object> values = new LinkedHashMap<>();

        public Object get(String key) {
            return values.get(key);
        }
    }

    private final Map<String, Section> sections = new LinkedHashMap<>();

    public IniReader(File file) {
        try (InputStream in = new FileInputStream(file)) {
            read(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public IniReader(InputStream in) {
        try {
            read(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        Section section = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                section = new Section();
                sections.put(line.substring(1, line.length() - 1).trim(), section);
            } else if (section != null && line.indexOf('=') > 0) {
                int eq = line.indexOf('=');
                section.values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }

    public Section getSection(String name) {
        return sections.get(name);
    }

    /** The value of key in section, or defaultValue when either is missing. */
    public Object getValue(String section, String key, Object defaultValue) {
        Section s = sections.get(section);
        Object value = s == null ? null : s.get(key);
        return value == null ? defaultValue : value;
    }
}

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Makes the unpacked AARs' res folders linkable by Debian's aapt2, as the Android Gradle plugin would:
 * 1. inlines {@code <macro>} values where {@code @macro/name} is referenced (material 1.9+ uses them,
 *    Debian's aapt2 predates them) and drops the macro definitions;
 * 2. merges a {@code <declare-styleable>} that several libraries declare into one holding the union of
 *    their attrs (in the first library's file), so that each library's R finds all the attrs it reads.
 * Usage: java PrepareAarRes.java <unpacked-aars-dir>
 */
public class PrepareAarRes {
    private static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
    private static final Pattern REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    private static final Pattern STYLEABLE = Pattern.compile("(\\s*)<declare-styleable name=\"([^\"]+)\">(.*?)</declare-styleable>", Pattern.DOTALL);
    private static final Pattern ATTR = Pattern.compile("<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(?:/>|>.*?</attr>)", Pattern.DOTALL);

    public static void main(String[] args) throws Exception {
        List<Path> values = new ArrayList<>();
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            files.filter(p -> p.toString().endsWith(".xml") && p.toString().contains("/res/")).sorted().forEach(values::add);
        }
        Map<Path, String> texts = new LinkedHashMap<>();
        Map<String, String> macros = new LinkedHashMap<>();
        for (Path file : values) {
            String xml = Files.readString(file, StandardCharsets.UTF_8);
            Matcher m = MACRO.matcher(xml);
            while (m.find()) {
                macros.put(m.group(1), m.group(2).trim());
            }
            texts.put(file, xml);
        }
        texts.replaceAll((file, xml) -> inlineMacros(xml, macros));
        mergeStyleables(texts);
        for (Map.Entry<Path, String> e : texts.entrySet()) {
            Files.writeString(e.getKey(), e.getValue(), StandardCharsets.UTF_8);
        }
    }

    private static String inlineMacros(String xml, Map<String, String> macros) {
        if (!xml.contains("<macro ") && !xml.contains("@macro/")) {
            return xml;
        }
        xml = MACRO.matcher(xml).replaceAll("");
        // A macro may name another macro: substitute until none is left.
        for (int pass = 0; pass < 8 && REF.matcher(xml).find(); pass++) {
            xml = REF.matcher(xml).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
        }
        return xml;
    }

    private static void mergeStyleables(Map<Path, String> texts) {
        // name -> attr name -> attr element, in first-seen order; name -> file that keeps it
        Map<String, Map<String, String>> union = new LinkedHashMap<>();
        Map<String, Path> owner = new LinkedHashMap<>();
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Map.Entry<Path, String> e : texts.entrySet()) {
            if (!e.getKey().getParent().getFileName().toString().equals("values")) {
                continue;
            }
            Matcher m = STYLEABLE.matcher(e.getValue());
            while (m.find()) {
                String name = m.group(2);
                owner.putIfAbsent(name, e.getKey());
                count.merge(name, 1, Integer::sum);
                Map<String, String> attrs = union.computeIfAbsent(name, k -> new LinkedHashMap<>());
                Matcher a = ATTR.matcher(m.group(3));
                while (a.find()) {
                    String prev = attrs.get(a.group(1));
                    // Keep a definition that carries a format over a bare reference.
                    if (prev == null || (!prev.contains("format=") && !prev.contains("</attr>"))) {
                        attrs.put(a.group(1), a.group());
                    }
                }
            }
        }
        for (Map.Entry<Path, String> e : texts.entrySet()) {
            Path file = e.getKey();
            Matcher m = STYLEABLE.matcher(e.getValue());
            StringBuilder out = new StringBuilder();
            while (m.find()) {
                String name = m.group(2);
                String replacement = m.group();
                if (count.getOrDefault(name, 0) > 1) {
                    if (file.equals(owner.get(name))) {
                        replacement = m.group(1) + "<declare-styleable name=\"" + name + "\">"
                                + String.join("", union.get(name).values()) + "</declare-styleable>";
                    } else {
                        replacement = "";
                    }
                }
                m.appendReplacement(out, Matcher.quoteReplacement(replacement));
            }
            m.appendTail(out);
            e.setValue(out.toString());
        }
    }
}

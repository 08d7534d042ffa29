/*
 * Produces JSON text describing a diagnosis screen for a given UI mode: output keys, picture text,
 * extra reference fields and a localized list of buttons. The mode is held in one static field
 * shared by all callers. next() moves that field along a fixed chain of modes and then returns
 * getData for the new mode. getData nests three JSON writers, so the "data" value and the
 * "ui_info" value inside it are JSON encoded as strings, not as nested objects.
 */
package com.belvorix.adas;

import android.util.JsonWriter;

import ui.adas.Logger2;
import kotlin.jvm.internal.Intrinsics;
import state.CacheEntry;
import kotlin.Pair;
import cache.AppCacheHolder;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class DiagData {
    public static final Companion INSTANCE = new Companion();
    public static float defaultValue;
    /**
     * Shared mutable step state, starting at "DZ_BBBF". It is read by next() and written only
     * through setCurrentMode().
     */
    public static String currentUiMode;

    static {
        HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
        defaultValue = 1111.0F;
        currentUiMode = "DZ_BBBF";
    }

    public static final class Companion {
        /**
         * Takes the mode explicitly rather than reading currentUiMode, so any mode can be rendered
         * without changing the step state.
         */
        public final String getData(String uiMode) throws IOException {
            Intrinsics.checkNotNullParameter(uiMode, "uiMode");
            String language = Locale.getDefault().getLanguage();
            HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
            // case-insensitive comparison of the language with "zh"
            boolean isChinese;
            // getLanguage returns a String, so this first branch decides the result; a language of
            // "zh" selects the Chinese button texts.
            if (language instanceof String) {
                isChinese = kotlin.text.StringsKt.equals(language, "zh", true);
            } else if (language == "zh") {
                isChinese = true;
            } else if (language != null && language.length() == 2) {
                isChinese = true;
                for (int i = 0; i < language.length(); i++) {
                    if (!kotlin.text.CharsKt.equals(language.charAt(i), "zh".charAt(i), true)) {
                        isChinese = false;
                        break;
                    }
                }
            } else {
                isChinese = false;
            }
            String prvText;
            if (isChinese) {
                HashMap<String, CacheEntry<Object>> labelCache = AppCacheHolder.cache;
                prvText = "\u4e0a\u4e00\u6b65";
            } else {
                HashMap<String, CacheEntry<Object>> labelCache = AppCacheHolder.cache;
                prvText = "Previous step";
            }
            // nextText is used only in the two-button layout; prvText appears in every layout as
            // the first button.
            String nextText = isChinese ? "\u4e0b\u4e00\u6b65" : "Next step";
            Logger2.log("DiagData", "getData() " + uiMode);
            StringWriter rootWriter = new StringWriter();
            JsonWriter rootJson = new JsonWriter(rootWriter);
            rootJson.beginObject();
            rootJson.name("data_type");
            rootJson.value(Integer.valueOf(6));
            rootJson.name("data");
            // The data object gets its own writer. Its finished text is later written as a string
            // value, giving output such as {"data_type":6,"data":"{\"ui_mode\":\"JZ_LMGD\",...}"}.
            StringWriter dataWriter = new StringWriter();
            JsonWriter dataJson = new JsonWriter(dataWriter);
            dataJson.beginObject();
            dataJson.name("ui_mode");
            dataJson.value(uiMode);
            dataJson.name("ui_info");
            // ui_info is built the same way, so in the final text it is escaped twice, once inside
            // data and again inside the root.
            StringWriter infoWriter = new StringWriter();
            JsonWriter infoJson = new JsonWriter(infoWriter);
            infoJson.beginObject();
            infoJson.name("out_key");
            infoJson.beginArray();
            String[] outKeys;
            // Unknown modes and JZ_LMGDXLD both get an empty out_key array. For example, JZ_LMGD2V
            // gives ["hig_fl","hig_fr"], and JZ_LMGD gives five keys.
            switch (uiMode) {
                case "JZ_LMGDXLD":
                    outKeys = new String[0];
                    break;
                case "JZ_LMGD1V":
                    outKeys = new String[]{"ref_val"};
                    break;
                case "JZ_LMGD2V":
                    outKeys = new String[]{"hig_fl", "hig_fr"};
                    break;
                case "JZ_LMGD3V":
                    outKeys = new String[]{"hig_fl", "hig_fr", "ref_val"};
                    break;
                case "DZ_DZPX":
                    outKeys = new String[]{"LDW_length"};
                    break;
                case "JZ_LMGD":
                    outKeys = new String[]{"hig_fl", "hig_fr", "hig_rl", "hig_rr", "ref_val"};
                    break;
                default:
                    outKeys = new String[0];
                    break;
            }
            for (int i = 0; i < outKeys.length; i++) {
                infoJson.value(outKeys[i]);
            }
            infoJson.endArray();
            HashMap<String, CacheEntry<Object>> themeCache = AppCacheHolder.cache;
            // The key and the value are the same literal.
            infoJson.name("theme_txt");
            infoJson.value("theme_txt");
            // Only this mode adds pic_path and pic_txt, three entries each, paired by position.
            // The paths are empty strings.
            if (Intrinsics.areEqual(uiMode, "JZ_LMGDXLD")) {
                infoJson.name("pic_path");
                infoJson.beginArray();
                infoJson.value("");
                infoJson.value("");
                infoJson.value("");
                infoJson.endArray();
                infoJson.name("pic_txt");
                infoJson.beginArray();
                infoJson.value("\u96f7\u8fbe\u5728\u5de6\u8fb9");
                infoJson.value("\u96f7\u8fbe\u5728\u4e2d\u95f4");
                infoJson.value("\u96f7\u8fbe\u5728\u53f3\u8fb9");
                infoJson.endArray();
            }
            // Only JZ_HLGD carries the reference height and position, both written as strings.
            if (Intrinsics.areEqual(uiMode, "JZ_HLGD")) {
                infoJson.name("ref_high");
                infoJson.value("1024");
                infoJson.name("ref_pos");
                infoJson.value("C");
            }
            infoJson.name("but_list");
            infoJson.beginArray();
            List buttons;
            // JZ_LMGDXLD shows a previous button of type 1 followed by A, B and C of type 0. Every
            // other mode shows previous with type 1 and next with type 2.
            if (Intrinsics.areEqual(uiMode, "JZ_LMGDXLD")) {
                buttons = kotlin.collections.CollectionsKt.listOf(new Pair[]{new Pair<>(prvText, 1), new Pair<>("A", 0),
                        new Pair<>("B", 0), new Pair<>("C", 0)});
            } else {
                Pair[] pairs = new Pair[2];
                pairs[0] = new Pair<>(prvText, 1);
                pairs[1] = new Pair<>(nextText, 2);
                buttons = kotlin.collections.CollectionsKt.listOf(pairs);
            }
            // but_index is the zero-based position in the list. In the default layout, previous is
            // index 0 and next is index 1.
            int index = 0;
            for (Pair button : (List<Pair>) buttons) {
                String buttonText = (String) button.component1();
                int buttonType = ((Number) button.component2()).intValue();
                infoJson.beginObject();
                infoJson.name("but_index");
                infoJson.value(Integer.valueOf(index));
                infoJson.name("but_txt");
                infoJson.value(buttonText);
                infoJson.name("but_type");
                infoJson.value(Integer.valueOf(buttonType));
                infoJson.endObject();
                index++;
            }
            infoJson.endArray();
            infoJson.endObject();
            // The inner writer is finished and closed before its buffer is read, so the embedded
            // text is a complete object.
            infoJson.flush();
            infoJson.close();
            dataJson.value(infoWriter.toString());
            dataJson.endObject();
            dataJson.flush();
            dataJson.close();
            // The root's "data" value is the whole data object's text, which itself holds ui_info
            // as a string.
            rootJson.value(dataWriter.toString());
            rootJson.endObject();
            rootJson.flush();
            rootJson.close();
            String json = rootWriter.toString();
            Intrinsics.checkNotNullExpressionValue(json, "StringWriter().apply {\n \u2026\n            }.toString()");
            return json;
        }

        // advances to the following diagnosis step and returns its data
        public final String next() throws IOException {
            HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
            Logger2.log("DiagData", "next()");
            // Starting from DZ_BBBF, repeated calls walk DZ_DZPX, DZ_FYCQ, JZ_LMGD, JZ_LMGD2V,
            // JZ_LMGD3V, JZ_LMGD1V, JZ_LMGDXLD, JZ_BBGZ, JZ_HLGD, JZ_JTJZ, JZ_DTJZ and then
            // JZ_FWZJ. From there the default branch keeps the mode where it is.
            String current = currentUiMode;
            // This initial value is the successor of DZ_FYCQ, whose case only breaks.
            String nextMode = "JZ_LMGD";
            switch (current) {
                case "JZ_LMGDXLD":
                    nextMode = "JZ_BBGZ";
                    break;
                case "JZ_LMGD1V":
                    nextMode = "JZ_LMGDXLD";
                    break;
                case "JZ_LMGD2V":
                    nextMode = "JZ_LMGD3V";
                    break;
                case "JZ_LMGD3V":
                    nextMode = "JZ_LMGD1V";
                    break;
                case "DZ_BBBF":
                    nextMode = "DZ_DZPX";
                    break;
                case "DZ_DZPX":
                    nextMode = "DZ_FYCQ";
                    break;
                case "DZ_FYCQ":
                    break;
                // DZ_JLCL and JZ_HLZY are not reached from the default start. They only lead into
                // the chain when set directly through setCurrentMode.
                case "DZ_JLCL":
                    nextMode = "DZ_DZPX";
                    break;
                case "JZ_BBGZ":
                    nextMode = "JZ_HLGD";
                    break;
                case "JZ_DTJZ":
                    nextMode = "JZ_FWZJ";
                    break;
                case "JZ_HLGD":
                    nextMode = "JZ_JTJZ";
                    break;
                case "JZ_HLZY":
                    nextMode = "JZ_HLGD";
                    break;
                case "JZ_JTJZ":
                    nextMode = "JZ_DTJZ";
                    break;
                case "JZ_LMGD":
                    nextMode = "JZ_LMGD2V";
                    break;
                // Any mode without a case, such as JZ_FWZJ, maps to itself, so next() keeps
                // returning the same screen.
                default:
                    nextMode = currentUiMode;
                    break;
            }
            // The mode must be stored before getData, since getData is passed the updated static
            // value.
            this.setCurrentMode(nextMode);
            return this.getData(currentUiMode);
        }

        /**
         * Only a real change is logged and stored. Setting the current mode again does nothing and
         * writes no log line.
         */
        public final void setCurrentMode(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            if (!Intrinsics.areEqual(currentUiMode, value)) {
                String previousMode = currentUiMode;
                HashMap<String, CacheEntry<Object>> cache = AppCacheHolder.cache;
                // The log line has the form "old -> new", for example "DZ_BBBF -> DZ_DZPX".
                Logger2.log("DiagData", previousMode + " -> " + value);
                currentUiMode = value;
            }
        }
    }
}

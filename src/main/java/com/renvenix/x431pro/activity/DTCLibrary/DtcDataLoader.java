/*
 * Looks up the description and help text for one diagnostic trouble code on a pool thread and
 * posts each result to the caller's Handler. loadDtcDetails queues a DtcLoadTask. That task picks
 * a raw text resource by device language, collects every line containing the code, and hands those
 * lines to findFaultAndSend. It then repeats the same steps with the help resources.
 * findFaultAndSend keeps the first line whose car model field matches and sends it as message what
 * 0 for the description or what 1 for the help, and the description message is sent first.
 */
package com.renvenix.x431pro.activity.DTCLibrary;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renvenix.x431.diag.R;

import app.locale.LocaleUtils;

import app.util2.CoreUtils;

import util.ThreadPool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class DtcDataLoader {

    /**
     * Carries the request's arguments to the pool thread; carModel is the brand index the caller
     * chose and is compared against the model field of each matching line.
     */
    final class DtcLoadTask implements Runnable {
        final int carModel;
        final Context context;
        final Handler handler;
        final String mDtcId;
        final DtcDataLoader loader;

        DtcLoadTask(DtcDataLoader dtcDataLoader, Handler handler, Context context, String str, int i) {
            this.loader = dtcDataLoader;
            this.handler = handler;
            this.context = context;
            this.mDtcId = str;
            this.carModel = i;
        }

        @Override
        public void run() {
            // -1 means no listed language matched, which leaves the English description resource
            // selected below.
            int langIndex = -1;
            ArrayList<String> descLines = new ArrayList<>();
            Resources resources = this.context.getResources();
            String language = LocaleUtils.getLanguage2();
            String country = LocaleUtils.getCountryCode();
            String lowerLanguage = language.toLowerCase();
            // Each case compares the hash of the lowercased language and then confirms with
            // equals, so only an exact two-letter code such as "de" selects an index.
            switch (lowerLanguage.hashCode()) {
            case 3201:
                if (lowerLanguage.equals("de")) {
                    langIndex = 0;
                }
                break;
            case 3241:
                if (lowerLanguage.equals("en")) {
                    langIndex = 1;
                }
                break;
            case 3246:
                if (lowerLanguage.equals("es")) {
                    langIndex = 2;
                }
                break;
            case 3276:
                if (lowerLanguage.equals("fr")) {
                    langIndex = 3;
                }
                break;
            case 3371:
                if (lowerLanguage.equals("it")) {
                    langIndex = 4;
                }
                break;
            case 3383:
                if (lowerLanguage.equals("ja")) {
                    langIndex = 5;
                }
                break;
            case 3588:
                if (lowerLanguage.equals("pt")) {
                    langIndex = 6;
                }
                break;
            case 3651:
                if (lowerLanguage.equals("ru")) {
                    langIndex = 7;
                }
                break;
            case 3886:
                if (lowerLanguage.equals("zh")) {
                    langIndex = 8;
                }
                break;
            default:
                break;
            }

            // English is the default, and both index 1 ("en") and -1 keep it, since neither has
            // its own case.
            int resId = R.raw.dtc_en;
            switch (langIndex) {
            case 0:
                resId = R.raw.dtc_de;
                break;
            case 2:
                resId = R.raw.dtc_es;
                break;
            case 3:
                resId = R.raw.dtc_fr;
                break;
            case 4:
                resId = R.raw.dtc_it;
                break;
            case 5:
                resId = R.raw.dtc_jp;
                break;
            case 6:
                resId = R.raw.dtc_pt;
                break;
            case 7:
                resId = R.raw.dtc_ru;
                break;
            case 8:
                // Chinese splits by country: TW or HK, compared ignoring case, picks the hk file,
                // and any other country picks the cn file.
                if (!country.equalsIgnoreCase("tw") && !country.equalsIgnoreCase("hk")) {
                    resId = R.raw.dtc_cn;
                } else {
                    resId = R.raw.dtc_hk;
                }
                break;
            default:
                break;
            }

            Log.e("ykw", android.os.TextFormatHelper.newBuilderWithInt("getDtcDesId id=", resId, ",language:").append(language.toLowerCase())
                    .append(",country:").append(country).toString());
            // The resource is read as UTF-8 line by line; an IOException ends the read early, and
            // the lines gathered so far are still used.
            InputStream descStream = resources.openRawResource(resId);
            InputStreamReader descReader = null;

            try {
                descReader = new InputStreamReader(descStream, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            BufferedReader descBufferedReader = new BufferedReader(descReader);

            while (true) {
                String line;
                try {
                    line = descBufferedReader.readLine();
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }

                if (line == null) {
                    break;
                }

                // Matching is a plain substring test, so a line qualifies wherever the code
                // appears in it; the car model filter is applied later in findFaultAndSend.
                if (line.contains(this.mDtcId)) {
                    descLines.add(line);
                }
            }

            try {
                descBufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The description result is posted before the help file is opened, so the UI can show
            // it while help is still being scanned.
            DtcDataLoader.findFaultAndSend(this.loader, this.handler, descLines, this.mDtcId, this.carModel, 0);

            ArrayList<String> helpLines = new ArrayList<>();
            Resources helpResources = this.context.getResources();
            String helpLanguage = LocaleUtils.getLanguage2();
            String helpCountry = LocaleUtils.getCountryCode();
            String lowerHelpLanguage = helpLanguage.toLowerCase();
            int helpLangIndex = -1;
            // The help lookup repeats the language mapping with one extra language, Korean, so the
            // indexes here differ from the description switch: pt is 7 here but 6 above.
            switch (lowerHelpLanguage.hashCode()) {
            case 3201:
                if (lowerHelpLanguage.equals("de")) {
                    helpLangIndex = 0;
                }
                break;
            case 3241:
                if (lowerHelpLanguage.equals("en")) {
                    helpLangIndex = 1;
                }
                break;
            case 3246:
                if (lowerHelpLanguage.equals("es")) {
                    helpLangIndex = 2;
                }
                break;
            case 3276:
                if (lowerHelpLanguage.equals("fr")) {
                    helpLangIndex = 3;
                }
                break;
            case 3371:
                if (lowerHelpLanguage.equals("it")) {
                    helpLangIndex = 4;
                }
                break;
            case 3383:
                if (lowerHelpLanguage.equals("ja")) {
                    helpLangIndex = 5;
                }
                break;
            case 3428:
                if (lowerHelpLanguage.equals("ko")) {
                    helpLangIndex = 6;
                }
                break;
            case 3588:
                if (lowerHelpLanguage.equals("pt")) {
                    helpLangIndex = 7;
                }
                break;
            case 3651:
                if (lowerHelpLanguage.equals("ru")) {
                    helpLangIndex = 8;
                }
                break;
            case 3886:
                if (lowerHelpLanguage.equals("zh")) {
                    helpLangIndex = 9;
                }
                break;
            default:
                break;
            }

            int helpResId = R.raw.help_en;
            switch (helpLangIndex) {
            case 0:
                helpResId = R.raw.help_de;
                break;
            case 2:
                helpResId = R.raw.help_es;
                break;
            case 3:
                helpResId = R.raw.help_fr;
                break;
            case 4:
                helpResId = R.raw.help_it;
                break;
            case 5:
                helpResId = R.raw.help_jp;
                break;
            case 6:
                helpResId = R.raw.help_ko;
                break;
            case 7:
                helpResId = R.raw.help_pt;
                break;
            case 8:
                helpResId = R.raw.help_ru;
                break;
            case 9:
                // TW or HK gets the hk help file; other zh locales fall through to the cn file.
                if (helpCountry.equalsIgnoreCase("tw") || helpCountry.equalsIgnoreCase("hk")) {
                    helpResId = R.raw.help_hk;
                    break;
                }

                helpResId = R.raw.help_cn;
                break;
            default:
                break;
            }

            Log.e("ykw", "getDtcHelpId  ,id=" + helpResId + ",language:" + helpLanguage);
            InputStream helpStream = helpResources.openRawResource(helpResId);
            InputStreamReader helpReader = null;

            try {
                helpReader = new InputStreamReader(helpStream, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            BufferedReader helpBufferedReader = new BufferedReader(helpReader);

            while (true) {
                String line;
                try {
                    line = helpBufferedReader.readLine();
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }

                if (line == null) {
                    break;
                }

                if (line.contains(this.mDtcId)) {
                    helpLines.add(line);
                }
            }

            try {
                helpBufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Help goes out as what 1, which the receiving handler treats separately from the
            // description's what 0.
            DtcDataLoader.findFaultAndSend(this.loader, this.handler, helpLines, this.mDtcId, this.carModel, 1);
        }
    }

    /**
     * Holds the shared loader; Java creates INSTANCE when this holder class is first used, which
     * is the first access of SingletonHolder.INSTANCE.
     */
    public static final class SingletonHolder {
        public static DtcDataLoader INSTANCE = new DtcDataLoader();
    }

    /**
     * Scans the candidate lines in order and sends the first one whose model field equals i, or an
     * empty string when none does; i2 becomes message.what, so the receiver knows whether this is
     * description (0) or help (1) text. Example: with i = 10, a line whose characters 2-3 are "0A"
     * matches because 0x0A is 10, while "0B" (11) is skipped.
     */
    public static void findFaultAndSend(DtcDataLoader dtcDataLoader, Handler handler, List list, String str, int i, int i2) {
        String str2 = "";
        CoreUtils.logInfo("ykw", "mDtcId=" + str + " ,mCarModel=" + i);
        CoreUtils.logInfo("ykw", android.os.StringBuilderHelper.newBuilder("datas=").append(list.toString()).toString());
        Message message = new Message();
        message.what = i2;
        // An empty list skips the scan, but the message still goes out carrying ""; the receiver
        // needs a message either way to know that this part finished.
        if (list.size() >= 1) {
            int i3 = 0;
            while (true) {
                if (i3 >= list.size()) {
                    break;
                }
                String str3 = (String) list.get(i3);
                // Characters 2-3 of a line hold the car model in hex
                if (str3.length() >= 4 && Integer.parseInt(str3.substring(2, 4), 16) == i) {
                    // The text passed on is taken with trimSuffix, using an end offset six
                    // characters past where the code starts in the line; the break means only the
                    // first match is used.
                    str2 = android.os.InstallerSourceResolver.trimSuffix(str3, 1, str3.indexOf(str) + 6);
                    break;
                }
                i3++;
            }
        }
        message.obj = str2;
        CoreUtils.logErrorTag("ykw", android.os.StringConcatHelper.concat("fault=", str2));
        // sendMessage queues the result for the Handler's own thread, so the caller's UI code runs
        // there rather than on the pool thread.
        handler.sendMessage(message);
    }

    /**
     * Returns at once; the work runs on the executor that ThreadPool provides under this class's
     * simple name, and results arrive later through the handler.
     */
    public final void loadDtcDetails(Handler handler, Context context, String str, int i) {
        ThreadPool.getExecutor(DtcDataLoader.class.getSimpleName()).execute(new DtcLoadTask(this, handler, context, str, i));
    }
}

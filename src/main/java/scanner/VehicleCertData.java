/*
 * Holds fields read from scanned vehicle certificate text, all as strings, and moves them between
 * three forms. fillData parses three or five recognised lines of slash-separated fields. It
 * converts dates to Japanese era notation through convertDateToJPDate and turns weights into
 * kilogram strings. saveToLocalStorage writes all sixteen fields as a UTF-8 properties file named
 * after the license plate under JPCertDatas, and fillDataFromFile reads such a file back into the
 * same fields. toString(Context) and toStringWithoutlicensePlate(Context) render the current
 * fields as labelled plain text or as an HTML fragment, using string resources for the labels.
 */
package scanner;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StorageUtils;
import datetime.DateFormatter;
import files.FileUtils2;
import app.util2.CoreUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Serializable with only String data fields, so default serialization covers every field;
 * serialVersionUID is fixed at 1.
 */
public final class VehicleCertData implements Serializable {

    private static final long serialVersionUID = 1;
    /**
     * Every field starts as "", so both display methods skip unset fields and
     * Properties.setProperty accepts them. fillDataFromFile sets a field to null when its key is
     * missing from the file.
     */
    private String produceDate = "";
    private String make = "";
    private String module = "";
    private String originalID = "";
    private String engineID = "";
    private String moduleID = "";
    private String functionID = "";
    private String expireDate = "";
    private String vin = "";
    private String licensePlate = "";
    private String odo = "";
    private String color = "";
    private String state = "";
    private String epipodiumWeight = "";
    private String rearAxleWeight = "";
    private String fuel = "";

    //将形如YYMM或YYMMDD的日期转换成日本年号样式，例如 0501 → 平成17年01月
    public String convertDateToJPDate(String date) {
        // The first two characters are the year, so a date shorter than 2 characters returns "". A
        // length other than 4 or 6 yields the era year with no month or day.
        if (date.length() < 2) return "";
        // The century is chosen below by comparing both readings with the current year, so a
        // two-digit year means whichever of 19xx or 20xx is nearer, and a tie goes to 19xx. A year
        // that is not made of digits makes Integer.valueOf throw NumberFormatException, which this
        // method does not catch.
        String year = date.substring(0, 2);
        String str = "";
        // Six characters give a month and a day, four give only a month, and the digits are copied
        // as written, so a leading zero stays, as in "03月".
        if (date.length() == 6) {
            StringBuilder builder = new StringBuilder();
            builder.append(date, 2, 4).append("月");
            builder.append(date, 4, 6).append("日");
            str = builder.toString();
        } else if (date.length() == 4) {
            StringBuilder builder = new StringBuilder();
            builder.append(date, 2, 4).append("月");
            str = builder.toString();
        } else str = "";

        // The formatted current time is parsed as a whole number below, so it must come back as
        // digits only.
        String strNowYear = DateFormatter.formatNow("YYYY");
        String result = "";
        int gapDiffer20 = Math.abs(Integer.valueOf("20" + year) - Integer.valueOf(strNowYear));
        int gapDiffer19 = Math.abs(Integer.valueOf("19" + year) - Integer.valueOf(strNowYear));
        // Example: "200301" with 2020 nearer gives 2020 - 2019 = 1, which is 令和 year 2, so the
        // full result is "令和2年03月01日".
        if (gapDiffer19 > gapDiffer20) {  //更接近20xx年：2019年起为令和，之前为平成
            int atoi_year = Integer.valueOf("20" + year) - 2019;
            if (atoi_year < 0)
                result = new StringBuilder("平成").append(
                        Integer.valueOf("20" + year) - 1988).append("年").toString();
            else
                result = new StringBuilder("令和").append(atoi_year + 1).append("年").toString();

        } else {  //更接近19xx年：1989年起为平成，之前为昭和
            // Example: "85" with 1985 nearer gives 1985 - 1989 = -4, so the era is 昭和 and the year
            // is 1985 - 1925 = 60. The input has only two characters, so the result is "昭和60年".
            // For "89" the difference is 0, which gives 平成1年.
            int atoi_year = Integer.valueOf("19" + year) - 1989;
            if (atoi_year < 0)
                result = new StringBuilder("昭和").append(
                        Integer.valueOf("19" + year) - 1925).append("年").toString();
            else
                result = new StringBuilder("平成").append(atoi_year + 1).append("年").toString();
        }
        CoreUtils.logInfo("jpcert", "sourceDate=" + date + ", result=" + result + str);
        result += str;
        return result;
    }

    // 从字符串填充检测到的数据（3行或5行识别结果，字段以/分隔）
    public boolean fillData(ArrayList<String> detectedVehicleCertStrs) {
        // A null or empty list returns false. A list whose size is neither 3 nor 5 sets nothing
        // and still returns true.
        if (detectedVehicleCertStrs != null && detectedVehicleCertStrs.size() != 0) {
            // Only the first two lines are read in the three-line layout; the third line is
            // ignored.
            if (detectedVehicleCertStrs.size() == 3) {
                String str1 = detectedVehicleCertStrs.get(0);
                String str2 = detectedVehicleCertStrs.get(1);
                // String.split drops trailing empty strings, so a line that ends in slashes yields
                // fewer fields and may fail the length check below.
                String[] param1 = str1.split("/");
                String[] param2 = str2.split("/");
                // The 3-line layout reads param1 up to index 10 and param2 up to index 5, so
                // shorter lines, or a module/function field under 9 characters, return false.
                if (param1.length < 11 || param2.length < 6 || param1[3].length() < 9) return false;

                // The field is cut by position. "ABCDE1234" gives module ID "ABCDE" and function
                // ID "1234", and any characters after the ninth are dropped.
                setModuleID(param1[3].substring(0, 5));
                setFunctionID(param1[3].substring(5, 9));
                setExpireDate(convertDateToJPDate(param1[4]));
                setProduceDate(convertDateToJPDate(param1[5]));
                setOriginalID(param1[6]);
                // Appending "0" multiplies the number by ten, and the Integer round trip drops
                // leading zeros. For example, "085" becomes "0850", then 850, then "850kg". A
                // field with non-digits throws NumberFormatException out of this method, after the
                // ID and date fields above have already been set.
                setEpipodiumWeight(Integer.valueOf(param1[7] + "0") + "kg");
                setRearAxleWeight(Integer.valueOf(param1[10] + "0") + "kg");
                setLicensePlate(param2[2]);
                setVin(param2[4]);
                setEngineID(param2[5]);
            } else if (detectedVehicleCertStrs.size() == 5) {
                // The five-line layout joins lines one to three, and lines four and five, with no
                // separator, so a field split across two recognised lines is rejoined. Every index
                // below is one lower than in the three-line layout.
                String str1 = detectedVehicleCertStrs.get(0) + detectedVehicleCertStrs.get(1) + detectedVehicleCertStrs.get(2);
                String str2 = detectedVehicleCertStrs.get(3) + detectedVehicleCertStrs.get(4);
                String[] param1 = str1.split("/");
                String[] param2 = str2.split("/");
                // A second half with fewer than two fields is rejected. After that, each field is
                // set only when its index exists, so a short first half leaves the remaining
                // fields at their previous values.
                if (param1.length == 0 || param2.length == 0 || param2.length == 1) return false;

                // Each guard checks the field count. The substring calls also need at least
                // 9 characters.
                if (param1.length > 2 && param1[2].length() >= 9) {
                    setModuleID(param1[2].substring(0, 5));
                    setFunctionID(param1[2].substring(5, 9));
                }
                if (param1.length > 3) {
                    setExpireDate(convertDateToJPDate(param1[3]));
                }
                if (param1.length > 4) {
                    setProduceDate(convertDateToJPDate(param1[4]));
                }
                if (param1.length > 5) {
                    setOriginalID(param1[5]);
                }
                if (param1.length > 6) {
                    setEpipodiumWeight(Integer.valueOf(param1[6] + "0") + "kg");
                }
                // The rear axle weight comes from index 9, three places after the front weight. It
                // uses the same ten-times conversion and throws NumberFormatException on
                // non-digits in the same way.
                if (param1.length > 9) {
                    setRearAxleWeight(Integer.valueOf(param1[9] + "0") + "kg");
                }
                if (param2.length > 1) {
                    setLicensePlate(param2[1]);
                }
                if (param2.length > 3) {
                    setVin(param2[3]);
                }
                if (param2.length > 4) {
                    setEngineID(param2[4]);
                }
            }
        } else return false;
        return true;
    }

    //从本地储存读取检测数据
    public boolean fillDataFromFile(String fileName) {
        try {
            Properties properties = null;
            // fileName is resolved under the JPCertDatas folder of the storage path, where
            // saveToLocalStorage writes, so a license plate given as the name reads that plate's
            // record back.
            File file = new File(StorageUtils.getStoragePath() + "JPCertDatas/" + fileName);
            // Names that would resolve outside the folder, such as ones containing "..", are
            // refused before anything is opened.
            if (!isInsideFolder(StorageUtils.getStoragePath() + "JPCertDatas/", fileName)) {
                return false;
            }
            if (file.exists()) {
                int length = (int) file.length();
                FileInputStream stream = new FileInputStream(StorageUtils.getStoragePath() + "JPCertDatas/" + fileName);
                byte[] buffer = new byte[length];
                stream.read(buffer);
                stream.close();
                // The bytes are decoded as UTF-8, the same encoding saveToLocalStorage writes, and
                // then parsed as a properties list.
                StringReader clsReader = new StringReader(
                        new String(buffer, StandardCharsets.UTF_8));
                properties = new Properties();
                properties.load(clsReader);

                // Every field is overwritten. A key absent from the file sets its field to null
                // rather than "".
                produceDate = (String) properties.get("produceDate");
                make = (String) properties.get("make");
                module = (String) properties.get("module");
                originalID = (String) properties.get("originalID");
                engineID = (String) properties.get("engineID");
                moduleID = (String) properties.get("moduleID");
                functionID = (String) properties.get("functionID");
                expireDate = (String) properties.get("expireDate");
                vin = (String) properties.get("vin");
                licensePlate = (String) properties.get("licensePlate");
                odo = (String) properties.get("odo");
                color = (String) properties.get("color");
                state = (String) properties.get("state");
                epipodiumWeight = (String) properties.get("epipodiumWeight");
                rearAxleWeight = (String) properties.get("rearAxleWeight");
                fuel = (String) properties.get("fuel");
                CoreUtils.logInfo("jpcert", "fillDataFromFile" + toString());
            } else {
                return false;
            }
        } catch (FileNotFoundException e) {
            // Every failure path returns false before any field is assigned, so the object keeps
            // its earlier data.
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public String getColor() {
        return color;
    }

    public String getEngineID() {
        return engineID;
    }

    public String getEpipodiumWeight() {
        return epipodiumWeight;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getFuel() {
        return fuel;
    }

    public String getFunctionID() {
        return functionID;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getMake() {
        return make;
    }

    public String getModule() {
        return module;
    }

    public String getModuleID() {
        return moduleID;
    }

    public String getOdo() {
        return odo;
    }

    public String getOriginalID() {
        return originalID;
    }

    public String getProduceDate() {
        return produceDate;
    }

    public String getRearAxleWeight() {
        return rearAxleWeight;
    }

    public String getState() {
        return state;
    }

    public String getVin() {
        return vin;
    }

    // 在本地存储JP证书数据
    public void saveToLocalStorage() {
        // The license plate is used as the file name. A null or empty plate, or one that resolves
        // outside JPCertDatas, stores nothing. A later save with the same plate replaces the file,
        // because FileOutputStream truncates it.
        if (!isInsideFolder(StorageUtils.getStoragePath() + "JPCertDatas/", getLicensePlate())) return;
        File file = FileUtils2.createFile(StorageUtils.getStoragePath() + "JPCertDatas/", getLicensePlate());
        // A null from FileUtils2.createFile ends the save without writing anything.
        if (file == null) return;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            StringWriter clsStringWriter = new StringWriter();
            Properties properties = new Properties();
            // Properties rejects null values with NullPointerException, so every field must be
            // non-null here. That exception is not among the ones caught below.
            properties.setProperty("produceDate", produceDate);
            properties.setProperty("make", make);
            properties.setProperty("module", module);
            properties.setProperty("originalID", originalID);
            properties.setProperty("engineID", engineID);
            properties.setProperty("moduleID", moduleID);
            properties.setProperty("functionID", functionID);
            properties.setProperty("expireDate", expireDate);
            properties.setProperty("vin", vin);
            properties.setProperty("licensePlate", licensePlate);
            properties.setProperty("odo", odo);
            properties.setProperty("color", color);
            properties.setProperty("state", state);
            properties.setProperty("epipodiumWeight", epipodiumWeight);
            properties.setProperty("rearAxleWeight", rearAxleWeight);
            properties.setProperty("fuel", fuel);
            properties.store(clsStringWriter, null);
            fos.write(clsStringWriter.toString().getBytes(StandardCharsets.UTF_8));
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when folder/name, after canonicalisation resolves ".." and symbolic links,
     * lies strictly below folder. The separator appended to the base stops a sibling folder such
     * as JPCertDatas2 from matching as a prefix. An empty name resolves to the folder itself,
     * which lacks that separator and is therefore rejected. A null name, or an IOException from
     * the file system, also returns false.
     */
    private static boolean isInsideFolder(String folder, String name) {
        if (name == null) return false;
        try {
            String base = new File(folder).getCanonicalPath() + File.separator;
            return new File(folder, name).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The setters store values as given, including null, and parse nothing; only fillData converts
     * dates and weights before calling them.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public void setEngineID(String engineID) {
        this.engineID = engineID;
    }

    public void setEpipodiumWeight(String epipodiumWeight) {
        this.epipodiumWeight = epipodiumWeight;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public void setFunctionID(String functionID) {
        this.functionID = functionID;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public void setOdo(String odo) {
        this.odo = odo;
    }

    public void setOriginalID(String originalID) {
        this.originalID = originalID;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public void setRearAxleWeight(String rearAxleWeight) {
        this.rearAxleWeight = rearAxleWeight;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Builds an HTML fragment in which each non-empty field becomes two line breaks, a bold label
     * from string resources with a full-width colon, then the value. The license plate is the only
     * field left out, the expiry date comes right after the production date, and the output begins
     * with the breaks. When every field is empty the result is "".
     */
    public String toStringWithoutlicensePlate(Context context) {

        StringBuilder log = new StringBuilder();
        // TextUtils.isEmpty is also true for null, so fields left null by fillDataFromFile are
        // skipped here.
        if (!TextUtils.isEmpty(produceDate)) {
            log.append("<br><br><b>");
            log.append(context.getResources().getString(R.string.key_produce_date) + "：");
            log.append("</b>");
            log.append(produceDate);
        }
        if (!TextUtils.isEmpty(expireDate)) {
            log.append("<br><br><b>");
            log.append(context.getResources().getString(R.string.key_expire_date) + "：");
            log.append("</b>");
            log.append(expireDate);
        }
        if (!TextUtils.isEmpty(make)) {
            log.append("<br><br><b>");
            log.append(context.getResources().getString(R.string.key_make) + "：");
            log.append("</b>");
            log.append(make);
        }
        if (!TextUtils.isEmpty(module)) {
            log.append("<br><br><b>");
            log.append(context.getResources().getString(R.string.key_module) + "：");
            log.append("</b>");
            log.append(module);
        }
        if (!TextUtils.isEmpty(originalID)) {
            log.append("<br><br><b>");
            log.append(context.getResources().getString(R.string.key_original_id) + "：");
            log.append("</b>");
            log.append(originalID);
        }
        if (!TextUtils.isEmpty(engineID)) {
            log.append("<br><br><b>");
            log.append(context.getResources().getString(R.string.key_engine_id) + "：");
            log.append("</b>");
            log.append(engineID);
        }
        if (!TextUtils.isEmpty(moduleID)) {
            log.append("<br><br><b>");
            log.append(context.getResources().getString(R.string.key_module_id) + "：");
            log.append("</b>");
            log.append(moduleID);
        }
        if (!TextUtils.isEmpty(functionID)) {
            log.append("<br><br><b>");
            log.append(context.getResources().getString(R.string.key_function_id) + "：");
            log.append("</b>");
            log.append(functionID);
        }
        if (!TextUtils.isEmpty(vin)) {
            log.append("<br><br><b>");
            log.append(context.getResources().getString(R.string.key_vin) + "：");
            log.append("</b>");
            log.append(vin);
        }
        if (!TextUtils.isEmpty(odo)) {
            log.append("<br><br><b>");
            log.append(context.getResources().getString(R.string.key_odo) + "：");
            log.append("</b>");
            log.append(odo);
        }
        if (!TextUtils.isEmpty(color)) {
            log.append("<br><br><b>");
            log.append(context.getResources().getString(R.string.key_color) + "：");
            log.append("</b>");
            log.append(color);
        }
        if (!TextUtils.isEmpty(state)) {
            log.append("<br><br><b>");
            log.append(context.getResources().getString(R.string.key_state) + "：");
            log.append("</b>");
            log.append(state);
        }
        if (!TextUtils.isEmpty(epipodiumWeight)) {
            log.append("<br><br><b>");
            log.append(context.getResources().getString(R.string.key_epipodium_weight) + "：");
            log.append("</b>");
            log.append(epipodiumWeight);
        }
        if (!TextUtils.isEmpty(rearAxleWeight)) {
            log.append("<br><br><b>");
            log.append(context.getResources().getString(R.string.key_rearAxle_weight) + "：");
            log.append("</b>");
            log.append(rearAxleWeight);
        }
        if (!TextUtils.isEmpty(fuel)) {
            log.append("<br><br><b>");
            log.append(context.getResources().getString(R.string.key_fuel) + "：");
            log.append("</b>");
            log.append(fuel);
        }
        return log.toString();
    }

    // 无生产日期时返回空字符串
    public String toString(Context context) {
        // Writes one "label：value" line per non-empty field, each ending in "\n". Unlike
        // toStringWithoutlicensePlate, it includes the license plate and puts the expiry date
        // after the function ID.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(produceDate)) {
            sb.append(context.getResources().getString(R.string.key_produce_date) + "：");
            sb.append(produceDate);
            sb.append("\n");

            if (!TextUtils.isEmpty(make)) {
                sb.append(context.getResources().getString(R.string.key_make) + "：");
                sb.append(make);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(module)) {
                sb.append(context.getResources().getString(R.string.key_module) + "：");
                sb.append(module);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(originalID)) {
                sb.append(context.getResources().getString(R.string.key_original_id) + "：");
                sb.append(originalID);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(engineID)) {
                sb.append(context.getResources().getString(R.string.key_engine_id) + "：");
                sb.append(engineID);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(moduleID)) {
                sb.append(context.getResources().getString(R.string.key_module_id) + "：");
                sb.append(moduleID);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(functionID)) {
                sb.append(context.getResources().getString(R.string.key_function_id) + "：");
                sb.append(functionID);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(expireDate)) {
                sb.append(context.getResources().getString(R.string.key_expire_date) + "：");
                sb.append(expireDate);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(vin)) {
                sb.append(context.getResources().getString(R.string.key_vin) + "：");
                sb.append(vin);
                sb.append("\n");
            }
            // The license plate appears only in this plain-text form.
            if (!TextUtils.isEmpty(licensePlate)) {
                sb.append(context.getResources().getString(R.string.key_license_plate) + "：");
                sb.append(licensePlate);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(odo)) {
                sb.append(context.getResources().getString(R.string.key_odo) + "：");
                sb.append(odo);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(color)) {
                sb.append(context.getResources().getString(R.string.key_color) + "：");
                sb.append(color);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(state)) {
                sb.append(context.getResources().getString(R.string.key_state) + "：");
                sb.append(state);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(epipodiumWeight)) {
                sb.append(context.getResources().getString(R.string.key_epipodium_weight) + "：");
                sb.append(epipodiumWeight);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(rearAxleWeight)) {
                sb.append(context.getResources().getString(R.string.key_rearAxle_weight) + "：");
                sb.append(rearAxleWeight);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(fuel)) {
                sb.append(context.getResources().getString(R.string.key_fuel) + "：");
                sb.append(fuel);
                sb.append("\n");
            }
        }
        // The last line keeps its trailing newline.
        return sb.toString();
    }
}

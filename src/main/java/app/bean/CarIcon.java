package app.bean;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * A vehicle-software icon of the selection grids: one row of the local software table plus the
 * display state the grids keep on it.
 */
public class CarIcon implements Serializable {

    /** Row id in the software table. */
    public Long dbId;
    public String renteBexId;
    public String parentRenteBexId;
    public String softId;
    public String packageId;
    public String id;
    public String carId;
    public String groupId;
    public String virtualId;
    public String key;
    public String code;
    public String serialNo;
    public String serialNum;
    public String serial;
    public String deviceSn;
    public String name;
    public String englishName;
    public String chineseName;
    public String displayName;
    public String altName;
    public String fullName;
    public String shortName;
    public String localName;
    public String originalName;
    public String nameCn;
    public String nameEn;
    public String nameZh;
    public String nameZhDisplay;
    public String carName;
    public String carNameZh;
    public String softName;
    public String virSoftName;
    public String title;
    public String subTitle;
    public String label;
    public String iconName;
    public String softPath;
    public String filePath;
    public String path;
    public String packagePath;
    public String renteBexPath;
    public String areaId;
    public String regionCode;
    public String brand;
    public String carGroup;
    public String carType;
    public String vehicleType;
    public String category;
    public String className;
    public String classifiedType;
    public String type;
    public String subType;
    public String level;
    public String config;
    public String extra;
    public String price;
    public String cart;
    public String vin;
    public String versionList;
    public String versionNo;
    public String version;
    public String mergeInfo;
    public String mergedSoft;
    public String relatedSoftIds;
    public String searchKey;
    public String softwareLanguage;
    public String autoCode;
    public String useCount;
    public int count;
    public int funId;
    public int selectMode;
    public Integer isTop;
    public Integer isHide;
    /** A hide mode chosen on the software clearing page and not saved yet (hideMode, 1 hidden). */
    public boolean modified;
    public int hideMode;
    public Integer flag;
    public Integer sourceFlag;
    public boolean pinned;
    public boolean available;
    public boolean isAvailable;
    public boolean checked;
    public boolean isChecked;
    public boolean selected;
    public boolean isSelected;
    public boolean isAllChecked;
    public boolean isAllSelected;
    public boolean downloaded;
    public boolean isDownload;
    public boolean isDownloaded;
    public boolean needsDownload;
    public boolean deleteEnabled;
    public boolean eobdEnabled;
    public boolean hasAreaId;
    public boolean hasAreaInfo;
    public boolean hasLicense;
    public boolean isCommon;
    public boolean isDirect;
    public boolean isValid;
    public boolean found;
    public boolean purchased;
    public boolean simulate;
    public boolean supported;
    public boolean installed;
    public boolean noLearn;
    public Boolean enable;
    public Boolean enabled;
    public Boolean favorite;
    public Boolean isHeavyDuty;
    public Boolean isNew;
    public Boolean isPurchased;
    public Boolean selectable = Boolean.FALSE;

    private static boolean isChinese(Context context) {
        Locale locale = context == null ? Locale.getDefault()
                : context.getResources().getConfiguration().locale;
        return "zh".equalsIgnoreCase(locale.getLanguage());
    }

    private static String firstOf(String... names) {
        for (String s : names) {
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
        }
        return "";
    }

    /** The name in the language of the context: the Chinese name under a Chinese locale. */
    public String getLocalizedName(Context context) {
        if (isChinese(context)) {
            return firstOf(chineseName, nameZh, carNameZh, displayName, name, englishName, renteBexId);
        }
        return firstOf(displayName, name, englishName, renteBexId);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName(Context context) {
        return getLocalizedName(context);
    }

    public String getLocalName(Context context) {
        return getLocalizedName(context);
    }

    public String localizedName(Context context) {
        return getLocalizedName(context);
    }

    public String getDisplayName(Context context) {
        return getLocalizedName(context);
    }

    public String getCarName(Context context) {
        return getLocalizedName(context);
    }

    public String getBrandName(Context context) {
        return getLocalizedName(context);
    }

    public String resolveBrand(Context context) {
        return getLocalizedName(context);
    }

    public String getNameZh(Context context) {
        return getChineseName(context);
    }

    public String getCarNameZh(Context context) {
        return getLocalizedName(context);
    }

    public String getChineseName(Context context) {
        return firstOf(chineseName, nameZh, carNameZh, getLocalizedName(context));
    }

    public String getCarName() {
        return firstOf(carName, name, englishName);
    }

    public String defaultName() {
        return firstOf(name, englishName, renteBexId);
    }

    /** The tile's local (chinese) name, when it has none, is the name loaded here. */
    public void loadDefaultName() {
        displayName = defaultName();
        chineseName = firstOf(chineseName, displayName);
    }

    public void loadName(Context context) {
        displayName = getLocalizedName(context);
        chineseName = getChineseName(context);
    }

    public void loadLocalName(Context context) {
        localName = getLocalizedName(context);
        displayName = localName;
    }

    /** Fills the names and icon a hand-made icon leaves empty from the ones it was given. */
    public void finishSetup() {
        name = firstOf(name, displayName, shortName, title, label);
        englishName = firstOf(englishName, name);
        softName = firstOf(softName, name);
        initIcon();
    }

    public void initIcon(Context context) {
        initIcon();
        displayName = getLocalizedName(context);
    }

    public void initIcon() {
        if (TextUtils.isEmpty(iconName) && !TextUtils.isEmpty(renteBexId)) {
            iconName = "icon_" + renteBexId.toLowerCase(Locale.ENGLISH);
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = firstOf(name, softName, title);
        }
    }

    public String getDisplayName() {
        return firstOf(displayName, name, englishName);
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getShowName() {
        return getDisplayName();
    }

    public String getShowName(Context context) {
        return getLocalizedName(context);
    }

    public String getSpeechName() {
        return firstOf(englishName, name);
    }

    public String getDescription() {
        return getDisplayName();
    }

    public String getTip() {
        return getDisplayName();
    }

    public String getDisplayMessage() {
        return getDisplayName();
    }

    public String getErrorMessage() {
        return getDisplayName();
    }

    public String getAltName() {
        return firstOf(altName, englishName, name);
    }

    public String getEnglishName() {
        return firstOf(englishName, name);
    }

    public String getOriginalName() {
        return firstOf(originalName, name);
    }

    public String getByType() {
        return vehicleType;
    }

    public String getCategory() {
        return category;
    }

    public String getDeviceSerial() {
        return serialNo;
    }

    public String getIcon() {
        return iconName;
    }

    public String getIconPath() {
        return softPath == null ? null : softPath + "/ICON.PNG";
    }

    public String getProductInfo() {
        return renteBexId;
    }

    /** A vehicle known only by its soft name (a log's vehicle not in the soft database) has that as its id. */
    public String getRenteBexId() {
        return renteBexId != null ? renteBexId : softName;
    }

    public void setRenteBexId(String renteBexId) {
        this.renteBexId = renteBexId;
    }

    public String getSoftId() {
        return softId == null ? renteBexId : softId;
    }

    public String getSoftName() {
        return firstOf(softName, name);
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSoftPath() {
        return softPath;
    }

    public String getSoftVersion() {
        return versionNo;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getIsTop() {
        return isTop;
    }

    public Integer getTopFlag() {
        return isTop;
    }

    public Integer getPinned() {
        return pinned ? 1 : (isTop == null ? 0 : isTop);
    }

    public Integer getIsHide() {
        return isHide;
    }

    public Integer getHidden() {
        return isHide == null ? 0 : isHide;
    }

    public Integer getHiddenFlag() {
        return isHide;
    }

    /** The hide mode the software clearing page saves (1 hidden, 0 shown). */
    public int getHideValue() {
        return hideMode;
    }

    public Integer getFlag() {
        return flag == null ? 0 : flag;
    }

    public Integer getSourceFlag() {
        return sourceFlag == null ? 0 : sourceFlag;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public boolean isChecked() {
        return isChecked || checked;
    }

    public Boolean isDownloaded() {
        return downloaded || isDownloaded || isDownload;
    }

    public boolean isNoLearn() {
        return noLearn;
    }
}

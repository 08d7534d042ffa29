/*
 * Gson model of one ADAS product as the server returns it, holding its alias, titles, picture URL,
 * platform id, two type codes, version fields and a checked flag. AdasCountLoader filters these
 * products by isChecked and getShowType, and PicDownloadTask downloads getPicUrl into a file.
 * equals and hashCode rest on the alias alone, so collections treat products with the same alias
 * as duplicates.
 */
package adas;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.net.BaseModel;

public final class AdasProduct extends BaseModel {
    @SerializedName("adasAlias")
    private String aliasValue;
    @SerializedName("adasFunctionalType")
    private int funType;
    @SerializedName("adasSequenceNumber")
    private String orderNum;
    @SerializedName("adasPicUrl")
    private String picUrl;
    @SerializedName("adasProductPlatformId")
    private String productId;
    /**
     * AdasCountLoader adds an unchecked product to its selected list only when this value is 0.
     */
    @SerializedName("adasPredispositionType")
    private int showType;
    @SerializedName("adasProductConfName")
    private String title;
    /**
     * title_en, maxVersion, maxVersionEn and hasNewVersion carry no SerializedName, so Gson
     * matches them by their field names under its default naming.
     */
    private String title_en;

    /**
     * Read from the JSON key checked; when any product has it set, AdasCountLoader queries files
     * for the selected products instead of the whole list.
     */
    @SerializedName("checked")
    private boolean checked;
    private String maxVersion;
    private String maxVersionEn;
    private boolean hasNewVersion;

    public String getAliasValue() {
        return this.aliasValue;
    }

    public int getFunType() {
        return this.funType;
    }

    public String getMaxVersion() {
        return this.maxVersion;
    }

    public String getMaxVersionEn() {
        return this.maxVersionEn;
    }

    public String getOrderNum() {
        return this.orderNum;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public String getProductId() {
        return this.productId;
    }

    public int getShowType() {
        return this.showType;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitle_en() {
        return this.title_en;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isHasNewVersion() {
        return this.hasNewVersion;
    }

    public void setAliasValue(String aliasValue) {
        this.aliasValue = aliasValue;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFunType(int funType) {
        this.funType = funType;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setMaxVersionEn(String maxVersionEn) {
        this.maxVersionEn = maxVersionEn;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    /**
     * Labels the output ADASProductBean and prints every field except hasNewVersion.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("ADASProductBean{").append("title='").append(this.title).append('\'').append(", title_en='").append(this.title_en).append('\'').append(", funType=").append(this.funType).append(", showType=").append(this.showType).append(", aliasValue='").append(this.aliasValue).append('\'').append(", checked=").append(this.checked).append(", picUrl='").append(this.picUrl).append('\'').append(", productId='").append(this.productId).append('\'').append(", orderNum='").append(this.orderNum).append('\'').append(", maxVersion='").append(this.maxVersion).append('\'').append(", maxVersionEn='").append(this.maxVersionEn).append('\'').append('}');
        return builder.toString();
    }

    // Two products are equal only when both carry the same non-null alias.
    @Override
    public boolean equals(Object o) {
        // The identity check lets a product with a null alias still equal itself, which the alias
        // comparison below would deny.
        if (this == o) {
            return true;
        }
        if (o == null || AdasProduct.class != o.getClass()) {
            return false;
        }
        AdasProduct other = (AdasProduct) o;
        return this.aliasValue != null && other.aliasValue != null && this.aliasValue.equals(other.aliasValue);
    }

    /**
     * Hashes only the alias, which matches equals. Two distinct products with null aliases both
     * hash to 31 yet compare unequal, so a HashSet keeps both.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.aliasValue);
    }

}

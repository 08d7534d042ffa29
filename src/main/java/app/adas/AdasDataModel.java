/*
 * Holds one ADAS entry: an int type code, display text, a URL, a menu string and a file-name
 * format. Any field can be set through a plain setter or through a chained method that returns
 * this, so an entry can be built in one expression. toString renders all five fields for logging.
 */
package app.adas;

import androidx.appcompat.widget.WidgetTextHelper;

import app.net.BaseModel;

public final class AdasDataModel extends BaseModel {
    /**
     * These are the codes meant for the type field. Neither setType nor type checks that the
     * stored value is one of these three.
     */
    public static final int TYPE_PDF_FILE = 1;
    public static final int TYPE_URL = 2;
    public static final int TYPE_MENU_PAGE = 3;
    private String fileNameFormat;
    private String menu;
    private String showText;
    private int type;
    private String url;

    public String getFileNameFormat() {
        return this.fileNameFormat;
    }

    public String getMenu() {
        return this.menu;
    }

    public String getShowText() {
        return this.showText;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public AdasDataModel menu(String str) {
        this.menu = str;
        return this;
    }

    /**
     * Writes the same field as setFileNameFormat. Only the name and the returned this differ.
     */
    public AdasDataModel pdfNameFormat(String str) {
        this.fileNameFormat = str;
        return this;
    }

    public void setFileNameFormat(String str) {
        this.fileNameFormat = str;
    }

    public void setMenu(String str) {
        this.menu = str;
    }

    public void setShowText(String str) {
        this.showText = str;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public AdasDataModel showText(String str) {
        this.showText = str;
        return this;
    }

    public AdasDataModel type(int i) {
        this.type = i;
        return this;
    }

    public AdasDataModel url(String str) {
        this.url = str;
        return this;
    }

    @Override
    public String toString() {
        // Each label passed in ends with an opening apostrophe. The apostrophe and final '}'
        // arguments are passed for closing the quoted values and the braces.
        StringBuilder builder = android.os.StringBuilderHelper.newBuilder("AdasDataModel{type=");
        builder.append(this.type);
        builder.append(", showText='");
        android.support.v4.media.MediaHelper.appendQuotedField(builder, this.showText, '\'', ", fileNameFormat='");
        android.support.v4.media.MediaHelper.appendQuotedField(builder, this.fileNameFormat, '\'', ", url='");
        return WidgetTextHelper.appendQuotedEnd(builder, this.url, '\'', '}');
    }
}

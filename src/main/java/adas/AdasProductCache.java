/*
 * Plain holder for a cached product list together with the serial number, language code and save
 * time in milliseconds that it belongs to; toString prints all four under the label
 * AdasProductSaveInfo.
 */
package adas;

import java.util.ArrayList;

public final class AdasProductCache {
    public ArrayList<AdasProduct> data;
    public String languageCode;
    public long saveTimeMil;
    public String sn;

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("AdasProductSaveInfo{").append("languageCode='").append(this.languageCode).append('\'').append(", saveTimeMil=").append(this.saveTimeMil).append(", sn='").append(this.sn).append('\'').append(", data=").append(this.data).append('}');
        return builder.toString();
    }
    
}

package appconfig;

import com.zenmeno.adlibrary.nativ.NativeADDataRef;

import java.util.ArrayList;

/**
 * The native ads loaded last; their titles scroll in the title bar announcement.
 */
public final class AdDataHolder {
    public static ArrayList<NativeADDataRef> adList = new ArrayList<>();

    private AdDataHolder() {}
}

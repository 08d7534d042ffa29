/*
 * Receives native carousel ad results for AdManager.showCarouselAd. Only a successful load changes
 * state, by publishing the ads to AdDataHolder.adList; the other callbacks only log.
 */
package app.ad;

import com.zenmeno.adlibrary.nativ.NativeAD;
import com.zenmeno.adlibrary.nativ.NativeADDataRef;
import com.zenmeno.adlibrary.utils.AdError;

import java.util.ArrayList;
import java.util.List;

import appconfig.AdDataHolder;
import app.util2.CoreUtils;

public final class NativeAdLoadListener implements NativeAD.NativeAdListener {

    @Override
    public void onNoAD(AdError adError) {
        CoreUtils.logErrorTag("AdUtil", "AdUtil--onNoAD-");
    }

    @Override
    public void onADError(final NativeADDataRef ref, AdError adError) {
        CoreUtils.logErrorTag("AdUtil", "AdUtil--onADError-");
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // Copies the list and replaces any earlier one, so later changes to the SDK's list do not
        // reach adList. A null list would throw here.
        AdDataHolder.adList = new ArrayList<>(list);
        CoreUtils.logErrorTag("AdUtil", android.os.LogTextHelper.appendListSize(list, android.os.StringBuilderHelper.newBuilder("AdUtil--onADLoaded-")));
    }

    @Override
    public void onADStatusChanged(final NativeADDataRef ref) {
        CoreUtils.logErrorTag("AdUtil", "AdUtil--onADStatusChanged-");
    }
}

/*
 * Counts the checked ADAS soft files for one serial number and emits that count once. Products
 * come from the AdasCache product cache, or from the server when the cache has none. Some or all
 * of them are then sent to queryAdasSoftFilesCached, the returned files are saved back into
 * AdasCache, and the checked ones are counted. An empty or unsuccessful product or file step
 * leaves the count at 0 rather than raising an error.
 */
package adas;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.AdasProductResponse;
import com.renvenix.x431pro.module.diagnose.model.AdasSoftFileBean;
import com.renvenix.x431pro.module.diagnose.model.AdasSoftFileResponse;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.adas2.AdasDataApi;

public final class AdasCountLoader implements io.reactivex.ObservableOnSubscribe<Integer> {
    public final String serialNo;

    public AdasCountLoader(String serialNo) {
        this.serialNo = serialNo;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<Integer> emitter) throws Exception {
        Context context = GDApplication.appContext;
        String sn = this.serialNo;
        ArrayList checkedFiles = new ArrayList();
        Iterator fileIterator;
        List<AdasProduct> data = AdasCache.instance().getProductCache(sn);
        AdasDataApi dataApi = new AdasDataApi(context);
        // A cached list that is null and one that is empty are treated alike, so either one
        // triggers the server query below.
        List products = data == null ? null : data.isEmpty() ? null : data; // AdasProduct
        if(products == null || products.isEmpty()) {
            // Series 3 is tested first, so a serial that matches both series 3 and series 1 is
            // queried as type 3; any other serial falls back to type 2.
            int type = AppUtils.isSeries3(sn, context) ? 3 :  (AppUtils.isSeries1(sn, context) ? 1 : 2);
            AdasProductResponse productResponse = dataApi.queryAdasProducts(sn, type);
            if(productResponse != null && productResponse.getData() != null && !productResponse.getData().isEmpty()) {
                products = productResponse.getData();
            }
        }
        ArrayList selected = new ArrayList();
        boolean hasChecked = false;
        if(products != null && !products.isEmpty()) {
            Iterator iterator = products.iterator();
            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }
                AdasProduct product = (AdasProduct)iterator.next();
                if(product.isChecked()) {
                    selected.add(product);
                    hasChecked = true;
                }
                else if(product.getShowType() == 0) {
                    selected.add(product);
                }
            }
            // selected is sent only when at least one product is checked; otherwise the whole list
            // goes. Example: A is checked, B is unchecked with showType 0 and C is unchecked with
            // showType 1, which sends [A, B]; with none of them checked, all three are queried.
            List queryList = hasChecked ? selected : products; // AdasProduct
            AdasSoftFileResponse softFileResponse = dataApi.queryAdasSoftFilesCached(sn, queryList, true);
            if(softFileResponse.isSuccess() && softFileResponse.getData() != null && !softFileResponse.getData().isEmpty()) {
                AdasCache.instance().saveSoftFiles(context, sn, softFileResponse.getData());
                fileIterator = (softFileResponse.getData()).iterator();
                while (true) {
                    if (fileIterator.hasNext()) {
                        AdasSoftFileBean localInfo = (AdasSoftFileBean) fileIterator.next();
                        if (localInfo.isChecked()) {
                            checkedFiles.add(localInfo);
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        emitter.onNext(checkedFiles.size());
        return;
    }

}

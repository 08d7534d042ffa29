/*
 * Loads car icons from SoftDatabase on subscription, querying each id in list order with the given
 * language and the fixed arguments true and 2, and concatenating the results. It emits one
 * combined list only when at least one icon was found; otherwise nothing is emitted.
 */
package app.device2;

import android.content.Context;

import app.bean.CarIcon;
import app.rentebex.SoftDatabase;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public final class ReportDataLoader implements ObservableOnSubscribe<List<CarIcon>> {
    public final List ids;
    public final Context context;
    public final String language;

    public ReportDataLoader(List ids, Context context, String language) {
        this.ids = ids;
        this.context = context;
        this.language = language;
    }

    @Override
    public void subscribe(ObservableEmitter<List<CarIcon>> emitter) {
        List<CarIcon> schemes = new ArrayList<>();
        for (int i = 0; i < this.ids.size(); i++) {
            schemes.addAll(SoftDatabase.getInstance(this.context).queryCarIcons((String) this.ids.get(i), this.language, true, 2));
        }
        if (schemes.size() != 0) {
            emitter.onNext(schemes);
        }
    }
}

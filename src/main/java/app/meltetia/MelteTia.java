package app.meltetia;

import android.content.Context;

import com.google.gson.Gson;
import com.renvenix.x431pro.module.cloud.model.CloudData;

import java.util.ArrayList;

import app.common.CarInfo;
import elnorel.AdasReportBuilder;

/**
 * Stand-in for the diagnostic report's cloud packing: a header bag (car and photo addresses), one
 * bag with the system states and a footer bag, numbered like the other cloud reports.
 */
public final class MelteTia {
    private static MelteTia instance;
    public final Context context;

    private MelteTia(Context context) {
        this.context = context;
    }

    public static synchronized MelteTia forContext(Context context) {
        if (instance == null) {
            instance = new MelteTia(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public ArrayList<CloudData> buildCloudData(CarInfo carInfo, ArrayList systems, ArrayList urls) {
        ArrayList<CloudData> bags = new ArrayList<>();
        if (carInfo == null) {
            return bags;
        }
        AdasReportBuilder builder = AdasReportBuilder.getInstance(context);
        builder.carInfo = carInfo;
        builder.bagIndex++;
        bags.add(builder.createReportHeader(urls));
        CloudData systemBag = builder.createCloudData("2");
        systemBag.bagNo = String.valueOf(builder.bagIndex + 1);
        systemBag.content = new Gson().toJson(systems);
        bags.add(systemBag);
        CloudData footer = builder.createReportFooter();
        footer.bagNo = String.valueOf(builder.bagIndex + 2);
        bags.add(footer);
        bags.get(0).remoteType = carInfo.getRemote_type();
        bags.get(0).userId = carInfo.getRemote_tech_id();
        bags.get(0).userName = carInfo.getRemote_tech_name();
        return bags;
    }
}

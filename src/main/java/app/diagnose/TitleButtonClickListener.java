/*
 * Click handler for title-bar buttons. It reads the TitleButtonBean stored in the view's menu tag
 * and publishes that bean's button index as a JSON message through the MessagePublisher singleton.
 */
package app.diagnose;

import android.util.Log;
import android.view.View;

import app.publish.MessagePublisher;
import app.title.TitleButtonBean;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

import org.json.JSONObject;

public final class TitleButtonClickListener implements View.OnClickListener {

     @Override
     @SensorsDataInstrumented
     public void onClick(View view) {
         Object tag = view.getTag(R.id.view_tag_menu);

         // Сначала проверяем, что tag не null и имеет ожидаемый тип
         if (tag != null && tag instanceof TitleButtonBean) {
             TitleButtonBean bean = (TitleButtonBean) tag;
             Log.e("msp", "TitleButtonBean:" + bean);

             // 1. Получаем экземпляр
             MessagePublisher publisher = MessagePublisher.getInstance();
             int index = bean.buttonIndex;

             // 2. Формируем JSON-строку внутри класса
             Objects.requireNonNull(publisher);
             try {
                 // The message has data_type 7, and its data field holds the inner object
                 // serialized to a string rather than nested. For index 2, data is the text
                 // {"but_index":2}.
                 JSONObject e_jsonObj = new JSONObject();
                 e_jsonObj.put("data_type", 7);
                 JSONObject jsonObj_data = new JSONObject();
                 jsonObj_data.put("but_index", index);
                 e_jsonObj.put("data", jsonObj_data.toString());

                 // 3. Передаем уже готовую строку
                 publisher.publish(e_jsonObj.toString());

             } catch (Exception e_json) {
                 // On a JSON error the stack trace is printed and nothing is published; the
                 // tracking call below still runs.
                 e_json.printStackTrace();
             }
         }
         // Runs on every click, including views whose tag is missing or of another type.
         SensorsDataAutoTrackHelper.trackViewOnClick(view);
     }
 }

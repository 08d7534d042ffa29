/*
 * Applies a choice from the ID type popup to one table message. Position 0 selects the standard
 * label and position 1 the extended one. Choosing the type the message already has, judged by
 * getChannelType, changes nothing. Otherwise frameType is swapped for its paired code, and the
 * row's label and type column are updated directly without notifying the adapter.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

// 在标准帧与扩展帧类型之间切换
public final class IdTypeItemClickListener implements AdapterView.OnItemClickListener {
        public final IdTypeClickListener owner;
        public final List types;

        public IdTypeItemClickListener(IdTypeClickListener owner, List types) {
            this.owner = owner;
            this.types = types;
        }

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            int idType;
            // Each early return still reports the selection to the analytics helper, as the normal
            // path does at the end.
            if (i == 0 && CanCommandHelper.getChannelType(owner.message.frameType) == 1) {
                SensorsDataAutoTrackHelper.trackListView(adapterView,view,i);
                return;
            }
            if (i == 1 && CanCommandHelper.getChannelType(owner.message.frameType) == 2) {
                SensorsDataAutoTrackHelper.trackListView(adapterView,view,i);
                return;
            }
            // Codes swap in fixed pairs: for position 0, codes 1, 2, 3, 4, 9 and 10 become 5, 6,
            // 7, 8, 11 and 12, and position 1 applies the reverse. For example frameType 3 with
            // position 0 becomes 7. Any code outside the table becomes 0.
            boolean standard = i == 0;
            if (standard) {
                switch (owner.message.frameType) {
                    case 1:
                        idType = 5;
                        break;
                    case 2:
                        idType = 6;
                        break;
                    case 3:
                        idType = 7;
                        break;
                    case 4:
                        idType = 8;
                        break;
                    case 9:
                        idType = 11;
                        break;
                    case 10:
                        idType = 12;
                        break;
                    default:
                        idType = 0;
                        break;
                }
            } else {
                switch (owner.message.frameType) {
                    case 5:
                        idType = 1;
                        break;
                    case 6:
                        idType = 2;
                        break;
                    case 7:
                        idType = 3;
                        break;
                    case 8:
                        idType = 4;
                        break;
                    case 11:
                        idType = 9;
                        break;
                    case 12:
                        idType = 10;
                        break;
                    default:
                        idType = 0;
                        break;
                }
            }
            // The message object is the one held by the adapter, so this change is what later
            // redraws and collectSelected see.
            owner.message.frameType = idType;
            owner.holder.idTypeCheckBox.setText((CharSequence) types.get(i));
            String type = CanCommandHelper.formatFrameTypeCode(owner.message.frameType);
            owner.holder.typeView.setText(type);

            SensorsDataAutoTrackHelper.trackListView(adapterView,view,i);

        }
    }

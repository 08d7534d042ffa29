package adas;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Text groups of a data-stream check: each group's mark and message, and the data stream items
 * shown under it (DataStreamAdapter lays them out as a header row and its item rows).
 */
public class TxtListBean implements Serializable {
    private ArrayList<TxtItem> arrTxtList;

    public ArrayList<TxtItem> getArrTxtList() {
        return arrTxtList;
    }

    public static class TxtItem implements Serializable {
        private String msg_mark;
        private String msg_txt;
        private ArrayList<BasicDataStreamBean> arrDs;

        public String getMsg_mark() {
            return msg_mark;
        }

        public String getMsg_txt() {
            return msg_txt;
        }

        public ArrayList<BasicDataStreamBean> getArrDs() {
            return arrDs;
        }
    }
}

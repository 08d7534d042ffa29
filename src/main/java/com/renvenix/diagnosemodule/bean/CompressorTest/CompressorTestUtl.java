package com.renvenix.diagnosemodule.bean.CompressorTest;

import com.renvenix.diagnosemodule.bean.BasicMenuWithLabelBean;
import com.renvenix.diagnosemodule.bean.GraphDSUtl;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompressorTestUtl {
    private static CompressorTestUtl instance;


    public static synchronized CompressorTestUtl getInstance() {
        if (instance == null) {
            instance = new CompressorTestUtl();
        }
        return instance;
    }

    public void retForMenuWithLabelClick(ArrayList<BasicMenuWithLabelBean> items, boolean confirm) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mode", "0x9501");
            obj.put("code", confirm ? 1 : 0);
            JSONArray array = new JSONArray();
            for (BasicMenuWithLabelBean item : items) {
                JSONObject entry = new JSONObject();
                entry.put("pos", item.getPos());
                entry.put("menu_type", item.getMenu_type());
                array.put(entry);
            }
            obj.put("items", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GraphDSUtl.getInstance().retJson2Diagnose(obj.toString());
    }

    public void onKeyDownClickMenuWithLabel() {
        GraphDSUtl.getInstance().retJson2DiagnoseWithCode("0x95", "0x01", -1);
    }

    public void clearType2ValueForMenuWithLabel(String menuType) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mode", "0x9502");
            obj.put("code", 0);
            obj.put("menu_type", menuType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GraphDSUtl.getInstance().retJson2Diagnose(obj.toString());
    }
}

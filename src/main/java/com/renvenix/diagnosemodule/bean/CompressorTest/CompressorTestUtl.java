package com.renvenix.diagnosemodule.bean.CompressorTest;

import com.renvenix.diagnosemodule.bean.BasicMenuWithLabelBean;
import java.util.ArrayList;

public class CompressorTestUtl {
    public static CompressorTestUtl instance;

    public static CompressorTestUtl getInstance() {
        return instance;
    }

    public void retForMenuWithLabelClick(ArrayList<BasicMenuWithLabelBean> arg0, boolean arg1) {
    }

    public void onKeyDownClickMenuWithLabel() {
    }

    public void clearType2ValueForMenuWithLabel(String string) {
    }
}

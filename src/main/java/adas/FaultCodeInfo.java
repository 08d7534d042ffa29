/*
 * Bean for a fault-code page: a title, an explanatory text, a display flag, and three lists
 * holding fault codes, per-code warning flags and buttons.
 */
package adas;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.ArrayList;

public final class FaultCodeInfo extends BasicBean {
	/**
	 * is_disp stays 0 until setIs_disp changes it.
	 */
	private int is_disp = 0;
	private String showDTC_Title;	//故障码页面标题
	private String showDTC_Txt;	//故障码页面说明
	/**
	 * The lists start empty and have no setters, and the getters return the live lists, so callers
	 * fill them by adding to what the getter returns.
	 */
	private ArrayList<BasicFaultCodeBean> arrDTC = new ArrayList<BasicFaultCodeBean>(); //故障码列表
	private ArrayList<Boolean> arrDTCISWarn = new ArrayList<Boolean>(); //该故障是否报警
	private ArrayList<BasicButtonBean> arrBtn = new ArrayList<BasicButtonBean>(); //按钮列表

	public String getShowDTC_Title() {
		return showDTC_Title;
	}
	public String getShowDTC_Txt() {
		return showDTC_Txt;
	}
	public int getIs_disp() {
		return is_disp;
	}
	public ArrayList<Boolean> getDTCISWarn() {
		return arrDTCISWarn;
	}
	public ArrayList<BasicFaultCodeBean> getArrDTC() {
		return arrDTC;
	}
	
	public ArrayList<BasicButtonBean> getArrBtn() {
		return arrBtn;
	}

    public void setShowDTC_Title(String showDTC_Title) {
        this.showDTC_Title = showDTC_Title;
    }
    public void setShowDTC_Txt(String showDTC_Txt) {
        this.showDTC_Txt = showDTC_Txt;
    }
    public void setIs_disp(int is_disp) {
        this.is_disp = is_disp;
    }
}

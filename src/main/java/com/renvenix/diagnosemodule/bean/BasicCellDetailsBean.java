/*
 * Gson model for cell details: a list of groups, a haveGroup flag, and two lists of cell groups,
 * each entry mapped to a JSON key through @SerializedName. The nested GroupBean holds ItemBean
 * rows, and CellGroupBean holds CellItemBean rows. Throughout the model, list getters return an
 * empty list in place of null and list setters store an empty list when given null. String getters
 * likewise return "" for null and string setters turn null into "". The boolean overloads of
 * getDsValue and getDsUnit pass the stored unit and value to MeasureUtils for metric or non-metric
 * output.
 */
package com.renvenix.diagnosemodule.bean;

import com.renvenix.diagnosemodule.utils.MeasureUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BasicCellDetailsBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	
	@Expose
	@SerializedName("group_list")
	private ArrayList<GroupBean> groupList = new ArrayList<GroupBean>();//组状态类（无动作组）
	@Expose
	@SerializedName("have_group")
	private int haveGroup;//是否有组状态 0无 1有
	@Expose
	@SerializedName("vol_details")
	private ArrayList<CellGroupBean> volDetails = new ArrayList<CellGroupBean>();//电压
	@Expose
	@SerializedName("t_details")
	private ArrayList<CellGroupBean> tDetails = new ArrayList<CellGroupBean>();
	
	/**
	 * The empty list returned for a null field is a new object that is not stored, so items added
	 * to it are lost; call setGroupList to attach a list.
	 */
	public ArrayList<GroupBean> getGroupList() {
		if(groupList==null){
			return new ArrayList<GroupBean>();
		}
		return groupList;
	}
	public int getHaveGroup() {
		return haveGroup;
	}
	/**
	 * Like getGroupList, a null field yields a fresh, unstored empty list.
	 */
	public ArrayList<CellGroupBean> getTDetails() {
		if(tDetails==null){
			return new ArrayList<CellGroupBean>();
		}
		return tDetails;
	}
	public ArrayList<CellGroupBean> getVolDetails() {
		if(volDetails==null){
			return new ArrayList<CellGroupBean>();
		}
		return volDetails;
	}
	/**
	 * Swaps null for an empty list, so after any setter call the field is never null.
	 */
	public void setGroupList(ArrayList<GroupBean> groupList) {
		if(groupList==null){
			groupList = new ArrayList<GroupBean>();
		}
		this.groupList = groupList;
	}
	public void setHaveGroup(int haveGroup) {
		this.haveGroup = haveGroup;
	}
	public void setTDetails(ArrayList<CellGroupBean> tDetails) {
		if(tDetails==null){
			tDetails = new ArrayList<BasicCellDetailsBean.CellGroupBean>();
		}
		this.tDetails = tDetails;
	}
	public void setVolDetails(ArrayList<CellGroupBean> volDetails) {
		if(volDetails==null){
			volDetails = new ArrayList<BasicCellDetailsBean.CellGroupBean>();
		}
		this.volDetails = volDetails;
	}


	/**
	 * One indexed group of CellItemBean rows, used for both volDetails and tDetails.
	 */
	public static class CellGroupBean implements Serializable {
		private static final long serialVersionUID = 1L;
		@Expose
		@SerializedName("group_index")
		private int groupIndex;//数据组索引 0~x
		@Expose
		@SerializedName("details")
		private ArrayList<CellItemBean> details = new ArrayList<CellItemBean>();
		
		public int getGroupIndex() {
			return groupIndex;
		}
		/**
		 * A null details field yields a fresh empty list that is not kept.
		 */
		public ArrayList<CellItemBean> getDetails() {
			if(details==null){
				return new ArrayList<CellItemBean>();
			}
			return details;
		}
		public void setGroupIndex(int groupIndex) {
			this.groupIndex = groupIndex;
		}
		public void setDetails(ArrayList<CellItemBean> details) {
			if(details==null){
				details = new ArrayList<BasicCellDetailsBean.CellItemBean>();
			}
			this.details = details;
		}

	}
	
	/**
	 * One name, value, unit and label row inside a GroupBean, with every string defaulting to "".
	 */
	public static class ItemBean implements Serializable {
		private static final long serialVersionUID = 1L;
		@Expose
		@SerializedName("ds_name")
		private String dsName = "";//数据流名称
		@Expose
		@SerializedName("ds_value")
		private String dsValue = "";//数值
		@Expose
		@SerializedName("ds_unit")
		private String dsUnit = "";//单位
		@Expose
		@SerializedName("ds_lbl")
		private String dsLbl = "";//LABEL
		public String getDsName() {
			if(dsName==null){
				return "";
			}
			return dsName;
		}
		
		public String getDsValue() {
			if(dsValue==null){
				return "";
			}
			return dsValue;
		}
		
		public String getDsUnit() {
			if(dsUnit==null){
				return "";
			}
			return dsUnit;
		}
		
		public String getDsLbl() {
			if(dsLbl==null){
				return "";
			}
			return dsLbl;
		}
		
		/**
		 * Unlike getDsValue(), this passes the raw fields to MeasureUtils without the
		 * null-to-empty guard.
		 */
		public String getDsValue(boolean isMetric) {
			String value = MeasureUtils.getMeasureValue(isMetric, dsUnit, dsValue);
			return value;
		}
		
		public String getDsUnit(boolean isMetric){
			String untis = MeasureUtils.getMeasureUnit(isMetric, dsUnit);
			return untis;
		}
		
		public void setDsName(String dsName) {
			this.dsName = dsName==null?"":dsName;
		}
		public void setDsValue(String dsValue) {
			this.dsValue = dsValue==null?"":dsValue;
		}
		public void setDsUnit(String dsUnit) {
			this.dsUnit = dsUnit==null?"":dsUnit;
		}
		
		public void setDsLbl(String dsLbl) {
			this.dsLbl = dsLbl==null?"":dsLbl;
		}
	}

	/**
	 * One indexed group of ItemBean rows in groupList.
	 */
	public static class GroupBean  implements Serializable {
		private static final long serialVersionUID = 1L;
		@Expose
		@SerializedName("group_index")
		private int groupIndex;//数据组索引 0~x
		@Expose
		@SerializedName("details")
		private ArrayList<ItemBean> details = new ArrayList<ItemBean>();

		public ArrayList<ItemBean> getDetails() {
			if(details==null){
				return new ArrayList<ItemBean>();
			}
			return details;
		}
		public int getGroupIndex() {
			return groupIndex;
		}
		public void setDetails(ArrayList<ItemBean> details) {
			if(details==null){
				details = new ArrayList<ItemBean>();
			}
			this.details = details;
		}
		public void setGroupIndex(int groupIndex) {
			this.groupIndex = groupIndex;
		}

	}

	/**
	 * A cell row that extends the ItemBean fields with an index and a status code; dsStatus
	 * defaults to 0.
	 */
	public static class CellItemBean implements Serializable {
		private static final long serialVersionUID = 1L;
		@Expose
		@SerializedName("ds_index")
		private int dsIndex;//序号
		@Expose
		@SerializedName("ds_lbl")
		private String dsLbl = "";//LABEL
		@Expose
		@SerializedName("ds_name")
		private String dsName = "";//数据流名称
		@Expose
		@SerializedName("ds_unit")
		private String dsUnit = "";//单位
		@Expose
		@SerializedName("ds_value")
		private String dsValue = "";//数值
		@Expose
		@SerializedName("ds_status")
		private int dsStatus = 0;//状态 0正常 1告警 2保护

		public int getDsIndex() {
			return dsIndex;
		}

		public String getDsLbl() {
			if(dsLbl==null){
				return "";
			}
			return dsLbl;
		}

		public String getDsName() {
			if(dsName==null){
				return "";
			}
			return dsName;
		}

		public int getDsStatus() {
			return dsStatus;
		}

		public String getDsUnit() {
			if(dsUnit==null){
				return "";
			}
			return dsUnit;
		}

		/**
		 * Passes the raw dsUnit field to MeasureUtils, so the "" fallback of getDsUnit() does not
		 * apply here.
		 */
		public String getDsUnit(boolean isMetric){
			String untis = MeasureUtils.getMeasureUnit(isMetric, dsUnit);
			return untis;
		}

		public String getDsValue() {
			if(dsValue==null){
				return "";
			}
			return dsValue;
		}

		/**
		 * Uses the stored unit and value together, so the same value can give different results
		 * for different units.
		 */
		public String getDsValue(boolean isMetric) {
			String value = MeasureUtils.getMeasureValue(isMetric, dsUnit, dsValue);
			return value;
		}

		public void setDsIndex(int dsIndex) {
			this.dsIndex = dsIndex;
		}

		public void setDsLbl(String dsLbl) {
			this.dsLbl = dsLbl==null?"":dsLbl;
		}

		public void setDsName(String dsName) {
			this.dsName = dsName==null?"":dsName;
		}

		public void setDsStatus(int dsStatus) {
			this.dsStatus = dsStatus;
		}

		public void setDsUnit(String dsUnit) {
			this.dsUnit = dsUnit==null?"":dsUnit;
		}

		public void setDsValue(String dsValue) {
			this.dsValue = dsValue==null?"":dsValue;
		}

	}
}

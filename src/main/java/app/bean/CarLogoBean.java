/*
 * Data holder for one car brand entry; both name getters pick the Chinese or English name by
 * AppUtils.isChineseLocale, and toString lists every field.
 */
package app.bean;

import com.renvenix.x431pro.utils.AppUtils;

/**
 * PackageName : bean
 */
public final class CarLogoBean {
	public Long id;
	public String carName;
	public String carNameEn;
	public String renteBexId;
	//二级目录
	public String parentPackageId;
	//* 常用车型 */
	public Long frequencyUse;
	//系统时间
	public long createTimeMillis;
	//* 车辆类别中文 */
	public String classificCn;
	//* 车辆类别英文 */
	public String classificEn;
	
	@Override
	public String toString() {
		return "CarLogoBean{id=" + id + ", carName='" + carName + '\'' + ", carNameEn='" + carNameEn + '\''
				+ ", renteBexId='" + renteBexId + '\'' + ", parentPackageId='" + parentPackageId + '\''
				+ ", frequencyUse=" + frequencyUse + ", createTimeMillis=" + createTimeMillis + ", classificCn='"
				+ classificCn + '\'' + ", classificEn='" + classificEn + '\'' + '}';
	}
	
	public String getCarName() {
		return 	AppUtils.isChineseLocale()?carName:carNameEn;
	}
	
	/**
	 * Makes the same locale choice as getCarName, returning carNameEn for any non-Chinese locale
	 * even when that field is null.
	 */
	public String getLocalCarName() {
		return AppUtils.isChineseLocale()?carName:carNameEn;
	}
}

/*
 * Carries one vehicle description as eleven strings and moves it between Android components as a
 * Parcelable. Setters store values as given, while every getter passes its field through
 * nullToEmpty, so callers read "" instead of null. writeToParcel and CREATOR.createFromParcel
 * handle the fields in the same order, which the parcel format depends on.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.net.BaseModel;

/**
 * 车型信息 Model
 *
 */
public class AutoCodeBean extends BaseModel implements Parcelable {
	private String autoCode;
	/** 诊断软件中的车系 */
	private String diagCarModel;
	/** 车型 */
	private String carModel;
	/** 年份 */
	private String year;
	/** 排量 */
	private String displacement;
	/** 变速箱 */
	private String gearBox;
	/** 汽车厂商 */
	private String carVender;
	/** 汽车品牌 */
	private String carBrand;
	private String engine;
	private String camshaft;
	private String cylinders;

	/**
	 * Rebuilds a bean by reading strings in exactly the order writeToParcel writes them. Adding or
	 * moving a field means changing both methods together, or values land in the wrong fields.
	 */
	public static final Creator<AutoCodeBean> CREATOR = new Creator() {
		public AutoCodeBean createFromParcel(Parcel in) {
			AutoCodeBean info = new AutoCodeBean();
			info.setAutoCode(in.readString());
			info.setDiagCarModel(in.readString());
			info.setCarModel(in.readString());
			info.setYear(in.readString());
			info.setDisplacement(in.readString());
			info.setGearBox(in.readString());
			info.setCarVender(in.readString());
			info.setCarBrand(in.readString());
			info.setEngine(in.readString());
			info.setCamshaft(in.readString());
			info.setCylinders(in.readString());
			return info;
		}

		public AutoCodeBean[] newArray(int size) {
			return new AutoCodeBean[size];
		}
	};

	public String getAutoCode() {
		return nullToEmpty(autoCode);
	}

	public void setAutoCode(String autoCode) {
		this.autoCode = autoCode;
	}

	public String getDiagCarModel() {
		return nullToEmpty(diagCarModel);
	}

	public void setDiagCarModel(String diagCarModel) {
		this.diagCarModel = diagCarModel;
	}

	public String getCarModel() {
		return nullToEmpty(carModel);
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getYear() {
		return nullToEmpty(year);
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getDisplacement() {
		return nullToEmpty(displacement);
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getGearBox() {
		return nullToEmpty(gearBox);
	}

	public void setGearBox(String gearBox) {
		this.gearBox = gearBox;
	}

	public String getCarVender() {
		return nullToEmpty(carVender);
	}

	public void setCarVender(String carVender) {
		this.carVender = carVender;
	}

	public String getCarBrand() {
		return nullToEmpty(carBrand);
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getEngine() {
		return nullToEmpty(engine);
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getCamshaft() {
		return nullToEmpty(camshaft);
	}

	public void setCamshaft(String camshaft) {
		this.camshaft = camshaft;
	}

	public String getCylinders() {
		return nullToEmpty(cylinders);
	}

	public void setCylinders(String cylinders) {
		this.cylinders = cylinders;
	}

	/**
	 * Prints the raw fields, so a null shows as "null" rather than the "" the getters return.
	 * Engine, camshaft and cylinders are left out of the text.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AutoCodeBean{");
		sb.append("autoCode='").append(autoCode).append('\'');
		sb.append(", diagCarModel='").append(diagCarModel).append('\'');
		sb.append(", carModel='").append(carModel).append('\'');
		sb.append(", year='").append(year).append('\'');
		sb.append(", displacement='").append(displacement).append('\'');
		sb.append(", gearBox='").append(gearBox).append('\'');
		sb.append(", carVender='").append(carVender).append('\'');
		sb.append(", carBrand='").append(carBrand).append('\'');
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Returns 0 because only strings are written and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the raw fields, nulls included, so a null survives the round trip and still reads
	 * back as "" through the getters. The flags argument is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int ingredients) {

		dest.writeString(autoCode);
		dest.writeString(diagCarModel);
		dest.writeString(carModel);
		dest.writeString(year);
		dest.writeString(displacement);
		dest.writeString(gearBox);
		dest.writeString(carVender);
		dest.writeString(carBrand);
		dest.writeString(engine);
		dest.writeString(camshaft);
		dest.writeString(cylinders);

	}

	/**
	 * Maps both null and "" to "", so callers cannot tell a missing value from an empty one.
	 */
	public final String nullToEmpty(String s) {
		return (TextUtils.isEmpty(s) ? "" : s);
	}
}

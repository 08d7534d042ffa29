/*
 * Holds one cloud record as public fields and carries it through a Parcel. writeToParcel and
 * createFromParcel move ten fields in matching order, starting with serialNo before type. The
 * fields selected and remark are not parceled, so a rebuilt object has selected false and remark
 * "" from the field defaults.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudData implements Parcelable {

	public String type;
	public String serialNo;
	public String diagnoseNo;
	public String content;
	public String bagNo;
	public String fileName;
	public boolean selected;
	/**
	 * These three start as "", but createFromParcel overwrites them with whatever was written, so
	 * a null written earlier comes back as null.
	 */
	public String remoteType = "";
	public String userId = "";
	public String userName = "";
	public int version = 0;
	public String remark = "";

	public CloudData() {

	}

	public static final Creator<CloudData> CREATOR = new Creator() {
		@Override
		public CloudData createFromParcel(Parcel in) {
			CloudData cloudData = new CloudData();
			cloudData.serialNo = in.readString();
			cloudData.type = in.readString();
			cloudData.diagnoseNo = in.readString();
			cloudData.content = in.readString();
			cloudData.bagNo = in.readString();
			cloudData.fileName = in.readString();
			cloudData.remoteType = in.readString();
			cloudData.userId = in.readString();
			cloudData.userName = in.readString();
			cloudData.version = in.readInt();
			return cloudData;
		}

		@Override
		public CloudData[] newArray(int size) {
			return new CloudData[size];
		}
	};

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(serialNo);
		dest.writeString(type);
		dest.writeString(diagnoseNo);
		dest.writeString(content);
		dest.writeString(bagNo);
		dest.writeString(fileName);
		dest.writeString(remoteType);
		dest.writeString(userId);
		dest.writeString(userName);
		dest.writeInt(version);
	}

	/**
	 * Labels use snake_case names, and selected, version and remark are left out.
	 */
	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("CloudData{");
		sb.append("serial_no='").append(serialNo).append('\'');
		sb.append(", type='").append(type).append('\'');
		sb.append(", diagnose_no='").append(diagnoseNo).append('\'');
		sb.append(", content='").append(content).append('\'');
		sb.append(", bag_no='").append(bagNo).append('\'');
		sb.append(", fileName='").append(fileName).append('\'');
		sb.append(", remote_typ='").append(remoteType).append('\'');
		sb.append(", user_id='").append(userId).append('\'');
		sb.append(", user_name='").append(userName).append('\'');
		sb.append('}');
		return sb.toString();
	}
}

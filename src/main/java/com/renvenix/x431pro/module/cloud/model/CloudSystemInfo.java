/*
 * Carries a system's id, language and version strings through a Parcel. Both directions use the
 * order id, version, language, which differs from the declaration order. Any new field has to be
 * added at the same position in both writeToParcel and createFromParcel.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudSystemInfo implements Parcelable {

	// 系统ID
	public String systemId;
	// 系统语言
	public String systemLanguage;
	// 系统版本号
	public String systemVersion;

	public static final Creator<CloudSystemInfo> CREATOR = new Creator() {
		public CloudSystemInfo createFromParcel(Parcel in) {
			CloudSystemInfo info = new CloudSystemInfo();
			info.systemId = in.readString();
			info.systemVersion = in.readString();
			info.systemLanguage = in.readString();
			return info;
		}

		public CloudSystemInfo[] newArray(int size) {
			return new CloudSystemInfo[size];
		}
	};

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(systemId);
		dest.writeString(systemVersion);
		dest.writeString(systemLanguage);
	}
}

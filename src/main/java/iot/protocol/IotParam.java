/*
 * One parameter entry held as hex text: an id, a value and a one-byte length. computeValue picks a
 * value by hexParamId, from fixed numbers, platform and app data, or the IotSocketManager address.
 * It then derives hexParamLength from that value. ParamListBean.resolve fills only hexParamId, and
 * ParamListBean.getBodyByteArray writes id, length and value. A value is therefore sent only if
 * computeValue runs between those two calls.
 */
package iot.protocol;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;

import app.iot.IotSocketManager;
import app.util2.CoreUtils;

public final class IotParam {
    public String hexParamId;
    public String hexParamValue;
    public String hexParamLength;

    public final void computeValue() {

        String paramId = hexParamId;
        if ("0001".equals(paramId) ||
                "0002".equals(paramId)) {
            // The number is handed to ByteHexHelper as its decimal text. Ids 0001 and 0002 share
            // the fixed value 30, id 0003 uses 3 and id 0018 uses 1024.
            hexParamValue = ByteHexHelper.intToFourHexBytes(String.valueOf(30));
        } else if ("0003".equals(paramId)) {
            hexParamValue = ByteHexHelper.intToFourHexBytes(String.valueOf(3));
        } else if ("0013".equals(paramId)) {
            try {
                hexParamValue = ByteHexHelper.byte2hex(new String("").getBytes(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if ("0018".equals(paramId)) {
            hexParamValue = ByteHexHelper.intToFourHexBytes(String.valueOf(1024));
        } else if ("0049".equals(paramId)) {
            try {
                hexParamValue = ByteHexHelper.byte2hex(new String("unset").getBytes(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if ("".equalsIgnoreCase(paramId)) {
            hexParamValue = "";
        } else if ("".equalsIgnoreCase(paramId)) {
            hexParamValue = "0001";
        } else if ("".equalsIgnoreCase(paramId)) {
            // This branch sends the whole iotAddress of the IotSocketManager singleton as the hex
            // of its bytes.
            hexParamValue = ByteHexHelper.bytesToHexString(AppUtils.toBytes(IotSocketManager.getInstance().iotAddress));
		} else if ("".equalsIgnoreCase(paramId)) {
            // substring(0, 5) needs iotAddress to have at least five characters, or it throws
            // StringIndexOutOfBoundsException. The next branch sends the remainder from index 5
            // onward.
            String paramValue = IotSocketManager.getInstance().iotAddress.substring(0, 5);
            hexParamValue = ByteHexHelper.parseAscii(paramValue);
        } else if ("".equalsIgnoreCase(paramId)) {
            String paramValue = IotSocketManager.getInstance().iotAddress.substring(5);
            hexParamValue = ByteHexHelper.parseAscii(paramValue);

		} else if ("".equalsIgnoreCase(paramId)) {
            try {
                hexParamValue = ByteHexHelper.bytesToHexString(new String(Build.DISPLAY).getBytes(""));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
            }

        } else if ("".equalsIgnoreCase(paramId)) {
            // If the package lookup fails, version stays empty and the exception is logged through
            // CoreUtils.
            String version = "";
            try {
                Context context = GDApplication.appContext;
                PackageManager manage = context.getPackageManager();
                PackageInfo info = manage.getPackageInfo(context.getPackageName(), 0);
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                CoreUtils.logThrowable(e);
            }
            try {
                hexParamValue = ByteHexHelper.byte2hex(new String(version).getBytes(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if ("".equalsIgnoreCase(paramId)) {
            // A missing TelephonyManager or a null identifier leaves that part empty. The value is
            // then "IMEI:;IMSI:;ICCID:;" wrapped in double quotes, and the quotes are part of the
            // encoded bytes.
            Context context = GDApplication.appContext;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = "";
            String imsi = "";
            String iccId = "";
            if (tm != null) {
                // getDeviceId, getSubscriberId and getSimSerialNumber are each called twice, once
                // for the null check and once for the value.
                if (tm.getDeviceId() != null) {
                    imei = tm.getDeviceId();
                }
                if (tm.getSubscriberId() != null) {
                    imsi = tm.getSubscriberId();
                }
                if (tm.getSimSerialNumber() != null) {
                    iccId = tm.getSimSerialNumber();
                }
            }
            StringBuilder sb = new StringBuilder("\"");
            sb.append("IMEI:");
            sb.append(imei);
            sb.append(";");
            sb.append("IMSI:");
            sb.append(imsi);
            sb.append(";");
            sb.append("ICCID:");
            sb.append(iccId);
            sb.append(";");
            sb.append("\"");
            String paramValueNomal = sb.toString();
            try {
                hexParamValue = ByteHexHelper.bytesToHexString(paramValueNomal.getBytes(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if ("".equalsIgnoreCase(paramId)) {
            // no value is computed for this parameter
        } else if ("".equalsIgnoreCase(paramId)) {
            hexParamValue = ByteHexHelper.bytesToHexString(AppUtils.toBytes(new SimpleDateFormat("")
                    .format(System.currentTimeMillis())));
        } else if ("".equalsIgnoreCase(paramId)) {
            // no value is computed for this parameter
        } else if ("".equalsIgnoreCase(paramId)) {
            hexParamValue = "04";
        } else if ("".equalsIgnoreCase(paramId)) {
            // no value is computed for this parameter
        }


        // The length counts bytes at two hex characters each, so the value 0000001E gives 8 / 2 =
        // 4. The byte cast keeps only the low eight bits, so 256 bytes would give length 0. An id
        // that sets no value keeps whatever value and length the object already held. On a fresh
        // object those are null, and ParamListBean sends a null length as 00.
        if (!TextUtils.isEmpty(hexParamValue)) {
            byte paramValueLength = (byte) (hexParamValue.length() / 2);
            hexParamLength = ByteHexHelper.byteToHexString(paramValueLength);
        }
    }
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("IotParam{hexPatamId='");
        builder.append(this.hexParamId).append('\'').append(", hexParamValue='");
        builder.append(this.hexParamValue).append('\'').append(", hexParamLength='");
        builder.append(this.hexParamLength);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

}

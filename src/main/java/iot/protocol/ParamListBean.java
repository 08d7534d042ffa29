/*
 * Parameter query and reply. resolve reads an inbound hex body as a one-byte count followed by
 * that many four-character parameter ids, and creates an IotParam for each. getBodyByteArray
 * answers with the head's sendCount as the answer number, the parameter count, then the id, length
 * and value of every parameter. listParams must be set before the body is built, or a
 * NullPointerException follows.
 */
package iot.protocol;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.util.ArrayList;
import java.util.List;

public final class ParamListBean extends BaseIotBean {

    private short answerNum;
    private byte paramSize;
    private List<IotParam> listParams;

    @Override
    public byte[] getBodyByteArray() {
        // The reply repeats whatever sendCount the head holds when the body is built.
        setAnswerNum(getIotHead().sendCount);
        // The byte cast keeps only the low eight bits of the list size.
        setParamSize((byte) getListParams().size());

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ByteHexHelper.intToTwoHexString(getAnswerNum()));
        stringBuilder.append(ByteHexHelper.byteToHexString(getParamSize()));

        for (int i = 0; i < getListParams().size(); i++) {
            IotParam iotParam = getListParams().get(i);
            stringBuilder.append(iotParam.hexParamId);
            // A parameter that computeValue gives no value goes out with length 00 and no value.
            stringBuilder.append(iotParam.hexParamLength == null ? "00" : iotParam.hexParamLength);
            stringBuilder.append(iotParam.hexParamValue == null ? "" : iotParam.hexParamValue);
        }

        return ByteHexHelper.hexStringToBytes(stringBuilder.toString());
    }

    /**
     * 收到平台的包，第一步解析包头，第二步解析包体，这里是解析包体方法.
     * 父类中存有16进制的包体,供子类自己解析.
     */
    public void resolve() {
        String hexMessage = getHexBody();
        if (TextUtils.isEmpty(hexMessage))
            return;
        if (hexMessage.length() < 2)
            return;

        // hexStringToByte returns a signed byte. A count of 80 hex or above is negative, and the
        // loop then creates no parameters.
        byte paramSize = ByteHexHelper.hexStringToByte(hexMessage.substring(0, 2));

        int paramIdEndIndex = 2;
        ArrayList<IotParam> params = new ArrayList<>();
        // Each id takes four characters after the two-character count. For example, the body
        // 0200010003 gives ids 0001 and 0003. A body shorter than 2 + 4 × count throws
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < paramSize; i++) {
            IotParam iotParam = new IotParam();
            params.add(iotParam);
            iotParam.hexParamId = hexMessage.substring(paramIdEndIndex, paramIdEndIndex + 4);
            paramIdEndIndex += 4;
        }
        // The new list replaces any earlier one, and its entries carry only ids until computeValue
        // fills their values.
        setListParams(params);
    }

    public short getAnswerNum() {
        return answerNum;
    }

    public List<IotParam> getListParams() {
        return listParams;
    }

    public byte getParamSize() {
        return paramSize;
    }

    public void setAnswerNum(short answerNum) {
        this.answerNum = answerNum;
    }

    public void setListParams(List<IotParam> listParams) {
        this.listParams = listParams;
    }

    public void setParamSize(byte paramSize) {
        this.paramSize = paramSize;
    }

}

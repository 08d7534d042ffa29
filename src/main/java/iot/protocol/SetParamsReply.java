package iot.protocol;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform's set-terminal-parameters command (8103): a count, then per parameter a 2-byte id
 * (as in the 8106 query), a 1-byte length and the value.
 */
public final class SetParamsReply extends BaseIotBean {
    private final List<IotParam> params = new ArrayList<>();

    public void resolve() {
        String hex = getHexBody();
        params.clear();
        if (TextUtils.isEmpty(hex) || hex.length() < 2) {
            return;
        }
        int count = Integer.parseInt(hex.substring(0, 2), 16);
        int index = 2;
        for (int i = 0; i < count && index + 6 <= hex.length(); i++) {
            IotParam param = new IotParam();
            param.hexParamId = hex.substring(index, index + 4);
            param.hexParamLength = hex.substring(index + 4, index + 6);
            int end = Math.min(hex.length(), index + 6 + Integer.parseInt(param.hexParamLength, 16) * 2);
            param.hexParamValue = hex.substring(index + 6, end);
            params.add(param);
            index = end;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SetParamsReply{");
        for (IotParam param : params) {
            sb.append(param.hexParamId).append('=').append(param.hexParamValue).append(' ');
        }
        return sb.append('}').toString();
    }
}

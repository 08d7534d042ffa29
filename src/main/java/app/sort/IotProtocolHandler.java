/*
 * Frames incoming byte streams, answers IoT platform replies, unpacks tagged diagnostic records
 * and builds signed outgoing frames, all through one lazily created shared instance. On the stream
 * side, getHeaderLength and getBodyLength size each frame, and unescape restores escaped hex
 * pairs. Each reply callback either echoes an acknowledgement through IotSessionHelper.sendMessage
 * or moves session state forward: registration saves the auth code and logs in, login loads cached
 * uploads and starts location, and an upload acknowledgement deletes the cache file and loads the
 * next record. parseRecords walks length-prefixed records, sizing each tag with tagLength and
 * passing every tag slice to BaseReportAdapter. buildFrame keeps the parts of the last frame it
 * built in static fields.
 */
package app.sort;

import android.content.Context;
import android.os.Bundle;
import android.os.StringBuilderHelper;
import android.os.StringConcatHelper;
import android.os.TokenNameMapper;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.maxflight.model.DsBean;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import app.connection.HeartbeatSession;
import app.connection.HeartbeatState;
import app.iot.BaiduLocationListener;
import app.iot.IotSessionHelper;
import app.iot.IotSocketManager;
import app.socketconfig.ReaderProtocol;
import app.util2.CoreUtils;
import command.CommandResponse;
import files.FileUtils2;
import hex.HexUtils;
import iot.protocol.DiagnoseRecordBean;
import iot.protocol.IotHead;
import iot.protocol.IotMessage;
import iot.protocol.IotMessageBean;
import iot.protocol.IotParam;
import iot.protocol.IotResponseBean;
import iot.protocol.ParamListBean;
import iot.protocol.RegisterReply;
import iot.protocol.SetParamsReply;
import json.JsonUtils2;
import listener.IotListener;
import location.LocationManager;

public class IotProtocolHandler implements IotListener, ReaderProtocol {
    /**
     * Parts of the most recent frame made by buildFrame; they are static and overwritten on every
     * call. random2901 also serves as the previous random value that the next call must differ
     * from.
     */
    public static String asciiBLCtr2901 = "";
    public static String content2901 = "";

    public static String signature2901 = "";
    public static String random2901 = "";
    public static String command2901 = "";

    public static IotProtocolHandler instance;

    /**
     * Creates the instance on first use and checks for null a second time inside a lock on the
     * class, so a second thread waiting on the lock reuses the object the first thread made.
     */
    public static IotProtocolHandler getInstance() {
        if (instance == null) {
            synchronized (IotProtocolHandler.class) {
                if (instance == null) {
                    instance = new IotProtocolHandler();
                }
            }
        }
        return instance;
    }

    public void startSession() {
        throw null;
    }

    public void stopSession() {
        throw null;
    }

    public void reset() {
        throw null;
    }

    public Bundle getExtras() {
        throw null;
    }

    public void connect() {
        throw null;
    }

    public void close() {
        throw null;
    }

    public void release() {
        throw null;
    }

    @Override
    public int getHeaderLength() {
        // Fixed header size in bytes; getBodyLength reads bytes 3 and 4, so the header must hold
        // at least five bytes.
        return 13;
    }

    /**
     * Works on hex text two characters per byte: "7d01" becomes "7d", "7d02" becomes "7e", and
     * every other pair is copied. For example, "7e7d027d0130" becomes "7e7e7d30". A trailing "7d"
     * with no following pair, or a lone last character, is copied unchanged.
     */
    public String unescape(String data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length(); i += 2) {
            String b = data.substring(i, Math.min(i + 2, data.length()));
            // Needs a full following pair before checking for an escape, so a "7d" at the very end
            // is not treated as one.
            if (b.equals("7d") && i + 4 <= data.length()) {
                String n = data.substring(i + 2, i + 4);
                if (n.equals("01")) {
                    sb.append("7d");
                    // Skips the escape's second pair here; the loop's own += 2 then moves past the
                    // escaped byte.
                    i += 2;
                    continue;
                }
                if (n.equals("02")) {
                    sb.append("7e");
                    i += 2;
                    continue;
                }
            }
            sb.append(b);
        }
        return sb.toString();
    }

    // 由第3、4字节计算帧长度
    @Override
    public int getBodyLength(byte[] bArr, ByteOrder byteOrder) {
        // Reads bytes 3 and 4 as a big-endian 16-bit value and adds 2, whatever byteOrder is
        // passed. For example, 0x01 0x20 gives 288 + 2 = 290.
        byte crcHigh = bArr[3];

        int crcValue = (crcHigh & 0xFF) << 8;
        crcValue |= bArr[4] & 0xFF;

        int frameLength = crcValue + 2;
        return frameLength;
    }

    // 按下标复制
    public byte[] subBytes(int start, int end, byte[] src) {
        // Copies the range [start, end) into a new array. If end is below start the array size is
        // negative and creation throws, and indexes outside src throw as usual.
        byte[] dest = new byte[end - start];
        int index = 0;
        for (int i = start; i < end; i++) {
            dest[index++] = src[i];
        }
        return dest;
    }

    /**
     * Byte 0 is skipped and records start at index 1. Each record is a 2-byte length and then that
     * many bytes: tags first and a 4-byte big-endian timestamp last. The method returns one DsBean
     * list per record it completes. On any inconsistency it logs and returns only the records
     * finished so far.
     */
    public List parseRecords(CommandResponse cmdReions, Context context) {
        List<List<DsBean>> listBean = new ArrayList<>();
        if (!cmdReions.success) return listBean; //解析错误
        byte[] tCmdReions = cmdReions.data;
        int allLen = tCmdReions.length;//包总长度
        // Three bytes or fewer cannot hold a length pair and any record content, so the result
        // stays empty.
        if (allLen <= 3) {
            return listBean;
        }

        //取出每条记录的长度
        int index = 0;
        int i = 1;
        int recodeNUm = 0;
        BaseReportAdapter baseReportAdapter = new BaseReportAdapter(context);
        while (true) {
            List<DsBean> list = new ArrayList<>();
            recodeNUm++;

            // Only the low nibble of the first length byte counts, giving a 12-bit length. For
            // example, 0x80 0x10 yields 16. Both reads move i forward, so i ends at the first tag.
            int recodeLen = ((tCmdReions[i++] & 0x0F) << 8) + (tCmdReions[i++] & 0xFF);//本条记录长度
            int endIndex = i + recodeLen;
            // A record needs at least its 4 timestamp bytes, and it must end inside the packet.
            if (recodeLen < 4 || allLen < endIndex) {
                CoreUtils.logErrorTag("ykw", "---数据异常---:" + recodeNUm + " 包总长度:" + allLen + " 记录包长度:" + recodeLen);
                return listBean;
            }

            //拿到这个数据的时间
            byte[] byteTemp = subBytes(i - 4 + recodeLen, i + recodeLen, tCmdReions);
            String hexTime = HexUtils.bytesToHex(byteTemp);
            long time = 0;
            try {
                time = Long.valueOf(hexTime, 16);
            } catch (Exception e) {
                // If the hex cannot be parsed, falls back to the current time in seconds, matching
                // the scale of the parsed value.
                time = System.currentTimeMillis() / 1000;
                CoreUtils.logErrorTag("ykw", "协议ERR:没有解析到时间的话用当前时间");
            }
            CoreUtils.logInfo("ykw", "第" + recodeNUm + " 帧长度:" + recodeLen + " 时间戳:" + hexTime + " time:" + time);

            boolean hasEnd3 = false;
            boolean hasEnd1d = false;

            //循环查找这条记录中的13和1d标签
            int j = i;
            int rTotal = 0;
            while (true) {
                if (i >= allLen) {
                    CoreUtils.logErrorTag("ykw", "---数据异常---:" + recodeNUm + " 包总长度:" + allLen + " 记录包长度:" + recodeLen);
                    return listBean;
                }
                byte head = tCmdReions[i];
                if (head == 0x13) hasEnd3 = true;
                if (head == 0x1D) hasEnd1d = true;

                // An unlisted tag returns length 0, which cannot be skipped over, so the whole
                // parse stops.
                int rLength = tagLength(head);
                if (rLength == 0) {
                    CoreUtils.logErrorTag("ykw", "---数据异常---:" + recodeNUm + " 包总长度:" + allLen + " 记录包长度:" + recodeLen);
                    return listBean;
                }
                rTotal += rLength;
                i += rLength;
                // The scan stops once the tag bytes cover the record minus its timestamp, or as
                // soon as both flags are set. For example, with recodeLen 16 the limit is 12, so
                // tags of 2 + 5 + 5 bytes end the scan.
                if (rTotal >= recodeLen - 4 || (hasEnd3 && hasEnd1d)) {
                    break;
                }
            }

            // The second pass walks the same tags again from j, slicing each one into its own
            // array.
            int iTotal = 0;
            while (true) {
                if (j >= allLen) {
                    CoreUtils.logErrorTag("ykw", "---数据异常---:" + recodeNUm + " 包总长度:" + allLen + " 记录包长度:" + recodeLen);
                    return listBean;
                }
                int iLength = tagLength(tCmdReions[j]);
                // Also rejects a tag whose declared length would run past the packet, before
                // subBytes copies it.
                if (iLength == 0 || j + iLength > allLen) {
                    CoreUtils.logErrorTag("ykw", "---数据异常---:" + recodeNUm + " 包总长度:" + allLen + " 记录包长度:" + recodeLen);
                    return listBean;
                }
                //开始解析信息
                byte[] byteTSignal = subBytes(j, j + iLength, tCmdReions);
                iTotal += iLength;
                j += iLength;

                //解析
                baseReportAdapter.addRecord(byteTSignal, time, list, hasEnd3, hasEnd1d);
                //防止解析越界
                if (iTotal >= recodeLen - 4) {
                    listBean.add(list);
                    break;
                }
            }
            //解析下一条记录
            index = endIndex + 1;
            // Fewer than two bytes left cannot hold another length pair, so parsing ends.
            if (index >= allLen - 1) {
                CoreUtils.logErrorTag("ykw", "---解析完毕1,index=" + index + " 包总长度:" + allLen + " listBean个数:" + listBean.size());
                return listBean;
            }
            //0xff不用解析，找后面的记录
            while (tCmdReions[index] == -1) {
                index++;
                if (index == allLen - 1) {
                    //长度到报尾了
                    break;
                }
            }
            if (index == allLen - 1) {
                CoreUtils.logErrorTag("ykw", "---解析完毕2,index=" + index + " 包总长度:" + allLen + " listBean个数:" + listBean.size());
                return listBean;
            }
            // The next record's length pair is read starting at this index.
            i = index;

        }
    }

    // 各标签占用的字节数
    public int tagLength(byte tag) {
        // Returns the total bytes a tag occupies, counting the tag byte itself, because callers
        // advance from the tag position by this amount. For example, 0x24 takes 5 bytes: the tag
        // plus 4 data bytes. Unlisted tags give 0, which callers treat as corrupt data.
        int length = 0;
        // Masking makes the value unsigned, so a byte such as 0xC0, which is negative in Java,
        // matches its case.
        switch (tag & 0xFF) {
            case 0x01:
            case 0x04:
            case 0x05:
            case 0x0A:
            case 0x0B:
            case 0x0D:
            case 0x0E:
            case 0x0F:
            case 0x11:
            case 0x12:
            case 0x13:

            case 0x1C:
            case 0x1D:
            case 0x1E:
                length = 2;
                break;

            case 0x02:
            case 0x03:
            case 0x06:
            case 0x07:
            case 0x08:
            case 0x09:
            case 0x0C:
            case 0x10:

            case 0x14:
            case 0x15:
            case 0x16:
            case 0x17:
            case 0x18:
            case 0x19:
            case 0x1A:
            case 0x1B:
            case 0x1F:
            case 0x21:
            case 0x22:
            case 0x23:
            case 0x31:
            case 0x32:
            case 0x3C:
            case 0x3D:
            case 0x3E:
            case 0x3F:
                length = 3;
                break;

            case 0x24:
            case 0x25:
            case 0x26:
            case 0x27:
            case 0x28:
            case 0x29:
            case 0x2A:
            case 0x2B:

            case 0x34:
            case 0x35:
            case 0x36:
            case 0x37:
            case 0x38:
            case 0x39:
            case 0x3A:
            case 0x3B:
                length = 5;
                break;

            case 0x2C:
            case 0x2D:
            case 0x2E:
            case 0x2F:

            case 0x30:
            case 0x33:
                length = 2;
                break;

            case 0xC0:
                length = 4;
                break;
            case 0x42:
                length = 3;
                break;
            case 0x5C:
                length = 2;
                break;
            default:
                break;
        }
        return length;
    }

    public void onRegisterReply(RegisterReply registerReply) {
        CoreUtils.logInfo("DefaultIotContralListener", "收到注册应答：" + registerReply);

        // Result 0 stores the new auth code and logs in with it. Result 3 sends the device
        // identification again. Every other result only logs or returns.
        switch (registerReply.getResult()) {
            case 0: {
                CoreUtils.logInfo("DefaultIotContralListener", "注册成功");
                IotSessionHelper.saveAuthCode(registerReply.getAuthenticationCode());
                IotSessionHelper.loginCurrentDevice();
                return;
            }
            case 1: {
                CoreUtils.logErrorTag("DefaultIotContralListener", "注册失败");
                return;
            }
            case 2: {
                return;
            }
            case 3: {
                IotSessionHelper.sendDeviceIdentify();
                return;
            }
            case 4: {
                CoreUtils.logErrorTag("DefaultIotContralListener", "数据库中无该终端,通知iot平台添加终端");
                return;
            }
            case 5: {
                return;
            }
            case 6: {
                return;
            }
        }
    }

    /**
     * Acknowledges every downlink pass-through message. The reply reuses the incoming head with
     * command "0001", echoes the send count as the server number, and uses request id "8900" with
     * result 0. The incoming head object is changed in place.
     */
    public void onTransparentDownReply(IotMessageBean iotMessageBean) {
        CoreUtils.logInfo("DefaultIotContralListener", "收到数据下行透传信息：" + iotMessageBean.toString());
        IotResponseBean iotResponseBean = new IotResponseBean();

        IotHead iotHead = iotMessageBean.getIotHead();
        iotResponseBean.setIotHead(iotHead);
        iotHead.command = "0001";
        iotResponseBean.setServerNo(iotHead.sendCount);
        iotResponseBean.setHexRequestId("8900");
        iotResponseBean.setResult((byte) 0);

        IotSessionHelper.sendMessage(iotResponseBean);

        IotMessage iotMessage = iotMessageBean.getIotMessage();
        if (iotMessage.hexContralType.startsWith("01")) {
        } else if (iotMessage.hexContralType.startsWith("02")) {
        }
    }

    /**
     * Routes each general reply by the request id it answers: heartbeat, logout, login, data
     * upload or GPS upload. Unknown ids are ignored.
     */
    public void onGeneralReply(IotResponseBean iotResponseBean) {
        CoreUtils.logInfo("DefaultIotContralListener", "收到通用应答：" + iotResponseBean);

        String hexRequestId = iotResponseBean.getHexRequestId();
        if ("0002".equals(hexRequestId)) {
            CoreUtils.logInfo("DefaultIotContralListener", "收到心跳应答：" + iotResponseBean);
            //首先清空重连的心跳次数
            HeartbeatSession mIotSocket = IotSocketManager.getInstance().socketConnection;
            if (mIotSocket != null) {
                HeartbeatState heartbeatState = mIotSocket.getHeartbeatState();
                synchronized (heartbeatState) {
                    // Setting the counter to -1 is done while holding the state object's lock, so
                    // it cannot interleave with other code that locks the same HeartbeatState.
                    heartbeatState.number.set(-1);
                }
            }
        } else if ("0003".equals(hexRequestId)) {
            CoreUtils.logInfo("DefaultIotContralListener", "收到注销应答：" + iotResponseBean);
            switch (iotResponseBean.getResult()) {
                case 0: {
                    CoreUtils.logInfo("DefaultIotContralListener", "注销成功");
                    // After a successful logout the auth code is blanked, and then a login is
                    // started again.
                    IotSessionHelper.saveAuthCode("");
                    IotSessionHelper.loginCurrentDevice();
                    break;
                }
                case 1: {
                    CoreUtils.logInfo("DefaultIotContralListener", "注销失败");
                    break;
                }
                case 2:
                case 3:
                case 4:
                case 5: {
                    break;
                }
            }
        } else if ("0102".equals(hexRequestId)) {
            CoreUtils.logInfo("DefaultIotContralListener", "收到登录应答：" + iotResponseBean);
            switch (iotResponseBean.getResult()) {
                case 0: {
                    CoreUtils.logInfo("DefaultIotContralListener", "登录成功");
                    // A fresh login (0) and an already-logged-in reply (6) act the same: pending
                    // cached data starts uploading and location updates begin.
                    IotSessionHelper.loadCachedData();
                    LocationManager.getInstance().start(GDApplication.appContext, new BaiduLocationListener());
                    break;
                }
                case 1: {
                    CoreUtils.logInfo("DefaultIotContralListener", "登录失败");
                    break;
                }
                case 2: {
                    CoreUtils.logInfo("DefaultIotContralListener", "鉴权码错误");
                    // A wrong auth code leads to a new device identification instead of a retried
                    // login.
                    IotSessionHelper.sendDeviceIdentify();
                    break;
                }
                case 3: {
                    break;
                }
                case 4: {
                    break;
                }
                case 5: {
                    break;
                }
                case 6: {
                    CoreUtils.logInfo("DefaultIotContralListener", "已登录");
                    IotSessionHelper.loadCachedData();
                    LocationManager.getInstance().start(GDApplication.appContext, new BaiduLocationListener());
                    break;
                }
                case 7: {
                    CoreUtils.logDebug("DefaultIotContralListener", "设备未注册");
                    // An unregistered device has its auth code blanked, and then a login is
                    // started again.
                    IotSessionHelper.saveAuthCode("");
                    IotSessionHelper.loginCurrentDevice();
                    break;
                }
            }

        } else if ("0900".equals(hexRequestId)) {
            // Takes the record IotSessionHelper currently holds as cachedData. On success its
            // cache file is deleted; on failure it is cached only if its data type is 0.
            DiagnoseRecordBean iotMessageBean = IotSessionHelper.cachedData;
            CoreUtils.logInfo("DefaultIotContralListener", "收到数据上行透传应答：" + iotResponseBean);
            switch (iotResponseBean.getResult()) {
                case 0: {
                    CoreUtils.logInfo("DefaultIotContralListener", "数据上传成功");
                    if (iotMessageBean != null) {
                        if (!JsonUtils2.isEmpty(iotMessageBean.getCachePath())) {
                            FileUtils2.delete(iotMessageBean.getCachePath());
                        }
                    }
                    //上传完成之后加载下一条数据
                    IotSessionHelper.loadCachedData();
                    break;
                }
                case 1: {
                    // 缓存数据
                    if (iotMessageBean != null && iotMessageBean.getDataType() == 0) {
                        IotSessionHelper.saveCache(iotMessageBean);
                    }

                    CoreUtils.logInfo("DefaultIotContralListener", "数据上传失败");
                    break;
                }
                case 2: {
                    break;
                }
            }
        } else if ("0200".equals(iotResponseBean.getHexRequestId())) {//上传gps信息应答
            CoreUtils.logInfo("DefaultIotContralListener", "上传gps应答：" + iotResponseBean);
            switch (iotResponseBean.getResult()) {
                case 0: {
                    CoreUtils.logInfo("DefaultIotContralListener", "上传gps成功");
                    break;
                }
                case 1: {
                    CoreUtils.logInfo("DefaultIotContralListener", "上传gps失败");
                    break;
                }
                case 2: {
                    break;
                }
            }
        }
    }

    public void onControlTerminalReply(IotHead iotHead) {
        CoreUtils.logInfo("DefaultIotContralListener", "收到控制终端应答：" + iotHead.toString());

        // Uses the same acknowledgement pattern as the pass-through reply, with request id "8105".
        // The received head is changed and sent back.
        IotResponseBean iotResponseBean = new IotResponseBean();
        iotResponseBean.setIotHead(iotHead);
        iotHead.command = "0001";
        iotResponseBean.setServerNo(iotHead.sendCount);
        iotResponseBean.setHexRequestId("8105");
        iotResponseBean.setResult((byte) 0);

        IotSessionHelper.sendMessage(iotResponseBean);
    }

    public void onSetParamsReply(SetParamsReply setParamsReply) {
        CoreUtils.logInfo("DefaultIotContralListener", "收到设置终端参数应答：" + setParamsReply);

        IotResponseBean iotResponseBean = new IotResponseBean();
        IotHead iotHead = setParamsReply.getIotHead();
        // The head's command is changed before it is attached; the order does not matter because
        // the reply holds the same head object.
        iotHead.command = "0001";
        iotResponseBean.setIotHead(iotHead);
        iotResponseBean.setServerNo(iotHead.sendCount);
        iotResponseBean.setHexRequestId("8103");
        iotResponseBean.setResult((byte) 0);

        IotSessionHelper.sendMessage(iotResponseBean);
    }

    public void onParamQueryReply(ParamListBean paramListBean) {
        CoreUtils.logInfo("DefaultIotContralListener", "收到查询终端参数应答：" + paramListBean);

        // Sends the received bean itself back as the answer, after switching its command to "0104"
        // and computing each parameter's value.
        paramListBean.getIotHead().command = "0104";
        try {
            IotParam iotParams;
            for (int i = 0; i < paramListBean.getListParams().size(); i++) {
                iotParams = paramListBean.getListParams().get(i);
                iotParams.computeValue();
            }
        } catch (Exception e) {
            // If computing one parameter throws, the rest are skipped, but the bean is still sent.
            e.printStackTrace();
        }
        IotSessionHelper.sendMessage(paramListBean);
    }

    public void onCancelRegisterReply(IotResponseBean iotResponseBean) {
        CoreUtils.logInfo("DefaultIotContralListener", "收到取消注册应答：" + iotResponseBean);

        // Echoes the received bean back with result 0, then blanks the auth code and starts a
        // login again.
        iotResponseBean.setResult((byte) 0);
        IotSessionHelper.sendMessage(iotResponseBean);
        IotSessionHelper.saveAuthCode("");
        IotSessionHelper.loginCurrentDevice();
    }

    /**
     * Draws random hex until it differs, ignoring case, from the previous frame's value. It then
     * computes the signature from the random value plus command and the content, and a checksum
     * over "F0" and all the parts. The frame is built as the fixed prefix, then signature, random
     * value, command, content and checksum, and converted from hex text to bytes.
     */
    public byte[] buildFrame(String data) {
        // 获取与上一次不同的十六进制随机数
        String s = HexUtils.randomHex();
        while (true) {
            if (s.equalsIgnoreCase(random2901)) {
                s = HexUtils.randomHex();
            } else {
                random2901 = s;
                command2901 = "2901";
                content2901 = data;
                //签名
                signature2901 = TokenNameMapper.appendAndEncode(new StringBuilder().append(random2901).append(command2901), content2901);
                asciiBLCtr2901 = HexUtils.computeChecksum("F0", signature2901, random2901, command2901, content2901);

                String hexString = StringBuilderHelper.newBuilder("55aaF0F8")
                        .append(signature2901)
                        .append(random2901)
                        .append(command2901)
                        .append(content2901)
                        .append(asciiBLCtr2901).toString();

                CoreUtils.logErrorTag("ykw", StringConcatHelper.concat("o2901蓝牙通讯的拼接指令为： ", hexString));
                return HexUtils.hexToBytes(hexString);
            }
        }
    }
}

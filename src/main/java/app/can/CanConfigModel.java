package app.can;

/**
 * One row of the main-engine send list: CAN ID, data bytes, how many times and every how many
 * frames it is sent, and whether it is checked for sending. A row holding received data shows it
 * instead of the send data.
 */
public class CanConfigModel {
    private int canId;
    private int count;
    private int frame;
    private byte[] sendData;
    private byte[] receiveData;
    private boolean checked;

    public int getCanId() {
        return canId;
    }

    public void setCanId(int canId) {
        this.canId = canId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public byte[] getSendData() {
        return sendData;
    }

    public void setSendData(byte[] sendData) {
        this.sendData = sendData;
    }

    public byte[] getReceiveData() {
        return receiveData;
    }

    public boolean isReceiveData() {
        return receiveData != null;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

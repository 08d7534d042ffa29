/*
 * Runs the three upload steps in order on the HealthCheckManager, then sends command 82 through
 * its sender.
 */
package app.diag;

/** 依次添加上传步骤，然后发送82命令 */
public final class UploadTask implements Runnable {

    public final HealthCheckManager manager;

    public UploadTask(HealthCheckManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.uploadHealthData(1, null, null);
        manager.uploadHealthData(2, manager.pendingItems,
                null);
        // Emptied after step 2 has taken the items, before step 3 and the command.
        manager.pendingItems.clear();
        manager.uploadHealthData(3, null,
                new UploadDoneListener());
        // 发送数据
        byte[] data = new byte[] { (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x00 };
        manager.sender.sendCommand("82", data);
    }
}

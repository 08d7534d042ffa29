/*
 * Runs the ECU upgrade dialog: it lists upgrade packages, prepares each downloaded package on a
 * pool of three worker threads, and sends the ready flash paths to the device. Each UpgradeTask
 * unzips its package and checks it, either by RSA signature then decryption then MD5, or by MD5
 * alone. It then decrypts the inner files into the item's flash path, reports the MD5 outcome to
 * the OEM service and posts message 1 (ready) or 3 (failed) to UpgradeHandler. On the main thread
 * the handler sets the item state and calls advanceFlash. advanceFlash counts pendingCount down
 * and, at zero, sends one "82" command holding every checked ready item. onStop cancels the work
 * and deletes the working folders.
 */
package download.dfpv;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.dawnpro.ecuup.EncryptUtil;

import common.Md5Util;

import app.util2.CoreUtils;

import app.codeassist2.CryptoUtil;

import command.CommandSender;

import app.dialog.BaseDialog;

import download.DownloadManager2;

import files.FileUtils2;

import io.OemServiceClient;

import diag.chart.ActionClickListener;
import diag.chart.DialogClickListener;

import model.DownloadInfo;
import model.DownloadRecord;

import prefs.PreferenceStore;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONException;
import org.json.JSONObject;

public final class EcuUpgradeDialog extends BaseDialog implements UpgradeListAdapter.SelectionListener {
    public static final String TAG = EcuUpgradeDialog.class.getSimpleName();
    public HashMap taskMap;
    public CommandSender deviceChannel;
    public UpgradeListAdapter adapter;
    public ThreadPoolExecutor executor;
    public UpgradeHandler handler;
    public CheckBox selectAllBox;
    /**
     * Set to true by ItemCheckListener just before it changes the select-all box from code rather
     * than from a user tap.
     */
    public boolean syncingAll;
    public int lastIndexUnused = -1;
    /**
     * Once the probe unzip has run, this chooses the signature-and-decrypt path over the plain MD5
     * path for every later task.
     */
    public boolean supportsVerify;
    /**
     * Becomes true only after a probe unzip succeeds, so the probe runs until one task gets
     * through it, and is then skipped by all later tasks.
     */
    public boolean verifyListed;
    public Button upgradeButton;
    /**
     * Count of task results still awaited; advanceFlash decrements it and builds the flash command
     * only when it reaches zero.
     */
    public int pendingCount;
    public Button skipButton;
    public Context context;
    /**
     * Left holding the adapter position of the last item packed into the flash command.
     */
    public int selectedIndex = 0;

    public EcuUpgradeDialog(Context context, CommandSender channel) {
        super(context);
        this.context = context;
        // Transparent window and decor background, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundColor(0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Back press, outside touch and cancel are all disabled, so the dialog closes only through
        // its own buttons or code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.cancelOnBackPressed = false;
        this.deviceChannel = channel;
        this.adapter = new UpgradeListAdapter(this.context, new ArrayList(), this);
        // Fixed pool of three threads: at most three UpgradeTasks unpack and decrypt at the same
        // time, and the rest wait in the queue.
        this.executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
        // Created on the constructor's thread, so results posted from worker threads are handled
        // back on that thread's looper.
        this.handler = new UpgradeHandler(this);
        setContentView(R.layout.dialog_ecu_update_dfpv);
        ((ListView) findViewById(R.id.listview_ecu_upgrade)).setAdapter(this.adapter);
        this.upgradeButton = (Button) findViewById(R.id.bt_ecu_upgrade_opration);
        this.skipButton = (Button) findViewById(R.id.bt_ecu_upgrade_skip);
        this.selectAllBox = (CheckBox) findViewById(R.id.cbox_item_all);
        this.selectAllBox.setOnCheckedChangeListener(new SelectAllListener(this));
        this.skipButton.setOnClickListener(new ActionClickListener(this, 1));
        this.upgradeButton.setOnClickListener(new DialogClickListener(this, 1));
    }

    /**
     * Called once per task result, from UpgradeHandler. The decrement is guarded so the count
     * never goes below zero; if it is already zero the flush below runs again. Items moved to
     * state 7 are then not packed a second time.
     */
    public static void advanceFlash(EcuUpgradeDialog dialog) {
        String flashFiles = null;
        if (dialog.pendingCount > 0) {
            dialog.pendingCount--;
        }
        if (dialog.pendingCount == 0) {
            int i;
            // The adapter status moves to 8 here; onFlashEnd later sets 9.
            dialog.adapter.status = 8;
            List<FlashEntry> flashData = new ArrayList();
            for (i = 0; i < dialog.adapter.items.size(); i++) {
                DownloadInfo item = dialog.adapter.items.get(i);
                // Only items that are both checked and in state 5 (set by the handler on a ready
                // message) are sent; all others stay as they are.
                if (item.getState() != 5 || !item.isChecked()) {
                    item.isChecked();
                } else {
                    String path = item.getFlashPath();
                    // State 7 takes the item out of the state-5 test, so a repeated flush does not
                    // pack it again.
                    item.setState(7);
                    // flashFiles only feeds the empty check and the log line; the packet itself is
                    // built from flashData.
                    if (TextUtils.isEmpty(flashFiles)) {
                        flashFiles = path + "";
                    } else {
                        flashFiles = flashFiles + path + "";
                    }
                    dialog.selectedIndex = i;
                    FlashEntry entry = new FlashEntry();
                    entry.index = i;
                    entry.filePath = path + "";
                    flashData.add(entry);
                }
            }
            // With nothing to flash, the device still gets an "82" command with an empty payload
            // and the dialog goes straight to its end state.
            if (flashData.isEmpty() || TextUtils.isEmpty(flashFiles)) {
                dialog.onFlashEnd();
                dialog.deviceChannel.sendCommand("82", new byte[0]);
            } else {
                CoreUtils.logDebug("", "onTaskDownloadFinished..data=" + flashFiles);
                // Packet: 0x00, 2-byte payload length, entry count, then per entry an index byte followed by its path
                i = flashFiles.getBytes().length;
                // Length = header 4 + one index byte per entry + path bytes + 1. Example: two
                // paths of 10 and 12 bytes give i = 22, a length field of 25, an array of 29 bytes
                // and 28 written bytes, so the last byte stays zero.
                byte[] pkt = new byte[(((flashData.size() + i) + 1) + 4)];
                int offset = 0 + 1;
                pkt[0] = (byte) 0;
                int offset2 = offset + 1;
                // High byte of the 16-bit big-endian length; only bits 8 to 15 are kept, so
                // lengths over 65535 wrap.
                pkt[offset] = (byte) ((((flashData.size() + i) + 1) >> 8) & 255);
                offset = offset2 + 1;
                pkt[offset2] = (byte) (((flashData.size() + i) + 1) & 255);
                offset2 = offset + 1;
                // The entry count is one byte, so more than 255 entries wrap modulo 256.
                pkt[offset] = (byte) (flashData.size() & 255);
                offset = offset2;
                for (int j = 0; j < flashData.size(); j++) {
                    // offset2 is reused to hold the entry's adapter position, which goes out as a
                    // single byte.
                    offset2 = flashData.get(j).index;
                    byte[] filePath = flashData.get(j).filePath.getBytes();
                    byte[] data = new byte[(filePath.length + 1)];
                    data[0] = (byte) (offset2 & 255);
                    System.arraycopy(filePath, 0, data, 1, filePath.length);
                    System.arraycopy(data, 0, pkt, offset, data.length);
                    offset += data.length;
                }
                dialog.deviceChannel.sendCommand("82", pkt);
            }
            // Refreshes the rows so the state-7 changes show.
            dialog.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the stored user id, token and device serial number and sends a record with downflag 2,
     * the given MD5 flag and the current time in milliseconds. Callers pass 1 for an MD5 match and
     * 2 for a mismatch. It runs on the calling worker thread; any exception is printed and
     * swallowed, so the task goes on.
     */
    public static void reportResult(EcuUpgradeDialog dialog, int flag, String fileId) {
        String userId = PreferenceStore.getInstance(dialog.context).getString("DFPVSERVICE_USERID", "");
        String token = PreferenceStore.getInstance(dialog.context).getString("DFPVSERVICE_TOKEN", "");
        String deviceId = PreferenceStore.getInstance(dialog.context).getStringValue("serialNo");
        long l = System.currentTimeMillis();
        DownloadRecord r = new DownloadRecord();
        r.setDownflag(2);
        r.setUserid(userId);
        r.setFileid(fileId);
        r.setMd5checkflag(flag);
        r.setMonitortime(l);
        r.setDeviceid(deviceId);
        try {
            new OemServiceClient(dialog.context).notifyState(userId, token, r);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final View getContentView() {
        // Returns null; the content view is set through setContentView in the constructor instead.
        return null;
    }

    /**
     * Order matters: downloads are cancelled, workers are interrupted, and then queued handler
     * messages are dropped, so results already posted do not reach advanceFlash after the stop.
     */
    public final void stopAll() {
        DownloadManager2.getInstance(this.context).cancelAll();
        this.executor.shutdownNow();
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Re-enables the upgrade button with the finished label and sets the adapter status to 9.
     */
    public final void onFlashEnd() {
        CoreUtils.logDebug("", "onFlashEnd");
        this.upgradeButton.setEnabled(true);
        this.upgradeButton.setText(R.string.onlineprogramming_ecu_upgrade_end);
        this.adapter.status = 9;
    }

    @Override
    public final void onStop() {
        super.onStop();
        stopAll();
        // The deletions run on their own thread, so recursive file removal does not block the
        // thread that calls onStop.
        new Thread() {
            @Override
            public final void run() {
                super.run();
                FileUtils2.deleteRecursively(EcuUpgradeDialog.this.context.getFilesDir().getPath() + "/down/");
                FileUtils2.deleteRecursively(EcuUpgradeDialog.this.context.getFilesDir().getPath() + "/verify/");
                FileUtils2.deleteRecursively(EcuUpgradeDialog.this.context.getFilesDir().getPath() + "/decrypt/");
                FileUtils2.deleteRecursively(EcuUpgradeDialog.this.context.getFilesDir().getPath() + "");
            }
        }.start();
    }

    /**
     * Pairs an item's adapter position with its flash path, the two values packed into each entry
     * of the flash command.
     */
    public static final class FlashEntry {
        public int index;
        public String filePath;
    }

    public final class UpgradeHandler extends Handler {
        /**
         * A message is handled only while this reference still holds the dialog.
         */
        public WeakReference<EcuUpgradeDialog> activityRef;

        public UpgradeHandler(EcuUpgradeDialog activity) {
            WeakReference<EcuUpgradeDialog> weakReference = new WeakReference<>(activity);
            this.activityRef = weakReference;
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (this.activityRef.get() != null) {
                DownloadInfo info = (DownloadInfo) message.obj;
                // Code 1 marks the item ready (state 5) and code 3 marks it failed (state 6); both
                // advance the countdown. Any other code is ignored without counting, so each task
                // must post exactly one message with 1 or 3.
                switch (message.what) {
                    case 1:
                        info.setState(5);
                        EcuUpgradeDialog.this.adapter.notifyDataSetChanged();
                        EcuUpgradeDialog.advanceFlash(EcuUpgradeDialog.this);
                        return;
                    case 3:
                        info.setState(6);
                        EcuUpgradeDialog.this.adapter.notifyDataSetChanged();
                        EcuUpgradeDialog.advanceFlash(EcuUpgradeDialog.this);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public final class UpgradeTask implements Runnable {
        public DownloadInfo flashItem;

        public UpgradeTask(DownloadInfo flashItem) {
            this.flashItem = flashItem;
        }

        @Override
        public final void run() {
            // The message starts as code 3 and becomes 1 only when every decryption succeeds, so
            // every early exit is reported as a failure.
            Message message = new Message();
            message.obj = this.flashItem;
            message.what = 3;
            String flashPath = this.flashItem.getFlashPath();
            File flashDir = new File(flashPath);
            String decryptTmp;
            // The flash folder is rebuilt empty, so files decrypted by an earlier run do not mix
            // with this one's.
            if (flashDir.exists()) {
                FileUtils2.deleteRecursively(flashPath);
            }
            flashDir.mkdirs();
            String zipPath = this.flashItem.getDownloadPath() + "/" + this.flashItem.getFileName();
            String TAG = EcuUpgradeDialog.TAG;
            Object[] objArr = new Object[1];
            objArr[0] = "unzip isGetSupportVerify=" + EcuUpgradeDialog.this.verifyListed + ",isSupportVerify=" + EcuUpgradeDialog.this.supportsVerify;
            CoreUtils.logInfo(TAG, objArr);
            File verifyDir;
            int i;
            String result;
            // A failed probe unzip skips straight to reporting and cleanup
            process:
            {
                // Probe unzip into the verify folder, run only while verifyListed is false. A
                // failed probe leaves verifyListed false and jumps out through break process, so
                // this task fails and the next task probes again.
                if (!EcuUpgradeDialog.this.verifyListed) {
                    verifyDir = new File(this.flashItem.getVerifyPath());
                    if (verifyDir.exists()) {
                        FileUtils2.deleteRecursively(this.flashItem.getVerifyPath());
                    }
                    verifyDir.mkdirs();
                    result = FileUtils2.decompressZip(zipPath, this.flashItem.getVerifyPath(), false, null);
                    if ("success".equals(result)) {
                        File[] files = verifyDir.listFiles();
                        for (i = 0; i < files.length; i++) {
                            CoreUtils.logDebug(EcuUpgradeDialog.TAG, "verify fileName=" + files[i].getName());
                            if (files[i].getName().endsWith("") || files[i].getName().endsWith("")) {
                                EcuUpgradeDialog.this.supportsVerify = true;
                                break;
                            }
                        }
                        EcuUpgradeDialog.this.verifyListed = true;
                    } else {
                        CoreUtils.logInfo(EcuUpgradeDialog.TAG, "");
                        break process;
                    }
                }
                boolean isSuccess = false;
                if (EcuUpgradeDialog.this.supportsVerify) {
                    verifyDir = new File(this.flashItem.getVerifyPath());
                    if (verifyDir.exists()) {
                        FileUtils2.deleteRecursively(this.flashItem.getVerifyPath());
                    }
                    verifyDir.mkdirs();
                    // The verify folder is cleared and the package unzipped again, this time with
                    // the third argument true.
                    result = FileUtils2.decompressZip(zipPath, this.flashItem.getVerifyPath(), true, null);
                    if ("success".equals(result)) {
                        CoreUtils.logDebug(EcuUpgradeDialog.TAG, "before verify unzip success");
                        File[] files2 = verifyDir.listFiles();
                        File sigFile = null;
                        String verifyXaf = "";
                        String decryptJson = "";
                        // Scans the unzipped files: a matching file's JSON "signature" field
                        // becomes the signature, and a matching file becomes sigFile with its
                        // SHA-256 hex. A later match overwrites an earlier one.
                        for (i = 0; i < files2.length; i++) {
                            CoreUtils.logDebug(EcuUpgradeDialog.TAG, "verify fileName=" + files2[i].getName());
                            if (files2[i].getName().endsWith("") || files2[i].getName().endsWith("")) {
                                try {
                                    verifyXaf = new JSONObject(FileUtils2.readFile(files2[i].getAbsolutePath())).getString("signature");
                                } catch (JSONException e2) {
                                    e2.printStackTrace();
                                }
                            }
                            if (files2[i].getName().endsWith("") || files2[i].getName().endsWith("")) {
                                sigFile = files2[i];
                                decryptJson = CryptoUtil.computeSha256(files2[i]);
                            }
                        }
                        String decryptTmp2;
                        String decryptPath;
                        decryptTmp = EcuUpgradeDialog.TAG;
                        CoreUtils.logDebug(decryptTmp, "verify hash256=" + decryptJson);
                        CoreUtils.logDebug(decryptTmp, "verify sig=" + verifyXaf);
                        // If the hash, the signature or the file is missing, the verify folder is
                        // removed and the task ends with code 3.
                        if (TextUtils.isEmpty(decryptJson) || TextUtils.isEmpty(verifyXaf) || sigFile == null) {
                            FileUtils2.deleteRecursively(this.flashItem.getVerifyPath());
                        } else {
                            String packageName;
                            try {
                                boolean verify;
                                // The RSA check covers the decoded 32-byte SHA-256 digest, not the
                                // file's own bytes.
                                PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode("")));
                                byte[] xafBytes = Hex.decode(decryptJson);
                                byte[] sigBytes = Base64.decode(verifyXaf);
                                Signature sign = Signature.getInstance("");
                                sign.initVerify(publicKey);
                                sign.update(xafBytes);
                                boolean verifyResult = sign.verify(sigBytes);
                                CoreUtils.logDebug(decryptTmp, "verify result=" + verifyResult);
                                if (verifyResult) {
                                    // The decrypted output is named after sigFile with its
                                    // extension replaced by ".zip". A name with no dot makes
                                    // substring throw; the catch below handles it and the task
                                    // fails.
                                    decryptTmp2 = this.flashItem.getVerifyPath() + sigFile.getName().substring(0, sigFile.getName().lastIndexOf(".")) + ".zip";
                                    File zipFile = new File(decryptTmp2);
                                    verify = CryptoUtil.decryptFile(sigFile, zipFile, "".getBytes(), "".getBytes());
                                    CoreUtils.logDebug(decryptTmp, "decrypt result=" + verify);
                                    if (verify) {
                                        // Compares the decrypted zip's MD5 with the expected value
                                        // using case-sensitive equals, unlike the plain path,
                                        // which ignores case.
                                        decryptPath = Md5Util.computeMd5(zipFile);
                                        CoreUtils.logDebug(decryptTmp, "decrypt success md5=" + decryptPath);
                                        if (decryptPath.equals(this.flashItem.getMd5())) {
                                            // Success is reported as soon as the MD5 matches, so a
                                            // later extraction or decryption failure still leaves
                                            // flag 1 on the server.
                                            EcuUpgradeDialog.reportResult(EcuUpgradeDialog.this, 1, this.flashItem.getFileid());
                                            CoreUtils.logDebug(decryptTmp, "decrypt success md5 check success");
                                            File unzipDir = new File(this.flashItem.getUnzipPath());
                                            FileUtils2.deleteRecursively(this.flashItem.getUnzipPath());
                                            unzipDir.mkdirs();
                                            decryptTmp2 = FileUtils2.extractZip(decryptTmp2, this.flashItem.getUnzipPath());
                                            if ("success".equalsIgnoreCase(decryptTmp2)) {
                                                CoreUtils.logInfo(decryptTmp, "");
                                                File[] encFiles = unzipDir.listFiles();
                                                // A null listing leaves isSuccess false. An empty
                                                // folder skips the loop and counts as success.
                                                if (encFiles != null) {
                                                    int e = encFiles.length;
                                                    isSuccess = true;
                                                    // Each extracted file is decrypted into flashPath
                                                    // plus its name; the first result other than "TRUE"
                                                    // stops the loop and fails the task.
                                                    for (i = 0; i < e; i++) {
                                                        File encFile = encFiles[i];
                                                        decryptTmp2 = encFile.getPath();
                                                        packageName = flashPath + encFile.getName();
                                                        String decryptResult = EncryptUtil.a(decryptTmp2, this.flashItem.getFileid(), packageName);
                                                        CoreUtils.logDebug(EcuUpgradeDialog.TAG, "DecryptThread msg=" + decryptResult + ",fileID=" + this.flashItem.getFileid());
                                                        if (!decryptResult.equals("TRUE")) {
                                                            isSuccess = false;
                                                            break;
                                                        }
                                                    }
                                                    if (isSuccess) {
                                                        message.what = 1;
                                                    }
                                                }
                                            } else {
                                                CoreUtils.logInfo(decryptTmp, "");
                                            }
                                        } else {
                                            EcuUpgradeDialog.reportResult(EcuUpgradeDialog.this, 2, this.flashItem.getFileid());
                                            CoreUtils.logDebug(decryptTmp, "decrypt success md5 check failed");
                                        }
                                    } else {
                                        CoreUtils.logDebug(decryptTmp, "decrypt  failed");
                                    }
                                } else {
                                    CoreUtils.logDebug(decryptTmp, "verify  failed");
                                }
                            } catch (Exception e22) {
                                CoreUtils.logDebug(EcuUpgradeDialog.TAG, "verify exception result=false");
                                e22.printStackTrace();
                            }
                        }
                    } else {
                        CoreUtils.logInfo(EcuUpgradeDialog.TAG, "");
                    }
                } else {
                    // Plain path: there is no signature, so the zip's own MD5 is checked, ignoring
                    // case, before unzipping.
                    File unzipDir2;
                    FileUtils2.deleteRecursively(this.flashItem.getUnzipPath());
                    unzipDir2 = new File(this.flashItem.getUnzipPath());
                    unzipDir2.mkdirs();
                    String zipMd5 = null;
                    try {
                        // An IOException leaves zipMd5 null, which is treated as a mismatch and
                        // reported with flag 2.
                        decryptTmp = Md5Util.computeMd5(new File(zipPath));
                        CoreUtils.logInfo(EcuUpgradeDialog.TAG, "" + decryptTmp);
                        zipMd5 = decryptTmp;
                    } catch (IOException e32) {
                        e32.printStackTrace();
                        CoreUtils.logInfo(EcuUpgradeDialog.TAG, "md5 check failed!");
                    }
                    if (TextUtils.isEmpty(zipMd5) || !zipMd5.equalsIgnoreCase(this.flashItem.getMd5())) {
                        EcuUpgradeDialog.reportResult(EcuUpgradeDialog.this, 2, this.flashItem.getFileid());
                        CoreUtils.logInfo(EcuUpgradeDialog.TAG, "md5 check failed!");
                    } else {
                        EcuUpgradeDialog.reportResult(EcuUpgradeDialog.this, 1, this.flashItem.getFileid());
                        CoreUtils.logInfo(EcuUpgradeDialog.TAG, "md5 check success!");
                        result = FileUtils2.decompressZip(zipPath, this.flashItem.getUnzipPath(), false, null);
                        if ("success".equalsIgnoreCase(result)) {
                            CoreUtils.logInfo(EcuUpgradeDialog.TAG, "");
                            File[] encFiles2 = unzipDir2.listFiles();
                            if (encFiles2 != null) {
                                i = encFiles2.length;
                                int i2 = 0;
                                isSuccess = true;
                                // Same rule as the signature path: every file must decrypt with
                                // "TRUE", or the message stays at code 3.
                                while (i2 < i) {
                                    File encFile2 = encFiles2[i2];
                                    String encPath = encFile2.getPath();
                                    result = flashPath + encFile2.getName();
                                    String decryptResult = EncryptUtil.a(encPath, this.flashItem.getFileid(), result);
                                    CoreUtils.logDebug(EcuUpgradeDialog.TAG, "DecryptThread msg=" + decryptResult + ",fileID=" + this.flashItem.getFileid());
                                    if (!decryptResult.equals("TRUE")) {
                                        isSuccess = false;
                                        break;
                                    }
                                    i2++;
                                }
                                if (isSuccess) {
                                    message.what = 1;
                                }
                            }
                        } else {
                            CoreUtils.logInfo(EcuUpgradeDialog.TAG, "");
                        }
                    }
                }
            }
            // The result is posted before cleanup. The download, unzip and verify folders are then
            // removed, while the flash folder is kept because its decrypted files are the paths
            // sent to the device.
            EcuUpgradeDialog.this.handler.sendMessage(message);
            FileUtils2.deleteRecursively(this.flashItem.getDownloadPath());
            FileUtils2.deleteRecursively(this.flashItem.getUnzipPath());
            FileUtils2.deleteRecursively(this.flashItem.getVerifyPath());
        }
    }
}

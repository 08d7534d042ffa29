/*
 * Uploads one transaction through BindService with authType 1 and the given token. When the upload
 * fails or throws, it saves the transaction locally through PridatorHelper.saveTransactionRecord.
 */
package pridator;

import app.util2.CoreUtils;
import app.pridator.PridatorVerifyRequestData;
import service.BindService;

/**
 * 上传交易记录到Vsp任务
 */
public final class VspTransactionTask implements Runnable {

    /**
     * 上传服务
     */
    public final BindService client;
    /**
     * 交易请求数据
     */
    public final PridatorVerifyRequestData transaction;
    /**
     * 交易类型
     */
    public final int transactionType;
    /**
     * 令牌类型
     */
    public final int authType;
    /**
     * 令牌
     */
    public final String authToken;

    public VspTransactionTask(BindService client,
        PridatorVerifyRequestData transaction,
        int transactionType, String authToken) {
        this.client = client;
        this.transaction = transaction;
        this.transactionType = transactionType;
        // authType is always 1 for this task, so the uploaded JSON carries AuthToken.
        this.authType = 1;
        this.authToken = authToken;
    }

    @Override
    public final void run() {
        boolean isSuccess = false;
        BindService client = this.client;
        PridatorVerifyRequestData transaction = this.transaction;
        int transactionType = this.transactionType;
        int authType = this.authType;
        String authToken = this.authToken;
        if (transaction != null) {
            try {
                String transactionRecordJson = PridatorHelper.getTransactionRecordJson(transaction, transactionType, authType, authToken);
                isSuccess = client.uploadTransaction(transactionRecordJson, authType);
            } catch (Exception ex) {
                ex.printStackTrace();
                CoreUtils.logErrorTag("PridatorAction", "vspTransaction exception:", ex.getMessage());
            }
        }

        // A null transaction also reaches this save, which then writes nothing because its JSON is
        // empty. A saved copy is built with authType 2 and no token, and TransactionUploadTask
        // later uploads it with authType 2.
        if (!isSuccess) {
            PridatorHelper.saveTransactionRecord(transaction, transactionType);
        }
    }
}

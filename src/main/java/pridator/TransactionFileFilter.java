package pridator;

import java.io.File;
import java.io.FilenameFilter;

/**
 * nastf交易记录文件过滤器
 */
public final class TransactionFileFilter implements FilenameFilter {
    public static final TransactionFileFilter INSTANCE = new TransactionFileFilter();

    @Override
    public final boolean accept(File dir, String fileName) {
        int defaultType = PridatorHelper.DEFAULT_TYPE;
        // The prefix and suffix match the names written by PridatorHelper.saveTransactionRecord.
        return fileName.startsWith("PridatorTransaction_") && fileName.endsWith(".txt");
    }
}

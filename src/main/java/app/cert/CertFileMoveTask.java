package app.cert;

import java.io.File;

import files.FileUtils2;

/** Copies the certificate file to its other place (backup, or restore from the backup). */
public final class CertFileMoveTask implements Runnable {
    public final File source;
    public final File target;

    public CertFileMoveTask(File source, File target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public void run() {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileUtils2.copyFile(source, target);
    }
}

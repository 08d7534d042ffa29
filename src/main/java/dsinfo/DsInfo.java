package dsinfo;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.http.RequestException;

/** A data stream recording kept on the device, as the sample data stream page lists it, checked or not. */
public final class DsInfo {
    public final File file;
    private boolean check;

    public DsInfo(File file) {
        this.file = file;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /** The recording as a sample for the device serialNo; a recording that can't be read fails. */
    public SampleDsInfo toSampleDSInfo(String serialNo) throws RequestException {
        try {
            return new SampleDsInfo(serialNo, file.getName(),
                    Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }
}

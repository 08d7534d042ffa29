/*
 * Keeps a set of activated serial numbers, and the time each was activated, in a Properties table
 * that is loaded from and saved to one file. setPath loads the file. addActivate and
 * deleteActivate edit the comma-joined SNList entry and a per-number "<serial>.activateTime"
 * entry, write the whole table back to path, and then call every registered listener with the
 * store. Readers get the numbers through getSerialNoList and the timestamps through
 * getActivateTime.
 */
package app.filelog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ActivationStore extends java.util.Properties {

    /**
     * Shared instance, reached through getInstance. The listener list and path belong to each
     * instance, so listeners registered here see only changes made through this object.
     */
    public static final ActivationStore INSTANCE = new ActivationStore();
    
    private final List<ActivationListener> listeners = 
            new ArrayList<ActivationListener>();

    public static ActivationStore getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false for a null or blank number, for a number already in the list (compared after
     * trimming), or when saving fails. It returns true only after the file is written and the
     * listeners are notified.
     */
    public boolean addActivate(String serialNumber) {
        if ((serialNumber == null) || serialNumber.trim().isEmpty()){
            return false;
        } else {
            List<String> serialNumbers = getSerialNoList();
            if (serialNumbers.contains(serialNumber.trim())){
                return false;
            }
            serialNumbers.add(serialNumber);
            // Rejoins the list with commas between entries, so [A, B] plus C becomes "A,B,C". The
            // empty-builder check keeps a comma from leading the string.
            StringBuilder builder = new StringBuilder();
            for (String no: serialNumbers){
                if (!"".equals(builder.toString())){
                    builder.append(",");
                }
                builder.append(no);
            }
            setProperty("SNList", builder.toString());
            // Stored in epoch milliseconds and read back by getActivateTime.
            setProperty(serialNumber + ".activateTime", String.valueOf(System.currentTimeMillis()));
            try {
                store(new FileOutputStream(path), "");
            } catch (IOException e){
                return false;
            }
            // Listeners are called only when the save succeeded. The in-memory table keeps the
            // change even if store threw.
            notifyListeners();
            return true;
        }
    }

    public void addListener(ActivationListener listener) {
        listeners.add(listener);
    }

    public final void notifyListeners() {
        for (ActivationListener listener: listeners){
            listener.onChanged(this);
        }
    }

    public boolean deleteActivate(String serialNumber) {
        if ((serialNumber == null) || serialNumber.trim().isEmpty()){
            return false;
        } else {
            List<String> serialNumbers = getSerialNoList();
            if (!serialNumbers.contains(serialNumber.trim())){
                return false;
            }
            serialNumbers.remove(serialNumber);
            StringBuilder builder = new StringBuilder();
            for (String no: serialNumbers){
                if (!"".equals(builder.toString())){
                    builder.append(",");
                }
                builder.append(no);
            }
            setProperty("SNList", builder.toString());
            remove(serialNumber + ".activateTime");
            try {
                store(new FileOutputStream(path), "");
            } catch (IOException e){
                return false;
            }
            notifyListeners();
            return true;
        }
    }

    /**
     * A missing entry makes getProperty return null, which Long.parseLong rejects with
     * NumberFormatException. Both missing and non-numeric entries therefore come back as null.
     */
    public Long getActivateTime(String serialNumber) {
        try {
            return Long.parseLong(getProperty(serialNumber + ".activateTime"));
        } catch (NumberFormatException e){
            return null;
        }
    }

    public String getHomeDir() {
        return homeDir;
    }

    public String getPath() {
        return path;
    }

    /**
     * Splits SNList on commas, trims each part and drops blanks, so "A, B,,C" gives [A, B, C] and
     * an absent entry gives an empty list. Each call builds a new list, so editing the result does
     * not change the store.
     */
    public List<String> getSerialNoList() {
        List<String> result = new ArrayList<String>();
        String noList = getProperty("SNList", "");
        for (String no: noList.split(",")){
            if (!no.trim().isEmpty()) {
                result.add(no.trim());
            }
        }
        return result;
    }

    public void removeListener(ActivationListener listener) {
        listeners.remove(listener);
    }

    public void setHomeDir(String homeDir) {
        this.homeDir = homeDir;
    }

    /**
     * Properties.load adds the file's entries to whatever the table already holds rather than
     * replacing it. If the file can't be opened or read, the path is still kept, the error is
     * printed and listeners are not called.
     */
    public synchronized void setPath(String path) {
        this.path = path;
        try {
            load(new FileInputStream(path));
            notifyListeners();
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    private String homeDir;
    private String path;

    public interface ActivationListener {
        void onChanged(ActivationStore activationStore);
    }

}

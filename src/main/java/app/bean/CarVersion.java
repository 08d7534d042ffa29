/*
 * Version record for a vehicle software package; equals and hashCode use only renteBexId, serialNo
 * and versionNo, so hash-based collections merge instances that share those three values whatever
 * their id, isCurrent or languageList.
 */
package app.bean;

public final class CarVersion {
    public Long id;
    public String serialNo;
    public String renteBexId;
    //* 版本 */
    public String versionNo;
    public Boolean isCurrent;
    //* 支持语言,多语言 */
    public String languageList;

    /**
     * Two versions are equal when renteBexId, serialNo and versionNo match; id, isCurrent and
     * languageList are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        if (obj instanceof CarVersion) {
            CarVersion f = (CarVersion) obj;
            return (f.renteBexId.equals(renteBexId) && f.serialNo.equals(serialNo) && f.getVersionNo()
                    .equals(versionNo));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Adds the three key fields' hash codes, so instances that are equal under equals always
        // get the same hash; the int sum may wrap around, which does not affect hashing.
        return (renteBexId.hashCode() + serialNo.hashCode() + getVersionNo().hashCode());
    }

    public CarVersion() {
        super();
    }
    
    public CarVersion(Long id, String serialNo, String renteBexId, String versionNo, Boolean isCurrent,
            String languageList) {
        super();
        this.id = id;
        this.serialNo = serialNo;
        this.renteBexId = renteBexId;
        this.versionNo = versionNo;
        this.isCurrent = isCurrent;
        this.languageList = languageList;
    }

    @Override
    public String toString() {
        // isCurrent is left out of this text.
        return "CarVersion [id=" + id + ", serialNo=" + serialNo + ", renteBexId=" + renteBexId
                + ", versionNo=" + versionNo + ", languageList=" + languageList + "]";
    }
    
    public String getVersionNo() {
        return versionNo;
    }
}

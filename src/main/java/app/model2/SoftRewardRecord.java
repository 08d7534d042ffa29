package app.model2;

import java.io.Serializable;

/**
 * A software reward record (SoftRewardRecordResponse); its callers read none of its fields.
 */
public class SoftRewardRecord implements Serializable {
}

package app.meltetia;

import app.net.BaseModel;

/**
 * Stand-in for the missing system entry that a repair-history reply lists beside its records;
 * callers only pass the list on.
 */
public class SystemItem extends BaseModel {
}

package app.data;

import java.io.Serializable;

/**
 * The payload of DataHolderModel from the server; its callers read none of its fields.
 */
public class HolderData implements Serializable {
}

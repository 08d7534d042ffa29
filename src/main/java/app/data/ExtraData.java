package app.data;

import java.io.Serializable;

/**
 * The payload of ExtraDataModel from the server; its callers read none of its fields.
 */
public class ExtraData implements Serializable {
}

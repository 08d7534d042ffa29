package app.model4;

import app.net.BaseModel;

/**
 * Stand-in for the payload of the ECU cloud's directory-version reply; no caller reads a field of it.
 */
public final class DataItem extends BaseModel
{
}

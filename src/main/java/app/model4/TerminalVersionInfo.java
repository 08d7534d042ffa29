/*
 * Holds a single terminalVersion string, with a getter and setter and no parsing or comparison.
 */
package app.model4;

import app.net.BaseModel;

public final class TerminalVersionInfo extends BaseModel
{
    private String terminalVersion;

    public String getTerminalVersion()
    {
        return terminalVersion;
    }

    public void setTerminalVersion(String terminalVersion)
    {
        this.terminalVersion = terminalVersion;
    }

}

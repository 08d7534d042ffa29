/*
 * Holds a single string, abmReback, as a model object built on BaseModel, with plain getter and
 * setter.
 */
package app.model4;

import app.net.BaseModel;

public final class AbmRebackData extends BaseModel
{

    private String abmReback;

    public String getAbmReback()
    {
        return abmReback;
    }

    public void setAbmReback(String abmReback)
    {
        this.abmReback = abmReback;
    }
}

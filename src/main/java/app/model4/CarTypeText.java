/*
 * Holds an id, a text and a carType as strings with plain getters and setters; nothing is checked
 * or derived, and each getter returns null until set.
 */
package app.model4;

import app.net.BaseModel;

public final class CarTypeText extends BaseModel
{
    private String id ;

    private String text;

    private String carType;

    public String getCarType()
    {
        return carType;
    }

    public String getId()
    {
        return id;
    }

    public String getText()
    {
        return text;
    }

    public void setCarType(String carType)
    {
        this.carType = carType;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setText(String text)
    {
        this.text = text;
    }
}

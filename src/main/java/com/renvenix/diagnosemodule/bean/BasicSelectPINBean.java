package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * A public class of BasicSelectPINBean. Pin select bean <br/>
 */
public class BasicSelectPINBean extends BasicBean {
    /**
     * A String of context.
     */
    private String context;
    /**
     * A String of title.
     */
    private String title;
    /**
     * Resistor information 1: able to use resistor
     */
    private int resistance = 0;
    /**
     * A ArrayList<BasicPinData> of arrPinData.
     */
    public ArrayList<BasicPinData>  arrPinData = new ArrayList<>();

    /**
     * Get the value of arrPinData.
     *
     * @return the value of arrPinData
     */
    public ArrayList<BasicPinData> getArrPinData() {
        // Returns the live list, so changes made through it affect this bean. The field is also
        // public: it starts empty but can be replaced or set to null directly.
        return this.arrPinData;
    }

    /**
     * Get the value of context.
     *
     * @return the value of context
     */
    public String getContext() {
        return context;
    }

    /**
     * Get the value of title.
     *
     * @return the value of title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Returns whether the resistance is enabled.
     *
     * @return true if resistance is enabled, and false otherwise.
     */
    public boolean isEndableResistance() {
        // Only a resistance of exactly 1 enables it. The default 0 and every other value mean
        // disabled.
        return resistance == 1 ? true : false;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /**
     * Set the resistance.
     *
     * @param resistance the value of resistance
     */
    public void setResistance(int resistance) {
        this.resistance = resistance;
    }

    /**
     * Set the title.
     *
     * @param title the value of title
     */
    public void setTitle(String title) {
        this.title = title;
    }
}

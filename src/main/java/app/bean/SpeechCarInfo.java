package app.bean;

import java.io.Serializable;

/**
 * A vehicle package the voice commands can name.
 */
public class SpeechCarInfo implements Serializable {

    public String renteBexId;
    public String softId;
}

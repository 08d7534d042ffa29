package app.common;

import java.io.Serializable;

/**
 * The base class for objects eligible for serialization.
 */
public abstract class SerializableBase implements Serializable {

    /**
     * Fixed so serialized forms still match after the class is recompiled.
     */
    private static final long serialVersionUID = 2085645529977627985L;

}

package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Wraps a translation map (raw text to translated text) so it can travel in a Bundle.
 */
public class SerializableMap implements Serializable {
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}

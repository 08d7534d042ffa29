package com.renvenix.x431pro.utils;

/** The steps of a report run one after another; each step starts its work in next(). */
public final class Steps {
    public interface Step {
        void next();
    }

    private Steps() {
    }
}

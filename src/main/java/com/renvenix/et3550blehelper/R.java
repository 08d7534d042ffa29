package com.renvenix.et3550blehelper;

public final class R {
    private R() {
    }
}

package com.renvenix.crt501sv2util;

/**
 * 资源ID
 */
public final class R {
    private R() {}
}

// Stand-in for Baidu map's NABaseMap: only the map lock, reached through the accessor a(NABaseMap).
package com.baidu.platform.comjni.map.basemap;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class NABaseMap {
    private final ReadWriteLock lock = new ReentrantReadWriteLock(true);

    public static ReadWriteLock a(NABaseMap map) {
        return map.lock;
    }
}

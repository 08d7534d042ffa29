// Stand-in for a Hilt-generated activity injector.
package com.renvenix.x431pro.activity;

public interface ActivityScopeEntry {
    void injectMembers();
}

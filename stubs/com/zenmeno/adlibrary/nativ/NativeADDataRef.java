// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: one loaded native ad.
package com.zenmeno.adlibrary.nativ;

public interface NativeADDataRef {

    String getTitle();
}

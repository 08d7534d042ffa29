// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: one banner item of the ad server's answer.
package com.zenmeno.adlibrary.xbanner.bean;

public class XBannerItemBean {
}

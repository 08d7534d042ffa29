package com.renvenix.diagnosemodule.bean.VinListData;

public class PostSoftVinInfo {
}

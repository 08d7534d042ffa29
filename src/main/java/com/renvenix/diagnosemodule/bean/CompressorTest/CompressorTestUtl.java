package com.renvenix.diagnosemodule.bean.CompressorTest;

public class CompressorTestUtl {
}

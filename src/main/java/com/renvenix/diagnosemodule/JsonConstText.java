package com.renvenix.diagnosemodule;

public class JsonConstText {
    public static final String Const_Text_Type = "Const_Text_Type";
    public static final String Const_Text_Cmd = "Const_Text_Cmd";
}

package com.renvenix.diagnosemodule;

public class JsonConstText {
    public static String Const_Text_Type;
    public static String Const_Text_Cmd;
}

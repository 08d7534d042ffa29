package com.renvenix.diagnosemodule.service;

import android.content.Context;
import android.os.Message;

public class DiagnoseService {
    public static void sendClientMessage(Context arg0, Message arg1) {
    }
}

package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import util.BroadcastSender;
import com.google.firebase.messaging.FirebaseMessaging;
import tasks.Callback;
import tasks.SettingsRegistry;
import device.DeviceConnection;
import device.DeviceConnectionHolder;
import notification.NotificationDelegation;

/**
 * Runs one of three tasks picked by a; b holds the target object for that task and is cast to a
 * different type in each case, so a and b must be paired correctly.
 */
public final class q0_2 implements Runnable {
    public final int a;
    public final Object b;

    @Override
    public final void run() {
        int i = this.a;  // The 'a' field determines which task to perform
        // Use a switch statement to decide what to do based on 'a'
        switch (i) {
            case 0:
                // If this is "kind 0", call the 'c' method on the object with 'false' as the argument
                ((r0_2) this.b).c(false);
                break;
            case 1:
                // If this is "kind 1", run this code
                DeviceConnectionHolder holder = (DeviceConnectionHolder) this.b; // Get the object
                DeviceConnection RIpcTool = holder.connection;  // Get the RIpcTool from the object
                // Check if the disconnect has not been reported yet
                if (!RIpcTool.disconnectNotified) {
                    RIpcTool.disconnectNotified = true;  // Mark the disconnect as reported
                    Intent intent = new Intent("DPUDeviceConnectDisconnected");  // Prepare an intent
                    intent.putExtra("isFix", holder.connection.isFix);  // Add "isFix" as an extra value
                    BroadcastSender.sendBroadcast(holder.connection.context, intent);  // Pass the intent on
                }
                break;
            default:
                FirebaseMessaging firebaseMessaging1 = (FirebaseMessaging) this.b;
                Context applicationContext = firebaseMessaging1.d;
                Context applicationContext2 = applicationContext.getApplicationContext();
                // getApplicationContext can return null, so fall back to the context itself.
                if (applicationContext2 == null) applicationContext2 = applicationContext;
                SharedPreferences sharedPreferences = applicationContext2.getSharedPreferences("com.google.firebase.messaging", 0);
                // Skipped once the stored flag is true; a missing key reads as false.
                if (!sharedPreferences.getBoolean("proxy_notification_initialized", false)) {
                    // Stays true unless the manifest metadata explicitly sets the key, including
                    // when the package lookup fails.
                    boolean notificationDelegationEnabled = true;
                    try {
                        Context applicationContext3 = applicationContext.getApplicationContext();
                        PackageManager packageManager = applicationContext3.getPackageManager();
                        if (packageManager != null) {
                            // 128 is PackageManager.GET_META_DATA; without it metaData is not
                            // filled in.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext3.getPackageName(), 128);
                            if (applicationInfo != null) {
                                Bundle bundle = applicationInfo.metaData;
                                if (bundle != null) {
                                    // getBoolean returns false for a missing key, so only read it
                                    // when present.
                                    if (bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                        notificationDelegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                    }
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // delegation stays enabled
                    }
                    boolean enabled = true;
                    // Below API 29 delegation is never set.
                    if (Build.VERSION.SDK_INT < 29) enabled = false;
                    if (enabled) {
                        final Callback theOneCallbackInAllThis = new Callback<>();
                        NotificationDelegation.setEnabled(applicationContext, notificationDelegationEnabled, theOneCallbackInAllThis);
                    } else SettingsRegistry.resolve(null);
                }
        }
    }

    public q0_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }
}

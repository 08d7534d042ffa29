/*
 * Reads the bundled address.json asset on whatever thread runs this task, parses the text with
 * Gson into the shared AddressSpinnerUtils.addressList, and then posts to the activity's UI
 * thread. There it hands that list to the callback, which is cast to SpinnerCascadeBinder. The
 * static list is written before the post, so the UI-thread code reads the parsed data.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class AddressLoader
        implements Runnable {
    public final Activity activity;
    public final AddressSpinnerUtils.AddressItem callback;

    public AddressLoader(Activity activity, AddressSpinnerUtils.AddressItem addressItem) {
        this.activity = activity;
        this.callback = addressItem;
    }

    @Override
    public final void run() {
        Context context = this.activity;
        StringBuilder builder = new StringBuilder();
        AssetManager assets = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open("address.json")))) {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
        } catch (IOException e) {
            // A failed open or read only prints the trace. Whatever text was read is still parsed,
            // and Gson turns an empty string into null, so addressList can end up null.
            e.printStackTrace();
        }
        String json = builder.toString();
        AddressSpinnerUtils.addressList = (ArrayList) new Gson().fromJson(json, new AddressListToken().getType());
        this.activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                AddressSpinnerUtils.AddressItem addressItem = AddressLoader.this.callback;
                List<AddressSpinnerUtils.Province> addressNames = AddressSpinnerUtils.addressList;
                ((SpinnerCascadeBinder) addressItem).bindSpinners(addressNames);
            }
        });
    }
}

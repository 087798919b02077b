/*
 * Reads the device id from TelephonyManager into UserSession.imei, first asking for phone-state
 * and storage permissions when they are missing.
 */
package com.lanbefen.analytics;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lanbefen.userContent.UserSession;

public class DeviceIdHelper {
    Context context;

    public DeviceIdHelper(Context c) {
        context = c;
    }

    //phone state and storage permissions
    private void requestPhonePermissions() {
        // The cast requires the context to be an Activity. Request code 0 is what the activity's
        // permission callback receives.
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                0);
    }

    public void checkPermissions(){
        //check for phone state and storage permissions
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {

            requestPhonePermissions();
        }

        // Runs right away, because requestPermissions returns without waiting for the user's
        // answer. If phone-state permission is not yet granted, getDeviceId throws
        // SecurityException, which fetchImei catches and prints, leaving UserSession.imei
        // unchanged.
        fetchImei();
    }

    public void fetchImei() {
        try {

            TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


            UserSession.imei = mgr.getDeviceId();

            Log.i("IMEI", UserSession.imei);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

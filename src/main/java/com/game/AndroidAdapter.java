/*
 * Checks microphone, audio-settings and storage permissions at runtime on API 23 and later. If any
 * one is missing, the whole set is requested and false is returned. Otherwise true is returned.
 */
package com.game;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class AndroidAdapter {
    //Android 6.0,程序使用到Android系统权限(麦克风和存储），需先赋予系统权限 。
    public static boolean openMicrophonePermission(Context context)
    {
        // Below API 23 nothing is checked and the result is always true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            String[] permission = {
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            for (int i = 0; i < permission.length; i++)
            {
                int ret = ContextCompat.checkSelfPermission(context.getApplicationContext(), permission[i]);
                if (ret != PackageManager.PERMISSION_GRANTED)
                {
                    // context must be an Activity or the cast throws; the result arrives later
                    // with request code 123.
                    ActivityCompat.requestPermissions((Activity) context, permission, 123);
                    return false;
                }
            }
        }

        return true;
    }
}

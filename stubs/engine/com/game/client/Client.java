/*
 * Stand-in for the native engine library Client, which can't be had here: its shadows log each
 * native call, with its name and arguments, under the tag Client.
 */
package com.game.client;

import android.util.Log;

import java.nio.charset.StandardCharsets;

public class Client {
    public static final String TAG = "Client";

    static void log(String name, Object... args) {
        StringBuilder line = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof byte[]) {
                arg = new String((byte[]) arg, StandardCharsets.UTF_8);
            }
            line.append(i == 0 ? "" : ", ").append(arg);
        }
        Log.d(TAG, line.append(')').toString());
    }
}

package com.peltalin.fcc.element7.helper;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The coins the player holds, kept in the default shared preferences.
 */
public class SettingsPreferences {

    private static final String POINT = "point";

    public static int getPoint(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(POINT, 0);
    }

    public static void setPoint(Context context, int point) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(POINT, point).apply();
    }
}

/*
 * Keeps the running Application in a static field so static helpers can reach one private
 * preferences file and show short toasts from anywhere in the process.
 */
package com.garvivio.htz.calc;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/** The app: holds its preferences and shows toasts. */
public class LRAppApplication extends Application {
    private static LRAppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every static helper reads this field, so they may only run after the framework has
        // called onCreate.
        instance = this;
    }

    public static LRAppApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return instance.getSharedPreferences("hty", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply saves in the background, but getInt sees the new value at once.
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void showToast(String text) {
        Toast.makeText(instance, text, Toast.LENGTH_SHORT).show();
    }
}

package cn.droidlover.xdroidmvp.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public class SharedPref {

    private static final String SP_NAME = "config";

    private final SharedPreferences sharedPreferences;

    private SharedPref(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A view of the application's settings file; Android keeps one SharedPreferences object per
     * file, so every call sees the same values.
     */
    public static SharedPref getInstance(Context context) {
        return new SharedPref(context);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * Stores value as Gson JSON, read back with {@link #getString(String, String)}. A String is
     * stored as it is (so putJson(key, "") clears the entry to ""), null removes the key.
     */
    public void putJson(String key, Object value) {
        if (value == null) {
            sharedPreferences.edit().remove(key).apply();
        } else if (value instanceof String) {
            putString(key, (String) value);
        } else {
            putString(key, new Gson().toJson(value));
        }
    }
}

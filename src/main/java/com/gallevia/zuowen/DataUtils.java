/*
 * Wraps one named, app-private SharedPreferences file for typed reads and writes. Reads go
 * straight to the preferences and fall back to the caller's default. Each write, removal or clear
 * goes through the one editor made in the constructor and is committed at once.
 */
package com.gallevia.zuowen;

import android.content.Context;
import android.content.SharedPreferences;

public class DataUtils {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public DataUtils(Context context, String preferenceName) {
        this.sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // The editor is made once and reused. Each mutator commits right after its change, so no
        // pending edit carries over into the next call.
        this.editor = this.sharedPreferences.edit();
    }

    public int getInt(String key, int defValue) {
        return this.sharedPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value);
        // commit() writes synchronously before returning, so a later getInt on the same file sees
        // the value. Its boolean result is ignored.
        this.editor.commit();
    }

    public String getString(String key, String defValue) {
        return this.sharedPreferences.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return this.sharedPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        this.editor.putLong(key, value);
        this.editor.commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.sharedPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }

    public void remove(String key) {
        this.editor.remove(key);
        this.editor.commit();
    }

    /**
     * Erases every key in the named file, not only those this class wrote.
     */
    public void clear() {
        this.editor.clear();
        this.editor.commit();
    }
}

package com.gallevia.zuowen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over one private SharedPreferences file. Every put method commits synchronously, so
 * the value is on disk when the call returns, at the cost of blocking the calling thread.
 */
public class DataUtils {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public DataUtils(Context context, String preferenceName) {
        this.sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // One editor is kept for the object's lifetime, so every write goes through it and each
        // commit flushes whatever it holds.
        this.editor = this.sharedPreferences.edit();
    }

    public int getInt(String str, int i) {
        return this.sharedPreferences.getInt(str, i);
    }

    public void putInt(String str, int i) {
        this.editor.putInt(str, i);
        this.editor.commit();
    }

    public String getString(String str, String str2) {
        return this.sharedPreferences.getString(str, str2);
    }

    public long getLong(String str, long j) {
        return this.sharedPreferences.getLong(str, j);
    }

    public void putLong(String str, long j) {
        this.editor.putLong(str, j);
        this.editor.commit();
    }

    public boolean getBoolean(String str, boolean z) {
        return this.sharedPreferences.getBoolean(str, z);
    }

    public void putBoolean(String str, boolean z) {
        this.editor.putBoolean(str, z);
        this.editor.commit();
    }

    public void remove(String str) {
        this.editor.remove(str);
        this.editor.commit();
    }

    /**
     * Removes every key in this preference file, not only the ones this class wrote.
     */
    public void clear() {
        this.editor.clear();
        this.editor.commit();
    }
}

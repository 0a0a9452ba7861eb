/*
 * Wraps one private SharedPreferences file, chosen by name at construction, with typed getters and
 * setters for string, int and long values. Each put starts a fresh editor and commits
 * synchronously, so the value is on disk when the call returns, but the call blocks on that write.
 * Each get returns the given default when the key is absent.
 */
package com.qualatia.RealBikeRacing_prem;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    Context mContext;
    SharedPreferences mSp;
    SharedPreferences.Editor  mEditor;

    public SharedPreferencesHelper(Context context, String name) {
        mContext = context;
        mSp =  context.getSharedPreferences(name, Context.MODE_PRIVATE);
        mEditor = mSp.edit();
    }

    public void putValue(String key, String value) {
        mEditor = mSp.edit();
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public String getValue(String key, String defaultValue) {
        return mSp.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        mEditor = mSp.edit();
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public int getInt(String key, int defaultValue) {
        return mSp.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mEditor = mSp.edit();
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    public long getLong(String key, long defaultValue) {
        return mSp.getLong(key, defaultValue);
    }

}

/*
 * Wraps one private SharedPreferences file that holds strings, booleans and objects. Objects are
 * serialized with Serializer, optionally passed through a Codec and stored as text via TextCoder;
 * getObject runs the same steps backwards. Every write uses commit, so it finishes before the
 * method returns.
 */
package com.veltetia.common.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.veltetia.common.util.prefs.codec.Codec;
import com.veltetia.common.util.prefs.codec.Serializer;
import com.veltetia.common.util.prefs.codec.TextCoder;

/**
 * 简单封装的参数存储
 */

public class PrefsStore {
    private SharedPreferences prefs;

    private static final String TAG = PrefsStore.class.getSimpleName();

    public PrefsStore(Context context, String name)
    {
        // Reusing the same name opens the same file, and MODE_PRIVATE keeps it to this app.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue)
    {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
        return prefs.getBoolean(key, defaultValue);
    }

    public Object getObject(String key)
    {
        // Uses no codec, so it only reads values that putObject wrote without one.
        return getObject(key, null);
    }

    /**
     * Reads back what putObject stored. The text is turned into bytes, passed through
     * codec.decode, then deserialized. Returns null when the key is absent or any step fails.
     */
    public Object getObject(String key, Codec codec)
    {
        Object obj = null;
        try {
            String str = getString(key, null);
            if(str==null)
                return null;

            // TextCoder.toBytes undoes the TextCoder.toText step in putObject.
            byte[] data = TextCoder.toBytes(str.toCharArray());
            // This must undo the codec.encode applied in putObject, so the same codec has to be
            // passed on both sides.
            if (codec != null)
                data = codec.decode(data);
            obj = Serializer.deserialize(data);
            Log.i(TAG, key+" get: "+obj);
        } catch (Exception e) {
            e.printStackTrace();
            obj = null;
        }
        return obj;
    }

    public void putObject(String key, Object object)
    {
        putObject(key, object, null);
    }

    public void putObject(String key, Object object, Codec codec)
    {
        try {
            Log.i(TAG, key+" put: "+object);
            byte[] data = null;
            if(object==null) {
                // A null object deletes the key, so later getObject calls return null as if
                // nothing had been stored.
                prefs.edit().remove(key).commit();
                return;
            }
            // The object must be serializable. If any step throws, the error is printed, nothing
            // is written and the old value stays.
            data = Serializer.serialize(object);
            if(codec!=null)
                data = codec.encode(data);
            putString(key, TextCoder.toText(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putString(String key, String data)
    {
        // Null removes the key instead of storing a null string.
        if(data==null)
            prefs.edit().remove(key).commit();
        else
            prefs.edit().putString(key, data).commit();
    }

    public void putBoolean(String key, boolean data)
    {
        prefs.edit().putBoolean(key, data).commit();
    }
}

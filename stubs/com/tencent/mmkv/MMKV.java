// Stand-in for MMKV (com.tencent.mmkv): the served AAR's accessors are all native and its .so files
// can't load on this JVM. Each store (the default one and each mmkvWithID id) is a SharedPreferences
// file; a put writes at once and returns the editor, whose apply() the callers then call. A Parcelable
// is kept as its marshalled Parcel bytes in Base64 and read back through the class's CREATOR.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import java.io.File;

public class MMKV {
    private static Context appContext;
    private static String rootDir;

    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    /** The store's file in the application that initialized MMKV last (a new process under test each time). */
    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(id, Context.MODE_PRIVATE);
    }

    /** Keeps the application context and returns the root directory of the stores. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        rootDir = new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(mmapID);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public SharedPreferences.Editor putString(String key, String value) {
        return write(prefs().edit().putString(key, value));
    }

    public SharedPreferences.Editor putInt(String key, int value) {
        return write(prefs().edit().putInt(key, value));
    }

    public SharedPreferences.Editor putLong(String key, long value) {
        return write(prefs().edit().putLong(key, value));
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return write(prefs().edit().putBoolean(key, value));
    }

    public String decodeString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return prefs().edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).commit();
        } finally {
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String stored = prefs().getString(key, null);
        if (stored == null) {
            return null;
        }
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public void removeValueForKey(String key) {
        prefs().edit().remove(key).commit();
    }

    public void clearAll() {
        prefs().edit().clear().commit();
    }

    private static SharedPreferences.Editor write(SharedPreferences.Editor editor) {
        editor.commit();
        return editor;
    }
}

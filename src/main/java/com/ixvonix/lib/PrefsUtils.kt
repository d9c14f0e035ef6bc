/*
 * Every method reaches the same private file through getPrefs, so an Activity, a Service or the
 * application context all read and write one store. Writes other than commitPrefs go through
 * apply: readers see the value at once, and it reaches disk later. The generic get and put choose
 * the typed SharedPreferences call from a class object or from the value's runtime type.
 */
package com.ixvonix.lib

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preference store over the "misc_prefs" file. Calls without a context use the
 * application context the app keeps in DebugFlags2.contextRef.
 */
object PrefsUtils {
    /**
     * PrivacyPolicyDialog.canShow opens this file by its literal name, so renaming it here would
     * split the stored data in two.
     */
    private const val FILE_NAME = "misc_prefs"

    /**
     * Throws NullPointerException when contextRef is null or its get() returns null, and so does
     * every context-free method below.
     */
    @JvmStatic
    fun getPreferences(): SharedPreferences = getPrefs(DebugFlags2.contextRef!!.get()!!)

    /** Writes the app preferences to disk now, waiting for the write. */
    @JvmStatic
    fun commitPrefs() = getPreferences().edit().commit()

    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /** Reads [key] as [type] (String, Integer, Long, Boolean, Float or a string set). */
    @JvmStatic
    fun get(key: String, defaultValue: Any?, type: Class<*>, prefs: SharedPreferences): Any? = when (type) {
        String::class.java -> prefs.getString(key, defaultValue as String?)
        // The boxed class is matched, so Java callers must pass Integer.class; int.class falls to
        // the else branch and fails when the default is cast to a set. For Int, Long, Boolean and
        // Float the default must not be null.
        Int::class.javaObjectType -> prefs.getInt(key, defaultValue as Int)
        Long::class.javaObjectType -> prefs.getLong(key, defaultValue as Long)
        Boolean::class.javaObjectType -> prefs.getBoolean(key, defaultValue as Boolean)
        Float::class.javaObjectType -> prefs.getFloat(key, defaultValue as Float)
        else -> @Suppress("UNCHECKED_CAST") prefs.getStringSet(key, defaultValue as Set<String>?)
    }

    /**
     * The branch follows the runtime type, so 5 is stored as an int and 5L as a long. A value of
     * any other type, such as a Double, is cast to a set and throws before anything is written.
     */
    @JvmStatic
    fun put(key: String, value: Any, prefs: SharedPreferences) {
        val editor = prefs.edit()
        @Suppress("UNCHECKED_CAST")
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putStringSet(key, value as Set<String>)
        }
        editor.apply()
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = getPreferences().edit().putBoolean(key, value).apply()

    @JvmStatic
    fun putString(key: String, value: String?) = getPreferences().edit().putString(key, value).apply()

    /**
     * The context-free putInt, putLong and putStringSet all take the value before the key.
     */
    @JvmStatic
    fun putInt(value: Int, key: String) = getPreferences().edit().putInt(key, value).apply()

    @JvmStatic
    fun putLong(value: Long, key: String) = getPreferences().edit().putLong(key, value).apply()

    @JvmStatic
    fun putStringSet(value: Set<String>, key: String) = getPreferences().edit().putStringSet(key, value).apply()

    @JvmStatic
    fun contains(context: Context, key: String) = getPrefs(context).contains(key)

    @JvmStatic
    fun remove(context: Context, key: String) = getPrefs(context).edit().remove(key).apply()

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean) = getPrefs(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) = getPrefs(context).edit().putBoolean(key, value).apply()

    /**
     * An absent key and a stored null both read as "", so they cannot be told from a stored empty
     * string without calling contains.
     */
    @JvmStatic
    fun getString(context: Context, key: String): String = getPrefs(context).getString(key, "") ?: ""

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) = getPrefs(context).edit().putString(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getInt(context: Context, key: String, defaultValue: Int = 0) = getPrefs(context).getInt(key, defaultValue)

    @JvmStatic
    fun putInt(context: Context, value: Int, key: String) = getPrefs(context).edit().putInt(key, value).apply()

    @JvmStatic
    fun getLong(context: Context, key: String) = getPrefs(context).getLong(key, 0L)

    /**
     * The key comes before the value here, unlike putInt(context, value, key) and the context-free
     * putLong.
     */
    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) = getPrefs(context).edit().putLong(key, value).apply()

    /** A copy of the set, which callers may change and store back. */
    @JvmStatic
    fun getStringSet(context: Context, key: String) = getStringSet(getPrefs(context), key)

    /**
     * The set the framework returns must not be modified, so it is copied into a new HashSet; a
     * missing key gives an empty one.
     */
    @JvmStatic
    fun getStringSet(prefs: SharedPreferences, key: String) = HashSet(prefs.getStringSet(key, emptySet()) ?: emptySet())

    @JvmStatic
    fun putStringSet(context: Context, key: String, value: Set<String>) =
        getPrefs(context).edit().putStringSet(key, value).apply()
}

// Stands for the Sendbird SDK's local-cache preferences (com.sendbird.android.LocalCachePrefs),
// which its channel sync sources read and write; this stand-in keeps the values in memory, as the
// rest of the SDK stand-in keeps its session.
package com.sendbird.android

internal object LocalCachePrefs {
    private val values = java.util.concurrent.ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun getString(key: String): String = values[key] as? String ?: ""

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int = values[key] as? Int ?: defaultValue

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long = values[key] as? Long ?: defaultValue

    @JvmStatic
    fun getBoolean(key: String): Boolean = values[key] as? Boolean ?: false

    @JvmStatic
    fun putString(key: String, value: String) {
        values[key] = value
    }
}

/*
 * Provides the app's private preferences store, named by ApiConfig, and a new default Gson on each
 * call.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

import app.config.ApiConfig

/**
 * Factory for shared preferences and utilities.
 */
object PreferencesProvider {
    
    fun getPreferences(context: Context): SharedPreferences {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(ApiConfig.preferencesName, Context.MODE_PRIVATE)
    }
    
    fun createGson(): Gson {
        return Gson()
    }
}

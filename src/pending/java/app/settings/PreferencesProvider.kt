package app.settings

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.d_2

import app.config.ApiConfig

/**
 * Factory for shared preferences and utilities.
 */
object PreferencesProvider {
    
    fun getPreferences(context: Context): SharedPreferences {
        // Every caller shares one private preferences file, named by ApiConfig.preferencesName.
        return context.getSharedPreferences(ApiConfig.preferencesName, Context.MODE_PRIVATE)
    }
    
    fun createGson(): d_2 {
        return d_2()
    }
}

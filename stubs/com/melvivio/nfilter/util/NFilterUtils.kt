// Stand-in for nFilter's NFilterUtils (com.melvivio.nfilter.util): only the desktop-mode check the
// app calls. Samsung DeX reports itself through the configuration's semDesktopModeEnabled field.
package com.melvivio.nfilter.util

import android.content.Context

class NFilterUtils private constructor() {
    fun isDexMode(context: Context): Boolean {
        val config = context.resources.configuration
        return try {
            val enabled = config.javaClass.getField("SEM_DESKTOP_MODE_ENABLED").getInt(config)
            config.javaClass.getField("semDesktopModeEnabled").getInt(config) == enabled
        } catch (e: ReflectiveOperationException) {
            false
        }
    }

    companion object {
        private val instance = NFilterUtils()

        @JvmStatic
        fun getInstance(): NFilterUtils = instance
    }
}

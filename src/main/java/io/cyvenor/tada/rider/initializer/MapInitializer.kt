/*
 * Runs as an AndroidX Startup initializer with no dependencies. It asks the Maps SDK for the
 * latest renderer and logs which renderer the SDK reports through its callback. Constructing the
 * returned MapSdkState sets a process-wide flag. That flag shows create has run, not that the
 * renderer callback has fired.
 */
package io.cyvenor.tada.rider.initializer

import android.content.Context
import androidx.startup.Initializer
import logging.Logger
import com.google.android.gms.maps.MapsInitializer

class MapInitializer : Initializer<MapInitializer.MapSdkState> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context): MapSdkState {
        Logger.log("__ renderer : initMapSdk")
        MapsInitializer.initialize(context, MapsInitializer.Renderer.LATEST) {
            logRenderer(it)
        }
        return MapSdkState()
    }

    private fun logRenderer(renderer: MapsInitializer.Renderer) {
        when (renderer) {
            MapsInitializer.Renderer.LATEST -> {
                Logger.log("__ renderer : latest version")
            }

            MapsInitializer.Renderer.LEGACY -> {
                Logger.log("__ renderer : legacy version")
            }
        }
    }

    /**
     * The flag lives in the companion object and is shared by all instances. Once any instance is
     * constructed, isInitialized stays true for the rest of the process.
     */
    class MapSdkState {

        init {
            initialized = true
        }

        companion object {

            private var initialized = false

            val isInitialized: Boolean
                get() = initialized

        }
    }

}

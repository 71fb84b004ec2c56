package app.analytics

import timber.log.Timber

abstract class Logging {
    companion object {
        /**
         * Each call plants a new CrashlyticsTree instance.
         */
        fun plantTree() {
            Timber.plant(CrashlyticsTree())
        }
    }
}

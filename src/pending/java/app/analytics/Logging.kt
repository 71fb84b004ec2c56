package app.analytics

import Vk.a_2

abstract class Logging {
    companion object {
        /**
         * Each call passes a new CrashlyticsTree instance to a_2.g.
         */
        fun plantTree() {
            a_2.g(CrashlyticsTree())
        }
    }
}

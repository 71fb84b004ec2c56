// Stand-in for the TrueTime NTP clock client (truetime-android, not on Maven Central), with the
// members the app calls. No NTP server is asked here, so no reading is ever taken: getReading
// throws as the library does before its first sync, and callers fall back to the device clock.
package app.truetime

class TrueTimeClient private constructor() {

    fun getReading(): TrueTimeReading =
        throw IllegalStateException("TrueTime has not been synced with an NTP server")

    companion object {
        private val shared by lazy { TrueTimeClient() }

        @JvmStatic
        fun getInstance(): TrueTimeClient = shared
    }
}

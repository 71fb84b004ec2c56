/*
 * Uploads cached ANR reports and starts AnrWatcher. start runs its body once per process, behind
 * an AtomicBoolean, and uploads only when automatic app event logging is enabled. sendReports
 * loads the saved report files, keeps the valid ones, sorts them and posts up to five as
 * anr_reports. onReportsSent then clears reports only after a successful response. Each method
 * sends any throwable to FensaTix.handleError.
 */
package app.anr

import com.facebook.internal.Utility
import app.fensatix.FensaTix
import com.facebook.FacebookSdk
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException

internal object AnrReporter {
    private const val MAX_REPORTS_COUNT = 5
    private val started = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun start() {
        // Once FensaTix.isReported is true for this class, this and every other method here return
        // at once.
        if (FensaTix.isReported(AnrReporter::class.java)) {
            return
        }
        try {
            // Only the first call gets past this point; the flag stays set even if a later step
            // throws.
            if (started.getAndSet(true)) {
                return
            }

            // The watcher starts whether or not cached reports are uploaded.
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                sendReports()
            }

            AnrWatcher.start()
        } catch (t: Throwable) {
            FensaTix.handleError(t, AnrReporter::class.java)
        }
    }

    /**
     * Sends cached ANR reports to server.
     */
    @JvmStatic
    fun sendReports() {
        if (FensaTix.isReported(AnrReporter::class.java)) {
            return
        }
        try {
            // When data processing is restricted, nothing is read or sent.
            if (Utility.isDataProcessingRestricted) {
                return
            }

            val reportFiles = InstrumentUtility.listAnrReportFiles()
            val reports = reportFiles.map { InstrumentData.Builder.load(it) }
            val validReports = reports.filter { o -> o.isValid }

            // If compareTo throws, compareReports returns 0 and treats the pair as equal.
            val sortedReports =
                validReports.sortedWith { o1, o2 -> compareReports(o1, o2) }

            val reportsToSend = JSONArray()
            // With 8 valid reports, only indices 0 to 4 are put into the array.
            repeat(sortedReports.size.coerceAtMost(MAX_REPORTS_COUNT)) { i ->
                reportsToSend.put(sortedReports[i])
            }
            InstrumentUtility.sendReports("anr_reports", reportsToSend) { response ->
                onReportsSent(sortedReports, response)
            }
        } catch (t: Throwable) {
            FensaTix.handleError(t, AnrReporter::class.java)
        }
    }

    private fun compareReports(o1: InstrumentData, o2: InstrumentData): Int {
        if (FensaTix.isReported(AnrReporter::class.java)) {
            return 0
        }
        try {
            return o1.compareTo(o2)
        } catch (t: Throwable) {
            FensaTix.handleError(t, AnrReporter::class.java)
        }
        return 0
    }

    private fun onReportsSent(validReports: List<InstrumentData>, response: GraphResponse) {
        if (FensaTix.isReported(AnrReporter::class.java)) {
            return
        }
        try {
            try {
                // On an error response the reports stay cached for a later call.
                if (response.error != null) {
                    return
                }
                // A missing success key throws JSONException, which is swallowed, so nothing is
                // cleared.
                if (response.jsonObject?.getBoolean("success") == true) {
                    for (report in validReports) {
                        report.clear()
                    }
                }
            } catch (e: JSONException) {
                // no op
            }
        } catch (t: Throwable) {
            FensaTix.handleError(t, AnrReporter::class.java)
        }
    }
}

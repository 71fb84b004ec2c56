package app.anr

import android.app.ActivityManager
import android.app.ActivityManager.ProcessErrorStateInfo
import android.content.Context
import android.os.Looper
import android.os.Process
import app.fensatix.FensaTix
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Periodically checks whether this app's process is reported as not responding
 * and records an ANR report for it.
 */
internal object AnrWatcher {
    private val uid = Process.myUid()
    /**
     * A single thread runs every scheduled check, so checks never overlap when driven by start().
     */
    private val executor = Executors.newSingleThreadScheduledExecutor()
    /**
     * Stack trace of the last report sent; a later ANR with the same main-thread trace is not
     * reported again.
     */
    private var lastReportedState: String? = ""

    private val checkTask = Runnable { checkForAnr() }

    private fun checkForAnr() {
        // Once FensaTix has recorded an error for this class, every entry point returns at
        // once.
        if (FensaTix.isReported(AnrWatcher::class.java)) {
            return
        }
        try {
            val context = FacebookSdk.getApplicationContext()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            checkErrorStates(am)
        } catch (e: Exception) {
        } catch (t: Throwable) {
            FensaTix.handleError(t, AnrWatcher::class.java)
        }
    }

    /**
     * Looks through the process error states reported by [am] and records a report
     * when this app's process is not responding.
     */
    @JvmStatic
    fun checkErrorStates(am: ActivityManager?) {
        if (FensaTix.isReported(AnrWatcher::class.java)) {
            return
        }
        try {
            am?.processesInErrorState?.forEach { info ->
                if (info.condition == ProcessErrorStateInfo.NOT_RESPONDING && info.uid == uid) {
                    // The ANR is judged by whether the main looper's thread is blocked, and that
                    // thread's trace becomes the report content.
                    val mainThread = Looper.getMainLooper().thread
                    val threadStackTrace = InstrumentUtility.getStackTrace(mainThread)
                    // Report each distinct main-thread stack trace only once
                    if (threadStackTrace != lastReportedState &&
                        InstrumentUtility.isSDKRelatedThread(mainThread)
                    ) {
                        lastReportedState = threadStackTrace
                        InstrumentData.Builder.build(info.shortMsg, threadStackTrace).save()
                    }
                }
            }
        } catch (t: Throwable) {
            FensaTix.handleError(t, AnrWatcher::class.java)
        }
    }

    /**
     * Starts a repeating task to detect ANR.
     */
    @JvmStatic
    fun start() {
        if (FensaTix.isReported(AnrWatcher::class.java)) {
            return
        }
        try {
            // Runs at once, then 500 ms after each check finishes, so a slow check delays the next
            // instead of stacking runs.
            executor.scheduleWithFixedDelay(checkTask, 0, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            FensaTix.handleError(t, AnrWatcher::class.java)
        }
    }
}

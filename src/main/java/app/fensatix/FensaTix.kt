/*
 * Tracks errors against the objects that raised them and, once enabled, passes each error to
 * Facebook SDK instrumentation before handing it to the main-thread rethrow path. handleError does
 * nothing until enable() has run. It marks the object in a weakly keyed set, and the runnable that
 * rethrowOnMainThread posts checks that set so it can skip itself.
 */
package app.fensatix

import android.os.Handler
import android.os.Looper
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.FacebookSdk
import java.util.Collections
import java.util.WeakHashMap

object FensaTix {
    /**
     * Backed by a WeakHashMap, so recording an object does not keep it reachable. Its entry
     * disappears once the object is collected.
     */
    private val reportedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    private var enabled = false

    @JvmStatic
    fun isEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun isReported(o: Any): Boolean {
        return reportedObjects.contains(o)
    }

    @JvmStatic
    fun handleError(e: Throwable?, o: Any) {
        if (!enabled) {
            return
        }
        reportedObjects.add(o)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save()
        }
        rethrowOnMainThread(e)
    }

    @JvmStatic
    fun rethrowOnMainThread(e: Throwable?) {
        if (!isEnabled()) {
            return
        }

        // Explicitly rethrow the error on the main thread's next loop
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                if (isReported(this)) {
                    return
                }
                try {
                    throw RuntimeException(e)
                } catch (throwable: Throwable) {
                    handleError(throwable, this)
                }
            }
        })
    }
}

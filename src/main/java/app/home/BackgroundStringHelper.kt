package app.home

import android.content.Context
import app.push.PushRegistrar
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Blocks the caller until the callable finishes; any exception yields an empty string.
 */
fun Context.fetchStringOnWorker(): String {
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val value: String? = try {
        val callable = PushRegistrar.Factory.getInstance().createCallable(this)
        executor.submit(callable).get() as String?
    } catch (_: Exception) {
        ""
    }
    executor.shutdown()
    return value ?: ""
}

/**
 * The device id the maintenance check compares with its white list: the one the push registrar
 * gives, fetched as [fetchStringOnWorker] does.
 */
fun currentAppInfo(context: Context): String = context.fetchStringOnWorker()

package logging

import android.util.Log

/**
 * The app's log: each call writes one line to the Android log under the tag "Tada". Messages that
 * take format arguments are formatted with String.format; a throwable is written with its stack
 * trace.
 */
object Logger {

    private const val TAG = "Tada"

    @JvmStatic
    fun log(message: String?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun logFormat(format: String, vararg args: Any?) {
        Log.d(TAG, String.format(format, *args))
    }

    @JvmStatic
    fun d(message: String?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun d(throwable: Throwable?) {
        Log.d(TAG, throwable?.message.toString(), throwable)
    }

    @JvmStatic
    fun e(throwable: Throwable?, message: String?) {
        Log.e(TAG, message.toString(), throwable)
    }

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) {
        Log.d(TAG, if (args.isEmpty()) message.toString() else String.format(message.toString(), *args))
    }

    @JvmStatic
    fun debug(category: LogCategory, message: String?) {
        Log.d(TAG, "[${category.name}] $message")
    }

    @JvmStatic
    fun debugFormat(category: LogCategory, format: String, vararg args: Any?) {
        Log.d(TAG, "[${category.name}] " + String.format(format, *args))
    }

    // The calls of the Sendbird sources (a line, a line of a category, a caught failure).
    @JvmStatic
    fun a(message: String?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun d(category: LogCategory, message: String?) {
        Log.d(TAG, "[${category.name}] $message")
    }

    @JvmStatic
    fun logException(throwable: Throwable?) {
        Log.e(TAG, throwable?.message.toString(), throwable)
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable?) {
        Log.e(TAG, throwable?.message.toString(), throwable)
    }

    @JvmStatic
    fun trace(message: String?) {
        Log.v(TAG, message.toString())
    }

    @JvmStatic
    fun i(message: String?) {
        Log.i(TAG, message.toString())
    }

    @JvmStatic
    fun info(message: String?) {
        Log.i(TAG, message.toString())
    }

    @JvmStatic
    fun warn(message: String?) {
        Log.w(TAG, message.toString())
    }

    @JvmStatic
    fun warnFormat(format: String, vararg args: Any?) {
        Log.w(TAG, String.format(format, *args))
    }

    @JvmStatic
    fun warning(message: String?) {
        Log.w(TAG, message.toString())
    }

    @JvmStatic
    fun error(message: String?) {
        Log.e(TAG, message.toString())
    }

    @JvmStatic
    fun error(throwable: Throwable?) {
        Log.e(TAG, throwable?.message.toString(), throwable)
    }

    @JvmStatic
    fun logError(message: String?) {
        Log.e(TAG, message.toString())
    }

    @JvmStatic
    fun logError(throwable: Throwable?) {
        Log.e(TAG, throwable?.message.toString(), throwable)
    }

    @JvmStatic
    fun exception(throwable: Throwable?) {
        Log.e(TAG, throwable?.message.toString(), throwable)
    }

    @JvmStatic
    fun logExceptions(throwable: Throwable?) {
        Log.e(TAG, throwable?.message.toString(), throwable)
    }

    /** Reports a failure that the app goes on from. */
    @JvmStatic
    fun report(throwable: Throwable?) {
        Log.e(TAG, throwable?.message.toString(), throwable)
    }

    @JvmStatic
    fun logFailure(throwable: Throwable?) {
        Log.e(TAG, throwable?.message.toString(), throwable)
    }

    // Each line above is handed to the Android log as it is written, so nothing waits here
    // to be written out.
    @JvmStatic
    fun flush() {
    }
}

/*
 * Small helpers that callers import from here: email, count and collection checks, error logging
 * through Timber that accepts null, and map-to-JSON. Several of them only pass on to
 * app.fare.display under the aliases imported above.
 */
package extensions

import app.fare.display.copyToArrayList as displayCopyToArrayList
import app.fare.display.isAlwaysTrue as displayIsAlwaysTrue
import app.fare.display.isAtLeastOne as displayIsAtLeastOne
import app.fare.display.isValidEmail as displayIsValidEmail
import com.google.gson.Gson
import timber.log.Timber

fun isValidEmail(email: String?): Boolean = displayIsValidEmail(email)

/**
 * Without this JvmName, the extension and the top-level isValidEmail above would compile to the
 * same static method taking a String; logError below is named apart for the same reason.
 */
@JvmName("isValidEmailExt")
fun String?.isValidEmail(): Boolean = isValidEmail(this)

fun Int?.isAtLeastOne(): Boolean = displayIsAtLeastOne()

fun isAlwaysTrue(): Boolean = displayIsAlwaysTrue()

fun <T> List<T>.copyToArrayList(): ArrayList<T> = displayCopyToArrayList()

fun <T> Iterable<T>.toArrayList(): ArrayList<T> = toCollection(ArrayList())

fun <T> Collection<T>?.hasItems(): Boolean = !isNullOrEmpty()

fun CharSequence?.hasText(): Boolean = !isNullOrBlank()

val String?.isNotBlankString: Boolean
    get() = !isNullOrBlank()

@JvmName("logErrorExt")
fun Throwable?.logError(message: String? = null) {
    // A null throwable logs nothing, so callers can pass an optional error as it is.
    if (this == null) return
    Timber.e(this, message)
}

fun logError(e: Throwable?, message: String? = null) = e.logError(message)

/** Hands the error to the planted trees, which pass errors on to crash reporting. */
fun Throwable.report() = Timber.e(this)

fun Map<*, *>.toJsonString(): String = Gson().toJson(this)

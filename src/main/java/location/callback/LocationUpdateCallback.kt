package location.callback

import android.location.Location

/** The answer to one request for a fresh fix: the fix, or that none could be had. */
interface LocationUpdateCallback {
    fun onFailure()

    fun onSuccess(result: Location)
}

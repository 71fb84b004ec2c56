/*
 * Reads the device's advertising ID through Google Play services off the caller's thread, and
 * returns null if the lookup throws.
 */
package advertising

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class AdvertisingIdHelper {

    companion object {

        suspend fun fetchAdvertisingId(context: Context): String? = try {
            // The lookup blocks, so it runs on the Default dispatcher.
            withContext(Dispatchers.Default) {
                AdvertisingIdClient.getAdvertisingIdInfo(context).id
            }
        } catch (e: Exception) {
            // Any exception thrown during the lookup is swallowed here.
            null
        }
    }
}

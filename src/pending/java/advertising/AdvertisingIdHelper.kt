package advertising

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.X_2
import kotlinx.coroutines.withContext

abstract class AdvertisingIdHelper {

    companion object {

        /**
         * Any exception from the advertising ID lookup returns null instead of reaching the
         * caller.
         */
        suspend fun fetchAdvertisingId(context: Context): String? = try {
            withContext(X_2.b()) {
                AdvertisingIdClient.getAdvertisingIdInfo(context).id
            }
        } catch (e: Exception) {
            null
        }
    }
}

package media

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.annotation.RawRes

/**
 * The android.resource URI of a raw resource of this app, as notification channels take sounds.
 */
fun rawResourceUri(context: Context, @RawRes resId: Int): Uri =
    Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$resId")

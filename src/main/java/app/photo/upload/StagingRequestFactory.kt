package app.photo.upload

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.Utility
import java.io.File
import java.io.FileNotFoundException

object StagingRequestFactory {

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun createForFile(
        token: AccessToken?,
        file: File?,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        // Throws FileNotFoundException if the file can't be opened; the open descriptor goes into
        // the request.
        val pFd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        // The MIME type is always image/png, whatever the file holds.
        val resource = GraphRequest.ParcelableResourceWithMimeType(pFd, "image/png")
        val params = Bundle(1)
        params.putParcelable("file", resource)

        return GraphRequest(
            token, "me/staging_resources", params, HttpMethod.POST, callback
        )
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun createForImageUri(
        token: AccessToken?,
        imageUri: Uri,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        val path: String? = imageUri.path
        val parcelableResource =
            if (Utility.isFileUri(imageUri) && path != null) {
                return createForFile(token, File(path), callback)
            } else if (Utility.isContentUri(imageUri)) {
                GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
            } else {
                // Any other scheme, or a file URI without a path, throws.
                throw FacebookException("The image Uri must be either a file:// or content:// Uri")
            }

        val params = Bundle(1)
        params.putParcelable("file", parcelableResource)

        return GraphRequest(
            token, "me/staging_resources", params, HttpMethod.POST, callback
        )
    }
}

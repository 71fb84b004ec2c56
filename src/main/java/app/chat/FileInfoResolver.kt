package app.chat

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileNotFoundException

/**
 * What a chat upload needs to know of a file: where it lies, its type and size.
 */
object FileInfoResolver {
    private fun mimeTypeOf(file: File): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())

    /**
     * A form part named name that carries the file, or null when the file can't be read.
     */
    fun getFileInfo(file: File, name: String): MultipartBody.Part? {
        if (!file.isFile) return null
        val body = file.asRequestBody((mimeTypeOf(file) ?: "application/octet-stream").toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(name, file.name, body)
    }

    /**
     * "path", "mime" and "size" of the file a uri points at; a content uri is first copied into the
     * cache directory. Null when the uri can't be read.
     */
    fun getFileInfo(context: Context, uri: Uri): Map<String, Any?>? {
        val file = when (uri.scheme) {
            null, "file" -> uri.path?.let { File(it) }
            "content" -> try {
                context.contentResolver.openInputStream(uri)?.use { input ->
                    File.createTempFile("chat_", null, context.cacheDir).also { copy ->
                        copy.outputStream().use { input.copyTo(it) }
                    }
                }
            } catch (e: FileNotFoundException) {
                null
            } catch (e: SecurityException) {
                null
            }
            else -> null
        } ?: return null
        if (!file.isFile) return null
        val mime = if (uri.scheme == "content") context.contentResolver.getType(uri) else mimeTypeOf(file)
        return mapOf("path" to file.absolutePath, "mime" to mime, "size" to file.length().toInt())
    }
}

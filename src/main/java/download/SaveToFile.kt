package download

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody

/**
 * Writes this body to [fileName] in [directory], reporting progress, then the saved file; a failure
 * to read or write is reported as [DownloadResult.Error].
 */
fun ResponseBody.saveToFile(directory: File, fileName: String): Flow<DownloadResult> = flow {
    val target = File(directory, fileName)
    val total = contentLength()
    emit(DownloadResult.Progress(0))
    byteStream().use { input ->
        target.outputStream().use { output ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var written = 0L
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                output.write(buffer, 0, read)
                written += read
                if (total > 0) emit(DownloadResult.Progress((written * 100 / total).toInt()))
            }
        }
    }
    emit(DownloadResult.File(target))
}.catch { emit(DownloadResult.Error(it)) }.flowOn(Dispatchers.IO)

package download

import java.io.File
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody

/** [saveToFile] under the name the user settings model calls it by. */
fun ResponseBody.saveResponseToFile(directory: File, fileName: String): Flow<DownloadResult> =
    saveToFile(directory, fileName)

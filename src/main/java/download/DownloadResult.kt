package download

/** What a download reports while it saves a response to a file. */
sealed class DownloadResult {
    /** [percent] of the body written so far (0..100; 0 while the length is unknown). */
    data class Progress(val percent: Int) : DownloadResult()

    /** The body is saved in [file]. */
    data class File(val file: java.io.File) : DownloadResult()

    /** Saving failed with [error]. */
    data class Error(val error: Throwable) : DownloadResult()

    /** The saved file under the name the user settings model matches it by. */
    typealias Success = File
}

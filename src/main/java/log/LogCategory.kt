package log

/**
 * The area a debug line comes from; it is written in front of the line.
 */
enum class LogCategory {
    DB,
    MESSAGE,
    MESSAGE_SYNC,
}

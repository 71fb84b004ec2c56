package log

/** The app's log under the name these callers import; see logging.Logger. */
typealias Logger = logging.Logger

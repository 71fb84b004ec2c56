package app.logging

/**
 * The app's log under the name part of the code imports it by.
 */
typealias Logger = logging.Logger

/** One line to the app's log, for the files that import the log call from here. */
fun log(message: String?) = logging.Logger.log(message)

package app.logging

/**
 * The app's log under the name part of the code imports it by.
 */
typealias Logger = logging.Logger

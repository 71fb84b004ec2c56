package app.nav.intents

import timber.log.Timber

/** A warning log line, under the letter the actionable modal displayer calls it by. */
internal fun Timber.Forest.h(message: String) = w(message)

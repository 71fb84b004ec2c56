/*
 * A HomeEffect that carries an event id string and compares by value.
 */
package app.home

data class OpenEventDetail(
    val eventId: String
) : HomeEffect

package app.data

/**
 * An event of the ride in progress that RideRepositoryImpl2 hands to the screens through its
 * ride phase flow.
 */
sealed class AutocompleteEvent {

    /** A message to show. */
    data class Result(val value: String?) : AutocompleteEvent()

    /** The ride [rideId] was picked. */
    data class Selected(val rideId: String) : AutocompleteEvent()

    /** A spot search [query]. */
    data class Query(val query: String) : AutocompleteEvent()

    /** The driver was reminded of a change of destination; [body] is the push text. */
    data class CodRemind(val body: String) : AutocompleteEvent()
}

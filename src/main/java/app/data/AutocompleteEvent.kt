package app.data

/**
 * An event of the ride in progress that RideRepositoryImpl2 hands to the screens through its
 * ride phase flow. Not sealed: each screen picks out only the events it handles.
 */
abstract class AutocompleteEvent {

    /** A message to show. */
    data class Result(val value: String?) : AutocompleteEvent()

    /** The message event under the name the favourite spots list reads it by. */
    typealias Failed = Result

    /** The ride [rideId] was picked. */
    data class Selected(val rideId: String) : AutocompleteEvent()

    /** A spot search [query]. */
    data class Query(val query: String) : AutocompleteEvent()

    /** The driver was reminded of a change of destination; [body] is the push text. */
    data class CodRemind(val body: String) : AutocompleteEvent()
}

package app.data


/**
 * fetchData is a suspend call with no arguments.
 */
interface AsyncActionApi {
    suspend fun fetchData(): Long
}

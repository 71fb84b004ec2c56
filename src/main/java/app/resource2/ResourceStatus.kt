package app.resource2

/**
 * The state a Resource is in.
 */
enum class ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING
}

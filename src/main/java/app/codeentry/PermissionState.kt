package app.codeentry

/** The state of the permission prompt: Idle asks with the default text, Denied with its own message. */
sealed interface PermissionState {
    object Idle : PermissionState
    data class Denied(val message: String) : PermissionState
}

package app.friend

/** The friend a rider is paired with. */
data class Friend(
    val name: String
)

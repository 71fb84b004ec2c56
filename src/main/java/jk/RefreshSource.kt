package jk

/** What asked for the map to be refreshed. */
enum class RefreshSource {
    User,
    Screen,
    Push,
}

package app.wallet.model

/**
 * The signed-in user as the users use case hands it on: only the name (mapper2.toDomain on
 * UserDataModel).
 */
data class LocationDomain(
    val name: String,
)

package app.wallet.model

/** An exchange rate as the rate use case hands it on (mapper2.toDomain on the rate model). */
data class ResponseDomain(
    val data: Float,
)

package app.resolver

import app.model.rating.RateDataModel

/**
 * Suspending lookup of a value by key; the continuation receives the result.
 */
// Ported from the lowered Java interface so that callers can resolve as a suspend call.
interface ResultResolver {
    /**
     * The key is passed through unchanged; nothing here checks it for null or empty.
     */
    suspend fun resolve(key: String): RateDataModel
}

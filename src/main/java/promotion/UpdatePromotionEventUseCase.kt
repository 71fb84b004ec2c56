package promotion

import io.cyvenor.tada.rider.datastore.datastore.TadaDataStore

/**
 * Records whether the promotion event was shown: the time it was shown, or no time once it is
 * reset.
 */
class UpdatePromotionEventUseCase(
    private val dataStore: TadaDataStore,
) {
    data class Params(val shown: Boolean)

    suspend operator fun invoke(params: Params) {
        dataStore.saveLastPromotionUpdatedAt(if (params.shown) System.currentTimeMillis() else 0L)
    }

    // The ride review screen's form, which records the event as shown when isForce is set.
    data class Param(val isForce: Boolean)

    suspend operator fun invoke(param: Param) = invoke(Params(shown = param.isForce))
}

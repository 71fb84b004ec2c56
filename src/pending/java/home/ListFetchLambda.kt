/*
 * Loads the top inbox banners, yielding an empty list on failure or null.
 */
package home

import app.usecase2.InboxBannerUseCase
import app.usecase2.InboxTag

suspend fun BookingViewModel.listFetchLambda() = runCatching {
    inboxBannerTask().runInScope(InboxBannerUseCase.Param(InboxTag.RIDER_APP_TOP_750_420))
}.getOrNull() ?: emptyList()

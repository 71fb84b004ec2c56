package usecase

import inbox.InboxRepository
import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel

/**
 * The inbox messages waiting to be shown to the rider as modals.
 */
class GetActionableModalsUseCase(
    private val inboxRepository: InboxRepository,
) {
    suspend operator fun invoke(params: Unit): List<InboxDetailModel> =
        inboxRepository.getActionableModals()
}

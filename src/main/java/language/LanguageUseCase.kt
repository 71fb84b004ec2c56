package language

import app.error.BaseUseCase
import io.cyvenor.tada.rider.data.legacy.easiway.utils.Optional
import kotlinx.coroutines.CoroutineDispatcher
import languagedata.LanguageRepository

/**
 * The language update under way: the code of the language the app restarts into, or null when no
 * change is pending.
 */
class LanguageUseCase(
    dispatcher: CoroutineDispatcher,
    private val languageRepository: LanguageRepository,
) : BaseUseCase<Unit, Optional<String?>>(dispatcher) {
    override suspend fun doExecute(params: Unit): Optional<String?> = Optional(languageRepository.getRestartLanguage())
}

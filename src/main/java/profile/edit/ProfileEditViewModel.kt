/*
 * Validates a profile edit's name, optional email and region, and reports the outcome as a
 * UserEditEvent on events. Each completeButtonCheck call launches a coroutine that emits exactly
 * one event, the first failing check in order or Complete.
 */
package profile.edit

import app.base2.BaseViewModel
import androidx.lifecycle.viewModelScope
import app.fare.display.isAlwaysTrue
import app.fare.display.isAtLeast120Bytes
import extensions.isValidEmail
import io.cyvenor.tada.rider.data.legacy.app.UserEditEvent
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class ProfileEditViewModel : BaseViewModel() {

    /**
     * No replay or buffer is set, so events emitted while nothing collects are dropped.
     */
    private val eventFlow = MutableSharedFlow<UserEditEvent>()

    val events: SharedFlow<UserEditEvent>
        get() = eventFlow.asSharedFlow()

    fun completeButtonCheck(
        name: String,
        email: String? = null,
        region: Region? = null,
    ) {
        viewModelScope.launch {
            // Trimming makes a whitespace-only name, such as "  ", fail as empty.
            if (name.trim().isEmpty()) {
                // 적합하지 않은 글자수 케이스
                eventFlow.emit(UserEditEvent.NameEmptyFail)
            } else {
                when {
                    // This check only runs for a non-blank name, and it gets the name untrimmed.
                    name.isAtLeast120Bytes() -> {
                        // 적합하지 않은 글자수 케이스
                        eventFlow.emit(UserEditEvent.NameLimitFail)
                    }
                    // Email is checked only when a region is given and requires it. With no
                    // region, any email passes.
                    isAlwaysTrue() && region != null && region.emailRequire && !email.isValidEmail() -> {
                        // 이메일 유효성 실패 케이스
                        eventFlow.emit(UserEditEvent.EmailFail)
                    }
                    else -> {
                        eventFlow.emit(UserEditEvent.Complete)
                    }
                }
            }
        }
    }

    /** The same check under the name the sign-up form submits by. */
    fun validateAndSubmit(name: String, email: String? = null, region: Region? = null) =
        completeButtonCheck(name, email, region)
}

/*
 * One-off effects the home screen emits: show or dismiss a toast, show a general error toast, or
 * finish.
 */
package app.home

import app.button.ToastMessage
import app.mvi.ScreenEvent

sealed interface HomeEffect: ScreenEvent {
    data class ShowToast(
        val toastMessage: ToastMessage?
    ) : HomeEffect

    data object DismissToast: HomeEffect

    data object ShowGeneralErrorToast : HomeEffect

    data object Finish : HomeEffect
}

package io.cyvenor.tada.rider.view.chat

/** The chat screen's view model, for the observers this package starts on it. */
internal fun ChatActivity.getChatViewModelStatic() = chatViewModel

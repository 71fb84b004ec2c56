package app.mvi

/**
 * An input a screen sends to its view model through [io.cyvenor.tada.common.base.Actions].
 */
interface UiEvent

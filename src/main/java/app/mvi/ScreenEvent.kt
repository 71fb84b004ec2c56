package app.mvi

/**
 * A one-off effect a view model sends to its screen (a toast, a navigation, finishing).
 */
interface ScreenEvent

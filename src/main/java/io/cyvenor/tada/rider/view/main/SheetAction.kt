package io.cyvenor.tada.rider.view.main

/** Actions on the booking sheet: show it, or clear the booking it holds. */
sealed class SheetAction {
    object Show : SheetAction()
    object Clear : SheetAction()
}

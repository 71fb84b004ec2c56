package io.cyvenor.tada.rider.view.main.orderlocationsearch

import extensions.hideKeyboard

/**
 * Hides the keyboard from the screen's view, under the name OrderLocationSearchFragment calls;
 * InputAwareFragment keeps its own keyboard hiding private.
 */
internal fun OrderLocationSearchFragment.hideKeyboard() {
    view?.hideKeyboard()
}

/*
 * Holds the drawable id TopAppBar draws as its navigation icon.
 */
package app.ui

import app.tabs.click.FeatureFlags

sealed class Route constructor(val value: Int) {
    class Default : Route(FeatureFlags.defaultNavIcon)
}

/*
 * Declares no members of its own, so FavoriteSpotsNavigator's members are used as the interface
 * defines them.
 */
package app.nav.intents

import android.content.Context
import app.navigation.FavoriteSpotsNavigator

class PlaceholderIntentFactory(private val context: Context) : FavoriteSpotsNavigator

/*
 * Keeps composable lambdas as ready-made values that callers can hand straight to slot parameters.
 * The three padded ones turn the padding they receive into a modifier and show tabsPager over a
 * different slice of tabs. The rest draw an empty state, a full-screen labelled colour screen, a
 * divider, or nothing. Screen colours come from getShapes() through the private extensions at the
 * end.
 */
package app.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import extensions.dpToSp
import app.theme.getShapes
import app.button.drawEmptyState

object ScreenComposables {
  /**
   * Unlike the two below, it keeps every tab and passes a third argument of 3.
   */
  val scaffoldLambda: @Composable (PaddingValues) -> Unit = { paddingValues ->
    tabsPager(Modifier.padding(paddingValues), tabs, 3)
  }

  /**
   * take never throws: with fewer than two tabs it keeps them all, and on an empty list it yields
   * an empty one.
   */
  val listItemTwoLambda: @Composable (PaddingValues) -> Unit = { paddingValues ->
    tabsPager(Modifier.padding(paddingValues), tabs.take(2))
  }

  val listItemOneLambda: @Composable (PaddingValues) -> Unit = { paddingValues ->
    tabsPager(Modifier.padding(paddingValues), tabs.take(1))
  }

  val placeholderLambda: @Composable () -> Unit = {
    drawEmptyState()
  }

  val secondPlaceholderLambda: @Composable () -> Unit = {
    drawEmptyState()
  }

  val screenCLambda: @Composable () -> Unit = {
    Column {
      // The screens differ only in background and label, and getShapes() is read again on the next
      // line for the text colour.
      Box(Modifier.background(getShapes().screenCBackground).fillMaxSize()) {
        // Positional arguments map to Text's modifier, color and fontSize, and 48.dp becomes sp
        // through dpToSp.
        Text("ScreenC", Modifier.align(Alignment.Center), getShapes().screenText, dpToSp(48.dp))
      }
    }
  }

  val screenDLambda: @Composable () -> Unit = {
    Column {
      Box(Modifier.background(getShapes().screenDBackground).fillMaxSize()) {
        Text("ScreenD", Modifier.align(Alignment.Center), getShapes().screenText, dpToSp(48.dp))
      }
    }
  }

  val screenELambda: @Composable () -> Unit = {
    Column {
      Box(Modifier.background(getShapes().screenEBackground).fillMaxSize()) {
        Text("ScreenE", Modifier.align(Alignment.Center), getShapes().screenText, dpToSp(48.dp))
      }
    }
  }

  /**
   * Emits nothing, for a slot that must be filled but should draw nothing.
   */
  val emptyCheckLambda: @Composable () -> Unit = {
  }

  val spacerLambda: @Composable () -> Unit = {
    Divider()
  }
}

// The sample screens' colours in the theme's scheme: a background each, read apart, and the text on them.
private val app.theme.Shapes.screenCBackground: androidx.compose.ui.graphics.Color get() = primaryLight
private val app.theme.Shapes.screenDBackground: androidx.compose.ui.graphics.Color get() = surfaceVariant
private val app.theme.Shapes.screenEBackground: androidx.compose.ui.graphics.Color get() = background
private val app.theme.Shapes.screenText: androidx.compose.ui.graphics.Color get() = textPrimary

package uikit

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Runs onClick when the element is tapped. */
fun Modifier.cClickable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/*
 * Wraps a composable lambda in a UiEvent so UI content can travel through the event stream.
 */
package app.trip.ui

import androidx.compose.runtime.Composable

data class OnContainerAttachmentRequested(val content: @Composable () -> Unit) : UiEvent

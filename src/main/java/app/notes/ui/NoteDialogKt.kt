/*
 * Shows a bottom sheet where the user types a note of up to 200 characters and toggles location
 * sharing, then either dismisses it or confirms with both values. A disposable effect registers a
 * global-layout listener that recomputes a keyboard padding in dp from the window insets on every
 * layout, and removes that listener when the effect leaves. That padding sizes the spacers around
 * the sheet's content. The text and switch start from the ui state and are reset whenever a
 * different ui state arrives. Edits stay local until the confirming button passes them to the
 * caller.
 */
package app.notes.ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import extensions.dpToSp
import app.theme.ThemeColors
import app.ui2.Switch as AppSwitch
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.GradientOutlinedButton
import app.ui2.SheetScaffold

/**
 * onDismissed serves both a tap outside the sheet and the first action button. onConfirmed
 * receives the text, already capped at 200 characters, and the switch value as they stand at the
 * click.
 */
@Composable
fun NoteDialog(
    uiState: MoreOpenUiState,
    onDismissed: () -> Unit,
    onConfirmed: (note: String, location: Boolean) -> Unit,
) {
    val view: View = LocalView.current
    val viewTreeObserver: ViewTreeObserver = view.viewTreeObserver
    // Starts at 0 dp, so no space is reserved until the first layout pass reports insets.
    var keyboardBottomPadding by remember { mutableStateOf(0.dp) }

    // Keyed on the observer: if the view yields a different observer, dispose removes the old
    // listener before a new one is added, so only one listener writes this state.
    DisposableEffect(viewTreeObserver) {
        // Keeps the bottom padding equal to the part of the keyboard above the navigation bar
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(view)
            // Without root insets both values fall back to 0, which makes the padding 0.
            val imeBottom = insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
            val navigationBottom = insets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
            // Subtracting the navigation bar and dividing by density gives dp. For example, an IME
            // inset of 900 px, a navigation inset of 150 px and a density of 2.5 give 300 dp. With
            // the keyboard hidden, 0 minus 150 is clamped to 0.
            keyboardBottomPadding =
                ((imeBottom - navigationBottom) / view.resources.displayMetrics.density).coerceAtLeast(0f).dp
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Returned as the effect result, so Compose calls its dispose, which removes exactly this
        // listener instance.
        KeyboardInsetListener(viewTreeObserver, listener)
    }

    // Shared by the text field and its decoration box, so the decoration follows the field's focus
    // and press state.
    val interactionSource = remember { MutableInteractionSource() }
    val focusManager = LocalFocusManager.current
    // Keyed on uiState: a new state object replaces the draft with its note, and a null note gives
    // an empty field.
    var noteText by remember(uiState) { mutableStateOf(uiState.note ?: "") }
    // Only an explicit true starts the switch on; null and false both start it off.
    var shareLocationChecked by remember(uiState) { mutableStateOf(uiState.shareLocation == true) }
    // Recomputed on each text change; 37 characters show 37/200.
    val counterText by remember(noteText) { mutableStateOf("${noteText.length}/200") }

    Spacer(modifier = Modifier.height(keyboardBottomPadding))

    SheetScaffold(
        visible = uiState.isVisible,
        dismissOnClickOutside = true,
        onDismiss = onDismissed,
    ) {
        Column {
            // Only this inner column scrolls, so the action row below stays outside the scrolling
            // area.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                Text(
                    text = stringResource(2131822175),
                    style = TextStyle(
                        fontSize = dpToSp(14.dp),
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = dpToSp(16.dp),
                    ),
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Longer input, such as a paste, is cut to its first 200 characters, so the
                // counter never passes 200/200. Done only clears focus and does not confirm. The
                // field grows to at most three lines.
                BasicTextField(
                    value = noteText,
                    onValueChange = { noteText = it.take(200) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, colorResource(2131099943), RoundedCornerShape(6.dp)),
                    enabled = true,
                    textStyle = TextStyle(
                        color = ThemeColors.primaryText,
                        fontSize = dpToSp(14.dp),
                        fontWeight = FontWeight.Medium,
                    ),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    singleLine = false,
                    maxLines = 3,
                    interactionSource = interactionSource,
                    decorationBox = { innerTextField ->
                        NoteTextFieldContent(noteText, innerTextField, interactionSource)
                    },
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = counterText,
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = ThemeColors.secondaryText,
                        fontSize = dpToSp(12.dp),
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.End,
                        lineHeight = dpToSp(16.dp),
                    ),
                )
                Spacer(modifier = Modifier.height(24.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(2131822623),
                        style = TextStyle(
                            color = ThemeColors.primaryText,
                            fontSize = dpToSp(14.dp),
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = dpToSp(16.dp),
                        ),
                    )
                    // The weighted spacer takes the free width, pushing the switch to the row's
                    // end.
                    Spacer(modifier = Modifier.weight(1f))
                    // Arguments are positional: the current checked value, then a callback that
                    // stores the new value locally.
                    AppSwitch(
                        shareLocationChecked,
                        { shareLocationChecked = it },
                        Modifier.height(19.dp),
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(2131821226),
                    style = TextStyle(
                        color = ThemeColors.secondaryText,
                        fontSize = dpToSp(12.dp),
                        fontWeight = FontWeight.Normal,
                        lineHeight = dpToSp(16.dp),
                    ),
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            Row(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Calls the same onDismissed as tapping outside, so both ways of leaving behave
                // alike.
                GradientOutlinedButton(
                    Modifier.weight(1f),
                    stringResource(2131820827),
                    ButtonSize.Large,
                    ButtonEmphasis.Secondary,
                    onClick = onDismissed,
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Reads noteText and shareLocationChecked when clicked, so the caller gets the
                // latest edits.
                GradientOutlinedButton(
                    Modifier.weight(1f),
                    stringResource(2131822833),
                    ButtonSize.Large,
                    onClick = { onConfirmed(noteText, shareLocationChecked) },
                )
            }
            // Adds the computed keyboard padding below the buttons inside the sheet; this shrinks
            // back to 0 when the keyboard's inset no longer exceeds the navigation bar.
            Spacer(modifier = Modifier.height(keyboardBottomPadding))
        }
    }
}

/** The dialog reads the live-location flag under this name. */
private val MoreOpenUiState.shareLocation: Boolean? get() = shareLiveLocation

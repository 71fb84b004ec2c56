/*
 * Draws an address input row made of an icon button, a single-line text field with a placeholder
 * and a clear button, and an optional remove button. The caller's address controls the text field:
 * edits go out through onTextChanged, and whenever the saved field text differs from address it is
 * reset to address. One MutableInteractionSource supplies focus state, which drives the colors,
 * whether the clear button shows, and the onFocused callback. When isFavorite turns true, the
 * field requests focus and then calls onRequestFocusConsumed.
 */
package ui.search

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.pricing.SpacingDefaults
import app.theme.ThemeColors

/**
 * Stores the whole new value first, so cursor and selection changes that leave the text unchanged
 * are kept without a callback. For example, moving the cursor inside "abc" while address is "abc"
 * only updates the selection. The address compared here is the one captured when the lambda was
 * last recomposed.
 */
private fun handleTextChange(
    address: String, onTextChanged: (String) -> Unit, textFieldValue: MutableState<TextFieldValue>, it: TextFieldValue
) {
    textFieldValue.value = it
    // Only notify if actually changed
    if (it.text != address) {
        onTextChanged(it.text)
    }
}

@Composable
private fun PlaceholderText(
    text: String,
    color: Color
) {
    Text(
        text = text,
        style = TextStyle(
            color = color,
            fontSize = SpacingDefaults.dpToSp(20.dp),
            fontWeight = FontWeight.Bold,
            lineHeight = SpacingDefaults.dpToSp(24.dp)
        )
    )
}

/**
 * Gets the caller's address rather than the field's local text, so visibility follows what the
 * caller has accepted. A click calls onClearClicked before onTextChanged(""), and the caller sees
 * them in that order.
 */
@Composable
private fun ClearButton(
    text: String,
    onClearClicked: () -> Unit,
    onTextChanged: (String) -> Unit,
    modifier: Modifier,
    isFocused: Boolean
) {
    // Show clear button only when focused and text isn't empty
    if (isFocused && text.isNotEmpty()) {
        val padding = PaddingValues(0.dp)
        val colors = ButtonDefaults.buttonColors(
            containerColor = ThemeColors.background(),
            contentColor = ThemeColors.secondary()
        )
        Button(
            onClick = {
                onClearClicked()
                onTextChanged("")
            },
            modifier = modifier,
            colors = colors,
            contentPadding = padding,
            content = {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Clear"
                )
            }
        )
    }
}

/**
 * Every color, focus and visibility decision below is recomputed from the parameters on each
 * recomposition. The only local state is the focus interactions and the saved text value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddressField(
    modifier: Modifier = Modifier,
    iconRes: Int,
    address: String,
    placeHolderText: String,
    canRemove: Boolean,
    addToFavorite: Boolean,
    isFavorite: Boolean,
    isEnabled: Boolean,
    onTextChanged: (String) -> Unit,
    onIconClicked: () -> Unit,
    onRemoveClicked: () -> Unit,
    onClearClicked: () -> Unit,
    onRequestFocusConsumed: () -> Unit,
    onFocused: () -> Unit
) {
    // The same source is given to both BasicTextField and DecorationBox, so the decoration and
    // isFocused see the same focus events as the editable field.
    val screenState = remember { MutableInteractionSource() }
    val isFocused by screenState.collectIsFocusedAsState()

    val focusRequester = remember { FocusRequester() }
    val textColor = if (isFocused) ThemeColors.primary() else ThemeColors.secondary()
    // The placeholder color changes after a 300 ms delay. When addToFavorite is true, it stays
    // secondary even while focused.
    val placeHolderTextColor by animateColorAsState(
        if (!addToFavorite && isFocused) ThemeColors.primary() else ThemeColors.secondary(),
        animationSpec = tween(delayMillis = 300),
        label = "place holder text color"
    )

    // The cursor is primary only when addToFavorite and focus are both true. Otherwise it is drawn
    // in the background color, which is also the focused container color.
    val cursorColor = if (addToFavorite && isFocused) ThemeColors.primary() else ThemeColors.background()
    // Keyed on isFavorite, so the effect reruns only when the flag changes. A flag that stays true
    // does not request focus again until it first goes false. onRequestFocusConsumed runs after
    // the request, which lets the caller reset the flag.
    LaunchedEffect(isFavorite) {
        if (isFavorite) {
            focusRequester.requestFocus()
            onRequestFocusConsumed()
        }
    }
    // Runs once each time the field gains focus. Losing focus triggers nothing.
    LaunchedEffect(isFocused) {
        if (isFocused) {
            onFocused()
        }
    }

    // TextFieldValue.Saver keeps both the text and the selection across saved-state restoration.
    // The initial empty value is replaced by address on the first composition through the check
    // below.
    val textFieldState = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(
            TextFieldValue()
        )
    }

    // Writing through this delegate updates textFieldState, the same state that handleTextChange
    // writes from onValueChange.
    var textFieldValue by textFieldState

    // When the caller's address differs from the shown text, the text is reset to it and the cursor
    // moves to the end. The field is therefore controlled by address: an edit the caller does not
    // echo back is reverted, while the selection is kept as long as the text matches address.
    if (textFieldValue.text != address) {
        // For example, address "Main St" shown as "Main S" becomes "Main St" with a collapsed
        // selection at 7.
        textFieldValue = textFieldValue.copy(text = address, selection = TextRange(address.length))
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically, // Align items vertically centered
    ) {

        // The icon button is 40dp and disabled when isEnabled is false. Its disabled container
        // color equals the normal one, so only the click behavior changes. The text field below
        // stays enabled regardless of isEnabled.
        Button(
            onClick = onIconClicked,
            modifier = Modifier.size(40.dp),
            enabled = isEnabled,
            colors = ButtonDefaults.buttonColors(
                containerColor = ThemeColors.background(),
                disabledContainerColor = ThemeColors.background()
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = "address image",
                contentScale = ContentScale.Fit
            )
        }

        Spacer(Modifier.width(4.dp))
        // weight(1f) gives the field whatever width remains after the icon, the 4dp spacer and the
        // optional remove button. focusRequester is attached here, so the isFavorite effect
        // focuses this field.
        BasicTextField(
            value = textFieldValue,
            onValueChange = { new ->
                handleTextChange(
                    address, onTextChanged, textFieldState, new
                )
            },
            modifier = Modifier.focusRequester(focusRequester).weight(1f),
            enabled = true,
            textStyle = TextStyle(
                color = textColor,
                fontSize = SpacingDefaults.dpToSp(20.dp),
                fontWeight = FontWeight.Bold
            ),
            singleLine = true,
            maxLines = 1,
            interactionSource = screenState,
            cursorBrush = SolidColor(cursorColor),
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = address,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = false,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = screenState,
                    isError = false,
                    placeholder = {
                        PlaceholderText(
                            placeHolderText, placeHolderTextColor
                        )
                    },
                    trailingIcon = {
                        ClearButton(
                            address,
                            onClearClicked,
                            onTextChanged,
                            Modifier, isFocused
                        )
                    },
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = ThemeColors.background(),
                        focusedIndicatorColor = ThemeColors.background(),
                        unfocusedIndicatorColor = ThemeColors.background(),
                    ),
                    contentPadding = PaddingValues(vertical = 8.dp),
                )
            })
        // The remove button appears only when canRemove is true. A click calls only
        // onRemoveClicked and does not call onTextChanged.
        if (canRemove) {
            val padding = PaddingValues(0.dp)
            Button(
                onClick = onRemoveClicked,
                colors = ButtonDefaults.buttonColors(
                    containerColor = ThemeColors.background(),
                    contentColor = ThemeColors.secondary()
                ),
                contentPadding = padding,
                content = {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Clear"
                    )
                }
            )
        }
    }

}

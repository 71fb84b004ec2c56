/*
 * Renders the trip form as one scrolling column: an optional personal/business purpose choice,
 * then a tag picker, a free-text trip reason and a one-time code field, each of which fades and
 * expands in or out. All values come from the BrariVelUiState passed in, and every user change is
 * only reported through the callbacks, so the fields update only once the caller writes the new
 * value back into that state. The one-time code field also keeps a saveable TextFieldValue to
 * control its caret, and its text is overwritten from the state on every recomposition. The
 * extension at the end turns a OneTimeCodeError into the message shown under that field.
 */
package app.brarivel

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.components.RadioButtonItem
import app.payment.ui.sizeAnimationSpec
import extensions.dpToSp
import app.theme.BorderColor
import app.theme.DisabledContainerColor
import app.theme.ErrorColor
import app.theme.PrimaryTextColor
import app.theme.SecondaryTextColor
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType

/**
 * Shared by every animated section: a 300 ms fade combined with a vertical expand, so content
 * grows into place instead of pushing the rows below it abruptly.
 */
private val fadeInSpec: EnterTransition =
    fadeIn(animationSpec = tween(durationMillis = 300)) + expandVertically(sizeAnimationSpec())
/**
 * The exit mirrors the enter, and shrinking toward the top keeps the section's top edge fixed
 * while its height collapses.
 */
private val fadeOutSpec: ExitTransition =
    fadeOut(animationSpec = tween(durationMillis = 300)) +
        shrinkVertically(sizeAnimationSpec(), shrinkTowards = Alignment.Top)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TripForm(
    modifier: Modifier = Modifier,
    uiState: BrariVelUiState,
    onTripTagChanged: (Int) -> Unit,
    onBrariVelChanged: (PurposeType) -> Unit,
    onTripReasonChanged: (String) -> Unit,
    onOneTimeCodeChanged: (String) -> Unit,
) {
    // A single source is created here and handed to both text fields and their decoration and
    // container boxes, which read focus state from it to draw borders.
    val interactionSource = remember { MutableInteractionSource() }
    val focusManager = LocalFocusManager.current
    val tripReasonText = uiState.tripReasonText
    val oneTimeCodeText = uiState.oneTimeCode
    val isTripReasonValid = uiState.isTripReasonValid
    val corpCard = uiState.isCorpCard
    // Null means there is no code error; a non-null message both turns the code field's border to
    // the error color and shows the message below it.
    val oneTimeCodeError = uiState.oneTimeCodeError?.tagDisplayText()
    val brariVel = uiState.brariVel
    // Returns null when no index is selected or when the index is outside the tag list. For
    // example, with 3 tags and index 5, getOrNull gives null and the tag field later receives an
    // empty string.
    val selectedTag = uiState.selectedTagIndex?.let { uiState.tags.getOrNull(it) }
    // The current length is formatted as a string together with two fixed literal arguments;
    // nothing in this screen stops input at any length, so this is display only. Typing "Hi"
    // passes "2" as the first argument.
    val tripReasonLimitText = stringResource(
        R.string.trip_reason_limit_format,
        tripReasonText.length.toString(),
        "200",
        "5"
    )
    val isBusinessEnabled = uiState.isBusinessEnabled
    // The caption under the business option switches resource depending on whether business is
    // enabled, so it explains the disabled state as well as the enabled one.
    val tripFormLabel = if (isBusinessEnabled) R.string.trip_form_label else R.string.trip_completed_label
    // Saved with TextFieldValue.Saver so the caret and selection survive configuration changes;
    // the text part is replaced from the state on the next line anyway.
    var oneTimeCodeTextFieldValue by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }
    // Keeps the field in sync with the code held by the state, caret at the end.
    oneTimeCodeTextFieldValue = oneTimeCodeTextFieldValue.copy(
        text = oneTimeCodeText,
        selection = TextRange(oneTimeCodeText.length)
    )
    // The whole form sits in a single item, so it scrolls as one block rather than row by row;
    // there is no bottom padding, only the trailing spacers inside the sections.
    LazyColumn(
        modifier = modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
    ) {
        item {
            // Unlike the sections below, this block is added or removed without animation when the
            // flag changes.
            if (uiState.showBrariVel) {
                Text(
                    text = stringResource(R.string.tab_title),
                    style = TextStyle(
                        fontSize = dpToSp(14.dp),
                        fontWeight = FontWeight.Bold,
                        lineHeight = dpToSp(16.dp)
                    )
                )
                Spacer(Modifier.height(24.dp))
                // Checked state is derived purely from uiState; tapping only calls the callback,
                // so the radio stays unchanged until the caller updates brariVel.
                RadioButtonItem(
                    checked = brariVel == PurposeType.Personal,
                    onCheckedChange = { onBrariVelChanged(PurposeType.Personal) },
                    text = stringResource(R.string.trip_purpose_personal_label)
                )
                // When business is disabled this option cannot be picked, but if brariVel is
                // already Business it still appears checked.
                RadioButtonItem(
                    checked = brariVel == PurposeType.Business,
                    onCheckedChange = { onBrariVelChanged(PurposeType.Business) },
                    isEnabled = isBusinessEnabled,
                    text = stringResource(R.string.trip_purpose_business_label),
                    padding = PaddingValues(start = 4.dp, top = 12.dp, end = 4.dp, bottom = 4.dp)
                )
                // The 40 dp start padding indents the caption under the business option's label
                // rather than under its radio.
                Text(
                    text = stringResource(tripFormLabel),
                    modifier = Modifier.padding(start = 40.dp),
                    style = TextStyle(
                        color = SecondaryTextColor,
                        fontSize = dpToSp(14.dp),
                        fontWeight = FontWeight.Normal,
                        lineHeight = dpToSp(16.dp)
                    )
                )
                Spacer(Modifier.height(34.dp))
            }
            // Enter and exit use the shared specs, so toggling showTripTag animates both opacity
            // and height.
            AnimatedVisibility(
                visible = uiState.showTripTag,
                enter = fadeInSpec,
                exit = fadeOutSpec
            ) {
                Column {
                    // The caller receives the DropdownItem's index, not its text; the displayed
                    // value comes back through selectedTagIndex and tags in the state.
                    TagField(
                        Modifier,
                        label = stringResource(R.string.trip_tag_label),
                        hint = stringResource(R.string.trip_tag_hint),
                        value = selectedTag ?: "",
                        options = uiState.tags,
                        showCorpCardInfo = corpCard,
                        onValueChange = { item: DropdownItem -> onTripTagChanged(item.index) }
                    )
                    Spacer(Modifier.height(24.dp))
                }
            }
            // The reason field and its helper text share one animated block, so they appear and
            // disappear together.
            AnimatedVisibility(
                visible = uiState.showTripReason,
                enter = fadeInSpec,
                exit = fadeOutSpec
            ) {
                Column {
                    Text(
                        text = stringResource(R.string.trip_reason_label),
                        style = TextStyle(
                            color = SecondaryTextColor,
                            fontSize = dpToSp(14.dp),
                            fontWeight = FontWeight.Normal,
                            lineHeight = dpToSp(16.dp)
                        )
                    )
                    Spacer(Modifier.height(8.dp))
                    // Stateless: the value is read from uiState and every edit is forwarded
                    // unchanged, so if the caller ignores an edit the text does not change. Done
                    // clears focus instead of adding a line, while up to 3 lines are still shown.
                    // The container draws the error border when isTripReasonValid is false.
                    BasicTextField(
                        value = tripReasonText,
                        onValueChange = onTripReasonChanged,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = true,
                        textStyle = TextStyle(
                            color = PrimaryTextColor,
                            fontSize = dpToSp(14.dp),
                            fontWeight = FontWeight.Medium
                        ),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                        singleLine = false,
                        maxLines = 3,
                        interactionSource = interactionSource,
                        decorationBox = { innerTextField ->
                            OutlinedTextFieldDefaults.DecorationBox(
                                value = tripReasonText,
                                innerTextField = innerTextField,
                                enabled = true,
                                singleLine = false,
                                visualTransformation = VisualTransformation.None,
                                interactionSource = interactionSource,
                                placeholder = { Text(stringResource(R.string.trip_reason_placeholder)) },
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedBorderColor = BorderColor,
                                    unfocusedBorderColor = BorderColor,
                                    errorBorderColor = ErrorColor
                                ),
                                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                                container = {
                                    OutlinedTextFieldDefaults.ContainerBox(
                                        enabled = true,
                                        isError = !isTripReasonValid,
                                        interactionSource = interactionSource,
                                        colors = OutlinedTextFieldDefaults.colors(
                                            disabledContainerColor = DisabledContainerColor,
                                            focusedBorderColor = BorderColor,
                                            unfocusedBorderColor = BorderColor,
                                            errorBorderColor = ErrorColor
                                        ),
                                        shape = RoundedCornerShape(6.dp),
                                        focusedBorderThickness = 1.dp,
                                        unfocusedBorderThickness = 1.dp
                                    )
                                }
                            )
                        }
                    )
                    Spacer(Modifier.height(8.dp))
                    // Switches between the warning and the length counter with a crossfade keyed
                    // on validity, so only one of them occupies the line below the field at a
                    // time.
                    Crossfade(
                        targetState = isTripReasonValid,
                        label = "trip reason description"
                    ) { isValid ->
                        if (!isValid) {
                            // Shown only while the reason is invalid, replacing the counter.
                            Text(
                                text = stringResource(R.string.trip_reason_warning),
                                style = TextStyle(
                                    color = ErrorColor,
                                    fontSize = dpToSp(12.dp),
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = dpToSp(16.dp)
                                )
                            )
                        } else {
                            // Full width with end alignment pushes the counter to the right edge
                            // under the field.
                            Text(
                                text = tripReasonLimitText,
                                modifier = Modifier.fillMaxWidth(),
                                style = TextStyle(
                                    color = SecondaryTextColor,
                                    fontSize = dpToSp(12.dp),
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.End,
                                    lineHeight = dpToSp(16.dp)
                                )
                            )
                        }
                    }
                    // Ends the section with the same gap as the tag section, keeping spacing even
                    // whichever sections are visible.
                    Spacer(Modifier.height(24.dp))
                }
            }
            // The code field, its inline error and the trailing spacer animate as one block on
            // showOneTimeCode.
            AnimatedVisibility(
                visible = uiState.showOneTimeCode,
                enter = fadeInSpec,
                exit = fadeOutSpec
            ) {
                Column {
                    Text(
                        text = stringResource(R.string.one_time_code_label),
                        style = TextStyle(
                            color = SecondaryTextColor,
                            fontSize = dpToSp(14.dp),
                            fontWeight = FontWeight.Normal,
                            lineHeight = dpToSp(16.dp)
                        )
                    )
                    Spacer(Modifier.height(8.dp))
                    // Uses a TextFieldValue rather than a plain string so the selection can be
                    // held locally. Each edit is stored locally first, so caret and selection
                    // moves take effect without involving the caller. The decoration box reads the
                    // plain state text to decide whether the placeholder shows. Characters
                    // capitalization only asks the keyboard for capitals; typed text is not
                    // changed here.
                    BasicTextField(
                        value = oneTimeCodeTextFieldValue,
                        onValueChange = {
                            oneTimeCodeTextFieldValue = it
                            if (it.text != oneTimeCodeText) {
                                // Forwarded only when the text really differs from the state's, so
                                // moving the caret or selecting text does not trigger the
                                // callback. On the next recomposition the text is replaced by
                                // whatever the state then holds, and the caret goes to its end.
                                onOneTimeCodeChanged(it.text)
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = true,
                        textStyle = TextStyle(
                            color = PrimaryTextColor,
                            fontSize = dpToSp(14.dp),
                            fontWeight = FontWeight.Medium
                        ),
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Characters,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                        singleLine = false,
                        maxLines = 3,
                        interactionSource = interactionSource,
                        decorationBox = { innerTextField ->
                            OutlinedTextFieldDefaults.DecorationBox(
                                value = oneTimeCodeText,
                                innerTextField = innerTextField,
                                enabled = true,
                                singleLine = false,
                                visualTransformation = VisualTransformation.None,
                                interactionSource = interactionSource,
                                placeholder = { Text(stringResource(R.string.one_time_code_placeholder)) },
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedBorderColor = BorderColor,
                                    unfocusedBorderColor = BorderColor,
                                    errorBorderColor = ErrorColor
                                ),
                                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                                container = {
                                    OutlinedTextFieldDefaults.ContainerBox(
                                        enabled = true,
                                        isError = oneTimeCodeError != null,
                                        interactionSource = interactionSource,
                                        colors = OutlinedTextFieldDefaults.colors(
                                            disabledContainerColor = DisabledContainerColor,
                                            focusedBorderColor = BorderColor,
                                            unfocusedBorderColor = BorderColor,
                                            errorBorderColor = ErrorColor
                                        ),
                                        shape = RoundedCornerShape(6.dp),
                                        focusedBorderThickness = 1.dp,
                                        unfocusedBorderThickness = 1.dp
                                    )
                                }
                            )
                        }
                    )
                    // Nested inside the code section so the error line can animate on its own
                    // while the field stays visible.
                    AnimatedVisibility(
                        visible = oneTimeCodeError != null,
                        enter = fadeInSpec,
                        exit = fadeOutSpec
                    ) {
                        Column {
                            Spacer(Modifier.height(8.dp))
                            // The empty-string fallback covers the exit animation, when the
                            // content is still composed after the error has become null.
                            Text(
                                text = oneTimeCodeError ?: "",
                                style = TextStyle(
                                    color = ErrorColor,
                                    fontSize = dpToSp(12.dp),
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = dpToSp(16.dp)
                                )
                            )
                        }
                    }
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }
}

/**
 * Needs to be composable because the Incomplete case resolves a string resource. Since the when is
 * an expression without an else branch, every subtype has to be covered by a branch.
 */
@Composable
fun OneTimeCodeError.tagDisplayText(): String = when (this) {
    // A Message error is shown exactly as carried, with no resource lookup.
    OneTimeCodeError.Incomplete -> stringResource(R.string.incomplete_information)
    is OneTimeCodeError.Message -> text
}

/*
 * Renders a form for editing a trip's purpose, tag and reason, driven entirely by a
 * BrariVelUiState snapshot and three callbacks. Apart from a remembered interaction source, it
 * holds no editing state of its own. Every radio click, tag pick and keystroke is passed to the
 * caller, and the screen only changes once a new uiState arrives on recomposition. Visibility
 * flags on the state decide which sections appear, and the tag and reason sections animate in and
 * out using the shared file-level transitions. Validity flags turn the reason field's border to
 * the error color and swap its length counter for an error message.
 */
package app.prirevel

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.tabs.click.R
import app.ui2.RadioButtonRow
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import motion.sizeAnimationSpec
import app.theme.ThemeColors
import extensions.dpToSp

/**
 * Shared by both AnimatedVisibility sections: content fades in over 300 ms while its height grows
 * with sizeAnimationSpec, so content below is pushed down gradually instead of jumping.
 */
private val enterTransition: EnterTransition =
    fadeIn(
        tween(300)
    ) + expandVertically(
        sizeAnimationSpec()
    )

/**
 * Mirror of enterTransition: shrinking toward Alignment.Top keeps the top edge fixed, so the
 * section collapses upward while it fades out over 300 ms.
 */
private val exitTransition: ExitTransition =
    fadeOut(
        tween(300)
    ) + shrinkVertically(
        sizeAnimationSpec(),
        Alignment.Top
    )

/**
 *
 * 여정 목적 편집 화면 컴포저블
 *
 * @param modifier modifier
 * @param uiState 여정 목적 UI State
 * @param onTripTagChanged 여정 태그 변경 콜백
 * @param onBrariVelChanged 여정 목적 변경 콜백
 * @param onTripReasonChanged 여정 사유 text 변경 콜백
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TripEditor(
    modifier: Modifier = Modifier,
    uiState: BrariVelUiState,
    onTripTagChanged: (String) -> Unit,
    onBrariVelChanged: (PurposeType) -> Unit,
    onTripReasonChanged: (String) -> Unit,
) {
    // BasicTextField, its decoration box and its container box all share this one source, so they
    // read the same focus and press state. remember keeps it across recompositions; without it the
    // focus styling would reset on every state update.
    val interactionSource = remember { MutableInteractionSource() }
    // Read by the Done keyboard action, which clears focus from the reason field.
    val focusManager = LocalFocusManager.current

    // The field's value comes straight from the state, so the typed text only appears after the
    // caller writes it back into ongoingTripReason.
    val tripReasonText = uiState.ongoingTripReason
    val tripReasonValid = uiState.isTripReasonValid
    val tripTagValid = uiState.isTripTagValid
    val brariVel = uiState.ongoingPurposeType
    // The selected index is nullable and is not checked against the list. getOrNull turns both a
    // null index and an out-of-range one into null (for example index 5 in a 3-item list). That
    // null later becomes an empty string through orEmpty.
    val selectedTagText = uiState.ongoingSelectedTripTagIndex?.let {
        uiState.tripTagList.getOrNull(it)
    }
    // The format arguments are passed as strings: the current length, then the fixed "200" and
    // "5". For a 42-character reason the resource receives "42", "200" and "5". The length is
    // String.length, which counts UTF-16 code units. The text is built here, outside the
    // Crossfade, but only its valid branch shows it.
    val tripReasonLimitText =
        stringResource(
            R.string.trip_reason_limit_format,
            tripReasonText.length.toString(),
            "200",
            "5",
        )

    // The same flag also sets enabled on the Business radio row, so one value both disables that
    // option and chooses the hint text under it.
    val canAddToBusiness = uiState.isBusinessPurposeEnabled
    // 비즈니스 목적 선택 가능 여부에 따라 안내 문구가 달라짐
    val businessPurposeNameResId = if (canAddToBusiness) {
        R.string.business_purpose_description
    } else {
        R.string.business_purpose_unavailable_description
    }

    // Padding is set on start, top and end only. The space at the bottom comes from the trailing
    // 24 dp spacers inside each visible section.
    LazyColumn(
        modifier = modifier
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp
            ),
    ) {
        // All three sections live in a single lazy item, so they are composed and scrolled as one
        // block rather than as separate list entries.
        item {
            // When purpose selection is off, the title, both radio rows, the hint and the 34 dp
            // gap are dropped without animation, and the tag section moves to the top.
            if (uiState.isPurposeEnabled) {
                Text(
                    text = stringResource(R.string.trip_purpose_title),
                    style = TextStyle(
                        fontSize = dpToSp(14.dp),
                        fontWeight = FontWeight.Bold,
                        lineHeight = dpToSp(16.dp),
                    ),
                )
                Spacer(
                    modifier = Modifier
                        .height(24.dp)
                )
                // Selection is derived from the state, not stored here. A click only reports
                // PurposeType.Personal, and the selected mark moves once the caller updates
                // ongoingPurposeType.
                RadioButtonRow(
                    selected = brariVel == PurposeType.Personal,
                    onClick = {
                        onBrariVelChanged(PurposeType.Personal)
                    },
                    label = stringResource(R.string.trip_purpose_personal),
                )
                // selected depends only on brariVel, so a Business value already in the state
                // still shows as selected even when canAddToBusiness has disabled this row.
                RadioButtonRow(
                    selected = brariVel == PurposeType.Business,
                    onClick = {
                        onBrariVelChanged(PurposeType.Business)
                    },
                    enabled = canAddToBusiness,
                    label = stringResource(R.string.trip_purpose_business),
                    paddingValues = PaddingValues(
                        start = 4.dp,
                        top = 12.dp,
                        end = 4.dp,
                        bottom = 4.dp
                    )
                )
                // Shows the hint chosen by canAddToBusiness. The line stays visible in both cases;
                // only its text changes.
                Text(
                    text = stringResource(businessPurposeNameResId),
                    modifier = Modifier
                        .padding(
                            start = 40.dp
                        ),
                    style = TextStyle(
                        color = ThemeColors.TextSecondary,
                        fontSize = dpToSp(14.dp),
                        fontWeight = FontWeight.Normal,
                        lineHeight = dpToSp(16.dp),
                    ),
                )
                // 간격
                Spacer(
                    modifier = Modifier
                        .height(34.dp)
                )
            }
            // 여정 태그
            AnimatedVisibility(
                visible = uiState.isTripTagVisible,
                enter = enterTransition,
                exit = exitTransition,
            ) {
                // The Column wraps the selector and its spacer so they animate as one block, and
                // the 24 dp gap disappears together with the section.
                Column {
                    // tripTagSelected receives an empty string when no tag resolved from the
                    // index. The callback forwards only the chosen tag's text, so the caller gets
                    // text while the state exposes an index.
                    TripTagSelector(
                        modifier = Modifier,
                        title = stringResource(R.string.trip_tag_title),
                        hint = stringResource(R.string.trip_tag_hint),
                        tripTagSelected = selectedTagText
                            .orEmpty(),
                        tripTagOptions = uiState
                            .tripTagList,
                        isTripTagSelectedValid = tripTagValid,
                        onTripTagSelected = { tag ->
                            onTripTagChanged(
                                tag.text
                            )
                        }
                    )
                    // The trailing gap belongs to the animated block, so a hidden tag section
                    // leaves no empty space.
                    Spacer(
                        modifier = Modifier
                            .height(24.dp)
                    )
                }
            }
            // 여정 사유
            AnimatedVisibility(
                visible = uiState.isTripReasonVisible,
                enter = enterTransition,
                exit = exitTransition,
            ) {
                // Same grouping as the tag section: the title, field, helper line and spacers
                // appear and disappear together.
                Column {
                    Text(
                        text = stringResource(R.string.trip_reason_title),
                        style = TextStyle(
                            color = ThemeColors.TextSecondary,
                            fontSize = dpToSp(14.dp),
                            fontWeight = FontWeight.Normal,
                            lineHeight = dpToSp(16.dp),
                        ),
                    )
                    Spacer(
                        modifier = Modifier
                            .height(8.dp)
                    )
                    // The field is fully controlled: value is always the state's reason, and edits
                    // only reach the screen through onTripReasonChanged. If the caller ignores or
                    // trims an edit, the field keeps showing the state's text. Because singleLine
                    // is false and maxLines is 3, the field grows to at most three visible lines.
                    BasicTextField(
                        value = tripReasonText,
                        onValueChange = onTripReasonChanged,
                        modifier = Modifier
                            .fillMaxWidth(),
                        enabled = true,
                        textStyle = TextStyle(
                            color = ThemeColors.TextPrimary,
                            fontSize = dpToSp(14.dp),
                            fontWeight = FontWeight.Medium,
                        ),
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.clearFocus()
                            }
                        ),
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
                                placeholder = {
                                    Text(
                                        text = stringResource(R.string.trip_reason_placeholder)
                                    )
                                },
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedBorderColor = ThemeColors.Border,
                                    unfocusedBorderColor = ThemeColors.Border,
                                    errorBorderColor = ThemeColors.Error,
                                ),
                                contentPadding = PaddingValues(
                                    horizontal = 16.dp,
                                    vertical = 12.dp
                                ),
                                container = {
                                    OutlinedTextFieldDefaults.ContainerBox(
                                        enabled = true,
                                        isError = !tripReasonValid,
                                        interactionSource = interactionSource,
                                        colors = OutlinedTextFieldDefaults.colors(
                                            disabledContainerColor = ThemeColors.ContainerDisabled,
                                            focusedBorderColor = ThemeColors.Border,
                                            unfocusedBorderColor = ThemeColors.Border,
                                            errorBorderColor = ThemeColors.Error,
                                        ),
                                        shape = RoundedCornerShape(
                                            6.dp
                                        ),
                                        focusedBorderThickness = 1.dp,
                                        unfocusedBorderThickness = 1.dp,
                                    )
                                },
                            )
                        },
                    )
                    // Separates the field from the helper line below it, which is either the
                    // length counter or the error message.
                    Spacer(
                        modifier = Modifier
                            .height(8.dp)
                    )
                    // 사유가 유효하면 길이 표시, 아니면 오류 문구
                    Crossfade(
                        targetState = tripReasonValid,
                        label = "trip reason description",
                    ) { valid ->
                        if (!valid) {
                            // Shown when isTripReasonValid is false, at the same moment the
                            // container border switches to ThemeColors.Error. isError is passed
                            // only to ContainerBox, so the border is the only part of the field
                            // that takes the error color; the decoration box keeps its default
                            // error flag.
                            Text(
                                text = stringResource(R.string.trip_reason_error),
                                style = TextStyle(
                                    color = ThemeColors.Error,
                                    fontSize = dpToSp(12.dp),
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = dpToSp(16.dp),
                                ),
                            )
                        } else {
                            // fillMaxWidth is what lets TextAlign.End push the counter to the
                            // right edge. Without it the Text would wrap its content and the
                            // alignment would have no visible effect.
                            Text(
                                text = tripReasonLimitText,
                                modifier = Modifier
                                    .fillMaxWidth(),
                                style = TextStyle(
                                    color = ThemeColors.TextSecondary,
                                    fontSize = dpToSp(12.dp),
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.End,
                                    lineHeight = dpToSp(16.dp),
                                ),
                            )
                        }
                    }
                    // Closing gap of the reason section. Because it sits inside the animated
                    // block, it collapses together with the section when the reason is hidden.
                    Spacer(
                        modifier = Modifier
                            .height(24.dp)
                    )
                }
            }
        }
    }
}

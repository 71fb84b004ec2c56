/*
 * Renders one option line as a ConstraintLayout with these slots: a leading icon, a single-line
 * text row with an optional trailing icon, an end label, and check content above, below or after
 * the row. Each slot gets its constraint object from this package inside remember, so the object
 * is rebuilt only when its keys change. Each object's visibility flag hides slots that don't
 * apply. Presses flow through the shared interactionSource into both the pressed background and
 * onClick.
 */
package app.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import app.option.CheckType
import app.theme.Alpha
import app.theme.resolveTextStyle
import app.theme.typography

@Composable
private fun OptionContent(
    leadingIcon: (@Composable () -> Unit)? = null,
    label: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    checkType: CheckType = CheckType.None,
    checkContent: (@Composable () -> Unit)? = null,
    containerColor: Color,
    selectedColor: Color,
    borderColor: Color,
    labelColor: Color,
    checkColor: Color,
    enabled: Boolean,
    selected: Boolean,
    checked: Boolean,
    text: String,
    interactionSource: MutableInteractionSource,
    showDivider: Boolean,
    onClick: () -> Unit,
) {
    // The clickable Column below reports its presses to this same interactionSource, which is what
    // sets isPressed.
    val isPressed by interactionSource.collectIsPressedAsState()

    // checkContent is shown above, below or after the text row depending on checkType
    val hasCheckbox = remember(checkContent, checkType) { checkContent != null && checkType == CheckType.Checkbox }
    val hasLabel = remember(label) { label != null }
    // hasCheckbox, hasCheck and hasRadio each need a different checkType, so at most one is true,
    // and checkContent is visible in at most one slot.
    val hasCheck = remember(checkContent, checkType) { checkContent != null && checkType == CheckType.None }
    val hasRadio = remember(checkContent, checkType) { checkContent != null && checkType == CheckType.Radio }

    // When enabled, the color is always selectedColor. When disabled, an unselected option gets
    // checkColor and a selected one gets containerColor.
    val backgroundColor =
        remember(enabled, selected) {
            if (enabled) selectedColor else if (!selected) checkColor else containerColor
        }
    // Unselected text uses borderColor at Alpha.disabled, while selected text uses the full
    // borderColor.
    val labelSpanColor =
        remember(selected) {
            if (!selected) borderColor.copy(alpha = Alpha.disabled) else borderColor
        }

    Box(
        modifier = Modifier.fillMaxWidth().background(backgroundColor),
    ) {
        // With indication null there is no ripple, so the only press feedback is labelColor
        // painted while the option is pressed and checked. When checked is false, the click is
        // disabled and a no-op handler replaces onClick.
        Column(
            modifier =
                Modifier
                    .background(if (isPressed && checked) labelColor else Color.Transparent)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = checked,
                        onClick = if (checked) onClick else remember { {} },
                    ),
        ) {
            ConstraintLayout(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = 65.dp)
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 13.dp),
            ) {
                val (leadingRef, labelRef, rowRef, topCheckRef, bottomCheckRef, endCheckRef) = createRefs()
                // The packed chain keeps the top check slot, the row and the bottom check slot
                // together as one block, and a Gone member takes no space.
                createVerticalChain(topCheckRef, rowRef, bottomCheckRef, chainStyle = ChainStyle.Packed)

                // The top slot is visible only for hasRadio.
                Box(
                    Modifier.constrainAs(
                        topCheckRef,
                        remember(rowRef, labelRef, hasRadio) { OptionIconConstraints(rowRef, labelRef, hasRadio) },
                    ),
                ) {
                    checkContent?.invoke()
                }

                // The bottom slot is visible only for hasCheck.
                Box(
                    Modifier.constrainAs(
                        bottomCheckRef,
                        remember(rowRef, labelRef, hasCheck) { OptionCheckConstraints(rowRef, labelRef, hasCheck) },
                    ),
                ) {
                    checkContent?.invoke()
                }

                // The end slot is visible only when hasCheckbox is true and hasLabel is false.
                Box(
                    Modifier.constrainAs(
                        endCheckRef,
                        remember(rowRef, hasCheckbox, hasLabel) { OptionTrailingConstraints(rowRef, hasCheckbox, hasLabel) },
                    ),
                ) {
                    checkContent?.invoke()
                }

                // The 2dp padding keeps the row apart from radio content above it or check content
                // below it.
                Row(
                    modifier =
                        Modifier
                            .padding(
                                top = if (hasRadio) 2.dp else 0.dp,
                                bottom = if (hasCheck) 2.dp else 0.dp,
                            ).constrainAs(
                                rowRef,
                                remember(topCheckRef, bottomCheckRef, leadingRef, hasCheckbox, endCheckRef, labelRef) {
                                    // The arguments map by position: the two check refs bound the
                                    // row vertically, leadingRef starts it, and hasCheckbox picks
                                    // endCheckRef over labelRef as its end anchor.
                                    OptionRowConstraints(
                                        topCheckRef,
                                        bottomCheckRef,
                                        leadingRef,
                                        hasCheckbox,
                                        endCheckRef,
                                        labelRef,
                                    )
                                },
                            ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Because fill is false, the text shrinks and ellipsizes while the trailing
                    // icon keeps its width.
                    Text(
                        text = text,
                        modifier = Modifier.weight(1f, fill = false),
                        color = labelSpanColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = resolveTextStyle(typography().body),
                    )
                    if (trailingIcon != null) {
                        Spacer(Modifier.width(8.dp))
                        trailingIcon?.invoke()
                    }
                }

                // The leading slot is Gone without a leadingIcon, and the row's 16dp start gap
                // then drops to 0dp.
                Box(
                    Modifier.constrainAs(
                        leadingRef,
                        remember(leadingIcon) { OptionEndConstraints(leadingIcon) },
                    ),
                ) {
                    leadingIcon?.invoke()
                }

                // The label slot is visible only when there is a label and no checkbox.
                Box(
                    Modifier.constrainAs(
                        labelRef,
                        remember(hasLabel, hasCheckbox) { OptionLabelConstraints(hasLabel, hasCheckbox) },
                    ),
                ) {
                    label?.invoke()
                }
            }

            if (showDivider) {
                Dividers.Horizontal(Modifier.padding(start = 16.dp, end = 16.dp), DividerType.Thin)
            }
        }
    }
}

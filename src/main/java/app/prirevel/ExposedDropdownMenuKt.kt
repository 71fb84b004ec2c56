/*
 * Draws a labelled, read-only dropdown field. The open or closed state lives inside the
 * composable, while the selected text comes from the caller. Tapping the field toggles a menu
 * built from itemList. Choosing an entry reports its index and text through onItemSelected and
 * closes the menu, so the caller must pass the new selectedItem back for the field to change. The
 * isHidden flag drives two things at once: when it is false, the border takes the error colour and
 * a warning icon fades in below the field.
 */
package app.prirevel

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.pricing.SpacingDefaults
import app.theme.ThemeColors

/**
 * The modifier is applied only to the outer Column, and the field inside always fills that
 * column's width.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenu(
    modifier: Modifier,
    labelText: String,
    placeHolderText: String,
    selectedItem: String,
    itemList: List<String>,
    isHidden: Boolean,
    onItemSelected: (DropDownItem) -> Unit
) {
    // One interaction source is given to both the decoration box and the container box, so the
    // decoration and the outlined border respond to the same focus and press events.
    val interactionSource = remember { MutableInteractionSource() }
    // The open state is kept here rather than by the caller, and it starts closed each time this
    // composable enters the composition.
    var expanded by remember { mutableStateOf(false) }

    Column(modifier = modifier) {
        // The label is drawn as a separate Text above the field rather than inside it, which is
        // why the decoration box below gets no label and uses the content padding meant for
        // unlabelled fields.
        Text(
            text = labelText,
            style = TextStyle(
                color = ThemeColors.getLabelColor(),
                fontSize = SpacingDefaults.dpToSp(14.dp),
                fontWeight = FontWeight.SemiBold,
                lineHeight = SpacingDefaults.dpToSp(16.dp)
            )
        )
        Spacer(modifier = Modifier.height(8.dp))
        Box(modifier = Modifier.fillMaxWidth()) {
            // Each tap on the anchored field flips expanded, so a second tap closes an open menu,
            // while dismissing outside or choosing an item sets it to false directly. The field is
            // read-only with a no-op change handler, so its text only changes when the caller
            // supplies a different selectedItem.
            ExposedDropdownMenuBox(
                expanded = expanded,
                onExpandedChange = { expanded = !expanded }
            ) {
                // Read-only field showing the selected item
                BasicTextField(
                    value = selectedItem,
                    onValueChange = {},
                    modifier = Modifier.menuAnchor().fillMaxWidth(),
                    readOnly = true,
                    textStyle = LocalTextStyle.current.copy(
                        color = ThemeColors.getBlack(),
                        fontSize = SpacingDefaults.dpToSp(16.dp)
                    ),
                    decorationBox = { innerTextField ->
                        TextFieldDefaults.DecorationBox(
                            value = selectedItem,
                            innerTextField = innerTextField,
                            enabled = true,
                            singleLine = false,
                            visualTransformation = VisualTransformation.None,
                            interactionSource = interactionSource,
                            placeholder = {
                                Text(
                                    text = placeHolderText,
                                    color = ThemeColors.getBlack(),
                                    fontSize = SpacingDefaults.dpToSp(16.dp)
                                )
                            },
                            trailingIcon = {
                                Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
                            },
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = ThemeColors.getBorderColor(),
                                unfocusedBorderColor = ThemeColors.getBorderColor(),
                                errorBorderColor = ThemeColors.getErrorColor()
                            ),
                            contentPadding = TextFieldDefaults.contentPaddingWithoutLabel(start = 16.dp),
                            container = {
                                // The border shows the error colour unless isHidden is set
                                OutlinedTextFieldDefaults.ContainerBox(
                                    enabled = true,
                                    isError = !isHidden,
                                    interactionSource = interactionSource,
                                    colors = OutlinedTextFieldDefaults.colors(
                                        disabledContainerColor = ThemeColors.getFieldBackground(),
                                        focusedBorderColor = ThemeColors.getBorderColor(),
                                        unfocusedBorderColor = ThemeColors.getBorderColor(),
                                        errorBorderColor = ThemeColors.getErrorColor()
                                    ),
                                    shape = RoundedCornerShape(6.dp),
                                    focusedBorderThickness = 1.dp,
                                    unfocusedBorderThickness = 1.dp
                                )
                            }
                        )
                    }
                )

                // Dropdown Menu Items
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    modifier = Modifier.background(ThemeColors.getMenuBackground()),
                    offset = DpOffset(0.dp, 10.dp)
                ) {
                    // The position is passed along with the text so that entries with equal text
                    // stay distinct: for ["A", "B", "A"], tapping the last entry reports
                    // DropDownItem(2, "A"). An empty list opens a menu with no entries.
                    itemList.forEachIndexed { index, item ->
                        DropdownMenuItem(
                            text = {
                                Text(text = item, fontSize = SpacingDefaults.dpToSp(16.dp))
                            },
                            onClick = {
                                onItemSelected(DropDownItem(index, item))
                                expanded = false
                            }
                        )
                    }
                }
            }
        }

        // This 8 dp gap is laid out even while the warning icon is hidden, so the column's height
        // does not collapse.
        Spacer(modifier = Modifier.height(8.dp))
        // Visibility uses the same negation of isHidden as the error border, so the warning icon
        // and the error colour appear and disappear together with a fade.
        AnimatedVisibility(
            visible = !isHidden,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Only an icon is shown, with no content description and no accompanying warning text.
            Icon(imageVector = Icons.Filled.Warning, contentDescription = null)
        }
    }
}

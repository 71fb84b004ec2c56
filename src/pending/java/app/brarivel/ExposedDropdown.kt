/*
 * Draws a labelled, read-only dropdown: a label, a field showing selectedItem, a popup list built
 * from itemList, and a message below that fades in and out. Whether the menu is open is held in a
 * remembered expanded flag. A tap on the menu box toggles it, a dismiss request clears it, and an
 * item click clears it after reporting the choice. Choices reach the caller through onItemSelected
 * as a DropDownItem, and the field never edits selectedItem itself, so the caller must pass the
 * new value back in before it shows. The disabled flag sets both the container's error state and
 * whether the message is visible.
 */
package app.brarivel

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import app.pricing.SpacingDefaults

/**
 *
 *
 * Exposed dropdown
 *
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun drawExposedDropdown(
    modifier : Modifier,
    labelText : String,
    placeHolderText : String,
    selectedItem : String,
    itemList: List<String>,
    disabled : Boolean,
    onItemSelected : (DropDownItem) -> Unit,
) {

    // Remembered so the menu keeps its open or closed state across recompositions; it starts
    // closed.
    val expanded = remember { mutableStateOf(false) }

    // One source is shared by the decoration box and the container box, so both react to the same
    // focus and press state; it is remembered so that state survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // The caller's modifier sizes and places the whole column of label, field and message, not the
    // field alone.
    Column(modifier) {

        //
        // Label text
        //

        Text(
            text = labelText,
            style = TextStyle(
                color = ThemeColors.labelTextColor(),
                fontSize = SpacingDefaults.dpToSp(14.dp),
                fontWeight = FontWeight.f(),
                lineHeight = SpacingDefaults.dpToSp(16.dp)
            )
        )

        // Fixed 8 dp gap between the label and the field.
        Spacer(modifier = Modifier.height(8.dp))

        //
        // Dropdown menu
        //

        Box(
            modifier = Modifier.fillMaxWidth()
        ) {

            // onExpandedChange ignores the value it receives and flips the flag, so each tap on
            // the anchor toggles the menu. No step here reads disabled, so the menu opens whatever
            // that flag holds. The read-only field with a no-op onValueChange shows selectedItem,
            // or the placeholder text when it is empty.
            ExposedDropdownMenuBox(
                expanded = expanded.value,
                onExpandedChange = { expanded.value = !expanded.value },
                content = {

                    //
                    // Menu field
                    //

                    BasicTextField(
                        value = selectedItem,
                        onValueChange = { },
                        modifier = Modifier
                            .menuAnchor().fillMaxWidth(),
                        readOnly = true,
                        textStyle = LocalTextStyle.current.copy(
                            color = ThemeColors.textColor(),
                            fontSize = SpacingDefaults.dpToSp(16.dp),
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
                                        color = ThemeColors.textColor(),
                                        fontSize = SpacingDefaults.dpToSp(16.dp)
                                    )
                                },
                                trailingIcon = {
                                    Icon(
                                        imageVector = Icons.Filled.ArrowDropDown,
                                        contentDescription = null
                                    )
                                },
                                // colors & border
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedBorderColor = ThemeColors.borderColor(),
                                    unfocusedBorderColor = ThemeColors.borderColor(),
                                    errorBorderColor = ThemeColors.errorColor()
                                ),
                                contentPadding = TextFieldDefaults.t(16.dp),
                                container = {
                                    // The border shows the error color while disabled is false
                                    OutlinedTextFieldDefaults.ContainerBox(
                                        enabled = true,
                                        isError = !disabled,
                                        interactionSource = interactionSource,
                                        colors = OutlinedTextFieldDefaults.colors(
                                            disabledContainerColor = ThemeColors.disabledContainerColor(),
                                            focusedBorderColor = ThemeColors.borderColor(),
                                            unfocusedBorderColor = ThemeColors.borderColor(),
                                            errorBorderColor = ThemeColors.errorColor()
                                        ),
                                        shape = RoundedCornerShape(6.dp),
                                        focusedBorderThickness = 1.dp,
                                        unfocusedBorderThickness = 1.dp
                                    )
                                }
                            )
                        }
                    )

                    //
                    // Menu items
                    //

                    DropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { expanded.value = false
                        },
                        modifier = Modifier.background(
                            color = ThemeColors.menuBackgroundColor(),
                            ),
                        offset = DpOffset(0.dp, 10.dp),
                    ) {
                        // The index is the entry's position in itemList, so entries with duplicate
                        // text stay distinct; for [A, B, A], tapping the last entry reports
                        // DropDownItem(2, "A"). The flag is cleared after the callback, so the
                        // menu closes whether or not the caller updates selectedItem.
                        itemList.forEachIndexed { index, s ->
                            DropdownMenuItem(
                                text = {
                                    Text(text = s,
                                        fontSize = SpacingDefaults.dpToSp(16.dp),
                                        )},
                                onClick = {
                                    onItemSelected(
                                        DropDownItem(index, s)
                                    )
                                    expanded.value = false
                                })
                        }
                    }
                }
            )
        }

        // This spacer stays in the layout even while the message below is hidden, so the field
        // always has 8 dp of space beneath it.
        Spacer(modifier = Modifier.height(8.dp))

        //
        // Error text
        //

        AnimatedVisibility(
            modifier = Modifier,
            visible = !disabled,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Visible only while disabled is false, the same condition that puts the container
            // into its error state, so the message and the error border appear together. Its 16 dp
            // padding on every side adds height while it is shown, and the column shrinks once the
            // fade-out finishes and the text leaves the layout.
            Text(
                modifier = Modifier
                    .padding(16.dp),
                text = "Can't be null",
                color = ThemeColors.labelTextColor(),
                fontSize = SpacingDefaults.dpToSp(12.dp)
            )
        }
    }
}

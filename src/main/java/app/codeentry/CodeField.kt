/*
 * Renders a single-line code entry field with a trailing Add button and keeps the field's editable
 * value in step with the code string owned by the caller. On each composition the saved
 * TextFieldValue is compared with code and overwritten when they differ, so code always wins over
 * local edits. Edits reach handleCodeChange, which stores the raw value and reports the text in
 * upper case only when it differs from code. The decoration box gets code rather than the field's
 * own text as its value, so the placeholder follows code. Focus from the shared interaction source
 * shifts the placeholder, and an empty code turns the Add button off.
 */
package app.codeentry

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resource.R
import app.theme.ColorTransparent
import app.theme.themeColors
import app.theme.themeTypography
import app.theme.withBoldFont
import app.theme.withRegularFont

/**
 * Reading the State value during composition subscribes the caller, so a focus change recomposes
 * and updates the placeholder padding.
 */
private fun isHighlighted(focusState: State<Boolean>): Boolean {
    return focusState.value
}

/**
 * Starts with empty text and a collapsed selection at 0.
 */
private fun createTextFieldState() = mutableStateOf(TextFieldValue())

private fun readTextFieldValue(state: MutableState<TextFieldValue>) = state.value
/**
 * The state is read during composition, so each write here triggers a recomposition that runs the
 * sync check in CodeTextField again.
 */
private fun writeTextFieldValue(state: MutableState<TextFieldValue>, value: TextFieldValue) {
    state.value = value
}

/**
 * The value is stored as typed, even in lower case. For example, typing "a" after "AB" stores
 * "ABa" and reports "ABA". When the caller passes "ABA" back as code, the sync step replaces "ABa"
 * and puts the cursor at 3. If code stays "AB", the next composition puts the text back to "AB".
 */
private fun handleCodeChange(
    code: String,
    onCodeChanged: (String) -> Unit,
    textFieldValue: MutableState<TextFieldValue>,
    it: TextFieldValue,
) {
    writeTextFieldValue(textFieldValue, it)
    // A change to cursor or selection alone leaves the text equal to code, so no event is sent.
    // The code compared here is the value captured at the last composition.
    if (it.text != code) {
        onCodeChanged(it.text.uppercase())
    }
}

/**
 * 코드 입력 필드 및 추가 버튼 컴포저블
 *
 * 입력값은 대문자로 바꿔 전달하고, 버튼 클릭 시 onAddClicked 호출
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CodeTextField(
    modifier: Modifier = Modifier,
    code: String,
    onCodeChanged: (String) -> Unit,
    onAddClicked: () -> Unit,
) {
    // The same source is given to BasicTextField and DecorationBox, so the field and its
    // decoration agree on focus.
    val interactionSource = remember { MutableInteractionSource() }
    val focusState = interactionSource.collectIsFocusedAsState()
    // Only font size, weight and line height are taken from this style. The text colour comes from
    // textColor.
    val baseStyle = themeTypography.body2.withRegularFont()
    val textColor = themeColors.textPrimary
    val hintColor = themeColors.textHint
    val cursorColor = themeColors.textPrimary
    // 포커스 시 플레이스홀더 시작 여백
    val hintPadding = (if (isHighlighted(focusState)) 3 else 0).dp
    // Follows the same non-empty rule that enables AddButton, so the label colour matches the
    // button's enabled state.
    val buttonTextColor = if (code.isNotEmpty()) themeColors.primaryDark else themeColors.surfaceTint

    // Kept across configuration changes, but when its text differs from code the step below
    // overwrites text and selection from code. The cursor then sits at code.length, for example at
    // 3 for "ABC"; while the text matches code, the rider's cursor and selection are kept.
    val textFieldValue = rememberSaveable(stateSaver = TextFieldValue.Saver) { createTextFieldState() }
    // 외부 code 값과 다를 때만 맞추고 커서를 끝으로 이동
    if (readTextFieldValue(textFieldValue).text != code) {
        // TextRange with a single offset is a collapsed cursor, not a selection.
        writeTextFieldValue(
            textFieldValue,
            readTextFieldValue(textFieldValue).copy(text = code, selection = TextRange(code.length)),
        )
    }

    // 코드 입력 필드
    BasicTextField(
        value = readTextFieldValue(textFieldValue),
        onValueChange = { handleCodeChange(code, onCodeChanged, textFieldValue, it) },
        modifier = modifier,
        enabled = true,
        textStyle = TextStyle(
            color = textColor,
            fontSize = baseStyle.fontSize,
            fontWeight = baseStyle.fontWeight,
            lineHeight = baseStyle.lineHeight,
        ),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Characters,
            imeAction = ImeAction.Done,
        ),
        singleLine = true,
        maxLines = 1,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = code,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = false,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = false,
                placeholder = {
                    // 코드 플레이스홀더
                    PaddedText(
                        padding = hintPadding,
                        text = stringResource(R.string.code),
                        color = hintColor,
                    )
                },
                trailingIcon = {
                    // 추가 버튼
                    AddButton(code = code, onAddClicked = onAddClicked, labelColor = buttonTextColor)
                },
                shape = RoundedCornerShape(6.dp),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = themeColors.secondaryLight,
                    focusedIndicatorColor = ColorTransparent,
                    unfocusedIndicatorColor = ColorTransparent,
                ),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            )
        },
    )
}

/**
 * The start padding is 3.dp while the field has focus and 0.dp otherwise.
 */
@Composable
private fun PaddedText(padding: Dp, text: String, color: Color) {
    Text(
        text = text,
        modifier = Modifier.padding(start = padding),
        color = color,
        style = themeTypography.body2.withRegularFont(),
    )
}

@Composable
private fun AddButton(
    code: String,
    onAddClicked: () -> Unit,
    labelColor: Color,
) {
    // The container is transparent whether the button is enabled or not, so only the label colour
    // shows its state. Zero content padding keeps it small enough for the trailing slot.
    Button(
        onClick = onAddClicked,
        enabled = code.isNotEmpty(),  // 코드 없으면 비활성화
        colors = ButtonDefaults.buttonColors(
            containerColor = ColorTransparent,
            disabledContainerColor = ColorTransparent,
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        ButtonLabel(color = labelColor)
    }
}

@Composable
private fun ButtonLabel(color: Color) {
    // Kept to one line and cut with an ellipsis when the trailing slot is too narrow.
    Text(
        text = stringResource(R.string.add),
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = themeTypography.body2.withBoldFont(),
    )
}

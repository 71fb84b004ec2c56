package app.codeentry

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import io.cyvenor.tada.common.base.Actions
import app.sort.DebouncedButton

/**
 * Forwards the text that CodeTextField has already uppercased as a promotion code change.
 */
private fun dispatchCodeChange(actions: Actions, it: String) {
    actions.invoke(VoucherEvent.OnPromotionCodeChanged(it))
}

/**
 * The add click registers the code, as the bottom Register does.
 */
private fun dispatchAddClick(actions: Actions) {
    actions.invoke(VoucherEvent.RegisterClicked)
}

/**
 * The DebouncedButton next to the field (the sort icon) opens the sort sheet.
 */
private fun dispatchSort(actions: Actions) {
    actions.invoke(VoucherEvent.SortClicked)
}

/**
 * 코드 입력 섹션
 * CodeTextField + 버튼으로 구성
 */
@Composable
fun CodeInputRow(
    modifier: Modifier = Modifier,
    code: String,
    actions: Actions = Actions,
    focusRequester: FocusRequester = FocusRequester(),
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Keyed on actions, so the same lambdas are passed down on every recomposition until
        // actions changes.
        val handleCodeChanged = remember(actions) { { value: String -> dispatchCodeChange(actions, value) } }
        val handleAddClicked = remember(actions) { { dispatchAddClick(actions) } }
        // CodeTextField - 코드 입력 필드 + 추가 버튼 영역
        CodeTextField(
            modifier = Modifier.weight(1f).focusRequester(focusRequester),
            code = code,
            onCodeChanged = handleCodeChanged,
            onAddClicked = handleAddClicked,
        )
        // 입력 필드와 버튼 사이 간격
        Spacer(modifier = Modifier.width(8.dp))
        val handleClicked = remember(actions) { { dispatchSort(actions) } }
        DebouncedButton(handleClicked)
    }
}

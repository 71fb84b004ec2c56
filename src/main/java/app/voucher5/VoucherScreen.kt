/*
 * Composable that emits no UI and only dispatches a search-visibility action built from selected.
 */
package app.voucher5

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import io.cyvenor.tada.common.base.Actions
import app.voucher5.SetSearchVisibility

@Composable
fun FilterScreen(
    selected: Boolean,
    actions: Actions = Actions
) {
    // Keyed on selected, so the action is sent on first composition and again on each change.
    LaunchedEffect(
        key1 = selected,
        block = {
            actions(SetSearchVisibility(selected))
        }
    )
}

package ui.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Button content composables: the clear and the remove icon.
 * (Compose source of the compiler-lowered original kept as src/pending/java/ui/search/ButtonComposables.lowered.kt.)
 */
internal object ButtonComposables {

    /**
     * Content of the clear button: an icon with 8dp padding.
     */
    val clearButton: @Composable RowScope.() -> Unit = {
        Image(painterResource(2131231677), "Clear Button", Modifier.padding(8.dp))
    }

    /**
     * Content of the remove button: an icon with 8dp padding. It matches clearButton except for the
     * drawable id and the content description; keep the two in step.
     */
    val removeButton: @Composable RowScope.() -> Unit = {
        Image(painterResource(2131231627), "Remove Button", Modifier.padding(8.dp))
    }
}

package ui.search

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.pricing.SpacingDefaults
import app.theme.ThemeColors

/**
 * Toolbar composables: the toolbar icon and the content of two buttons.
 * (Compose source of the compiler-lowered original kept as src/pending/java/ui/search/ToolbarComposables.lowered.kt.)
 */
internal object ToolbarComposables {

    /** An icon of the search rows, drawn in [tint]. */
    @Composable
    fun Icon(id: Int, tint: androidx.compose.ui.graphics.Color) =
        androidx.compose.material3.Icon(painterResource(id), contentDescription = null, tint = tint)

    /**
     * Toolbar icon.
     */
    val toolbar: @Composable () -> Unit = {
        androidx.compose.material3.Icon(painterResource(2131231764), "Toolbar")
    }

    /**
     * Button content with 16dp horizontal and 10dp vertical padding.
     */
    val spacer: @Composable RowScope.() -> Unit = {
        androidx.compose.foundation.layout.Spacer(Modifier.padding(horizontal = 16.dp, vertical = 10.dp))
    }

    /**
     * Card content: a single-line text filling the width, with ellipsis overflow.
     * The font size and line height both go through SpacingDefaults.dpToSp: 14dp text on a 16dp line.
     */
    val label: @Composable ColumnScope.() -> Unit = {
        Text(
            stringResource(2131820824),
            Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = ThemeColors.black,
                fontSize = SpacingDefaults.dpToSp(14.dp),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = SpacingDefaults.dpToSp(16.dp),
            ),
        )
    }

    /**
     * Button content: a card with 12dp rounded corners and no elevation holding [label].
     */
    val icon: @Composable RowScope.() -> Unit = {
        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = ThemeColors.white),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            content = label,
        )
    }
}

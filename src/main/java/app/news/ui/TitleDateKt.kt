/*
 * Stacks a bold black title above a smaller gray date string that sits at the end edge, inside a
 * full-width column with 24dp side padding.
 */
package app.news.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.colors
import app.theme.rememberBoldTextStyle
import app.theme.rememberMediumTextStyle
import app.theme.typography

@Composable
fun TitleWithDate(
    title: String,
    dateTime: String,
) {
    Column(modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 16.dp).fillMaxWidth()) {
        Text(
            text = title,
            style = typography.title.rememberBoldTextStyle(),
            color = colors.black,
        )

        // Alignment.End only has room to act because the Column fills the width; the dateTime
        // string is shown exactly as passed.
        Text(
            text = dateTime,
            modifier = Modifier.padding(top = 6.dp).align(Alignment.End),
            style = typography.body.rememberMediumTextStyle(),
            color = colors.gray500
        )
    }
}

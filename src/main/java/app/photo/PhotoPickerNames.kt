package app.photo

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import app.chat.FileInfoResolver
import app.ui2.ModalSheet
import app.util.showToastText
import java.io.File

/** The picker's sheet: shown while [visible], closed on a touch outside it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DialogActivity(visible: Boolean, onCloseRequest: () -> Unit, content: @Composable () -> Unit) =
    ModalSheet(visible = visible, onTouchOutside = onCloseRequest, content = content)

/** The photo file the camera wrote at [path]. */
internal fun FileInfoResolver.resolveImageFile(path: String): File = File(path)

/** Shows [text] briefly. */
internal fun Context.showToast(text: String) = showToastText(text)

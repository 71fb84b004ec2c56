package app.news.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import java.util.regex.Pattern

@Composable
fun VideoPlayer(videoUrl: String) {
    key(videoUrl) {
    AndroidView(
        factory = { context: Context ->
            YouTubePlayerView(context).apply {
                // The factory runs only when the view is created; the key above recreates the
                // view, and so hands a new listener, whenever videoUrl changes.
                addYouTubePlayerListener(VideoCueListener(videoUrl))
            }
        },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
        onRelease = { it.release() }
    )
    }
}

// Returns the YouTube video id found in the URL, or the URL itself if none is found.
fun String.extractVideoId(): String {
    val pattern =
        "(?<=watch\\?v=|/videos/|embed/|youtu.be/|/v/|/e/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200c\u200b2F|youtu.be%2F|%2Fv%2F)[^#&?\\n]*"
    val compiledPattern = Pattern.compile(pattern)
    val matcher = compiledPattern.matcher(this)
    return if (matcher.find()) matcher.group() else this
}

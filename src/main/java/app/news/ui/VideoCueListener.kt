package app.news.ui

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as f_2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener as a_2

class VideoCueListener(private val videoUrl: String) : a_2() {
    override fun onReady(youTubePlayer: f_2) {
        // Passes the extracted id, or the whole URL when none matches, with 0f.
        youTubePlayer.cueVideo(videoUrl.extractVideoId(), 0f)
    }
}

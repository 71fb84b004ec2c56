/*
 * Once the player is ready, cues the video id parsed from the URL at time zero without starting
 * playback.
 */
package app.news.ui

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class VideoCueListener(private val videoUrl: String) : AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
        youTubePlayer.cueVideo(videoUrl.extractVideoId(), 0f)
    }
}

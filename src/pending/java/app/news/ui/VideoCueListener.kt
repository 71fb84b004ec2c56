package app.news.ui

import n7.f_2
import o7.a_2

class VideoCueListener(private val videoUrl: String) : a_2() {
    override fun i(youTubePlayer: f_2) {
        // Passes the extracted id, or the whole URL when none matches, with 0f.
        youTubePlayer.c(videoUrl.extractVideoId(), 0f)
    }
}

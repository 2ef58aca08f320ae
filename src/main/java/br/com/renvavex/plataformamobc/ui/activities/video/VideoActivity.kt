/*
 * Hosts a VideoFragment in a plain container and passes it the video name from the intent extra
 * "name_video".
 */
package br.com.renvavex.plataformamobc.ui.activities.video

import app.player.PlaybackState
import navigation.NavigationHelper
import android.os.Bundle
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import ui.player.VideoFragment

class VideoActivity : BaseActivity() {

    private var videoName: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        intent?.let {
            videoName = it.getStringExtra("name_video")
        }

        // Only on a fresh start is the shared playback position reset and a new fragment added, so
        // a recreated activity keeps its restored fragment; a missing name is passed as an empty
        // string.
        if (savedInstanceState == null) {
            PlaybackState.resumeWindowIndex = 0
            PlaybackState.resumePosition = 0L
            NavigationHelper.replaceFragment(this, VideoFragment().apply {
                arguments = Bundle().apply { putString("name_video", this@VideoActivity.videoName ?: "") }
            })
        }
    }
    companion object {
        const val defaultValue = 0
    }
}

/*
 * Plays a sound resource once through a new MediaPlayer per call.
 */
package com.bridedex.skusers.utils

import android.content.Context
import android.media.MediaPlayer

class SoundUtilities {
    companion object {
        fun playSound(context: Context, idSound: Int){
            val mp = MediaPlayer.create(context, idSound)
            mp.start()
            // The player frees itself when playback ends, so callers keep no reference.
            mp.setOnCompletionListener {
                it.release()
            }
        }
    }
}

/*
 * Round student listener whose cancel callback only writes the cancelled position to the info log
 * under the tag cancel.
 */
package com.bridedex.skusers.utils.dialogs

import android.util.Log

import com.bridedex.skusers.views.adapter.student.RoundStudentListener

class InformationRoundCancelListener: RoundStudentListener {
    override fun onCancelled(position: Int) {
        Log.i("cancel", "O aquí $position")
    }
}

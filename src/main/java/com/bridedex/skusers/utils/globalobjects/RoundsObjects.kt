package com.bridedex.skusers.utils.globalobjects

import android.app.Activity
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bridedex.skusers.model.ResponseStudent
import com.bridedex.skusers.model.Round
import com.bridedex.skusers.utils.FlagActionRound

object RoundsObjects {

    var roundDetails: Round? = null
    var roundImages = arrayListOf<Round>()

    fun deleteImagesRounds() {
        roundImages.clear()
    }

    fun addNewImage(round: Round) {
        // An id already stored is never replaced here; updateRoundImages changes its image.
        if (roundImages.find { it.id == round.id } == null) {
            roundImages.add(round.copyImages())
        }
    }

    fun deleteImageRound(item: Round?) {
        item?.let {
            // Removing through the iterator avoids ConcurrentModificationException; every entry
            // with the id is removed, and a null item does nothing.
            val iterator = roundImages.iterator()
            while (iterator.hasNext()) {
                val deleteRounds = iterator.next()
                if (deleteRounds.id == item.id) {
                    iterator.remove()
                }
            }
        }
    }

    fun updateRoundImages(item: Round?) {
        roundImages.forEach {
            // A null item changes nothing; all entries sharing the id get the new image.
            item?.let { sRound ->
                if (sRound.id == it.id)
                    it.img = sRound.img
            }
        }
    }

    fun getRoundImages(item: Round?): String {
        roundImages.forEach {
            item?.let { round ->
                if (it.id == round.id)
                    // Returns "" when item is null or its id is not stored.
                    return it.img
            }
        }
        return ""
    }

    fun clear() {
        roundDetails = null
        roundImages.clear()
    }

    /**
     * Envía un mensaje que el estudiante se terminó de subir.
     *
     * @param activity el activity que llama al metodo para el contexto
     * @param id id del estudiante.
     *
     */
    fun updateImageBroadCastReceiver(activity: Activity, id: Int) {
        try {
            // All three broadcasts share this action; receivers tell them apart by the
            // "flagActionRound" extra.
            val intent = Intent("keyBroadcastRounds")
            intent.putExtra("student", id)
            intent.putExtra("flagActionRound", FlagActionRound.updateStudent.action)
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Envía un mensaje que se recorrieron correctamente y puede cargar la vista.
     *
     * @param activity el activity que llama al metodo para el contexto
     *
     */
    fun addUpdateBroadCast(activity: Activity) {
        try {
            val intent = Intent("keyBroadcastRounds")
            intent.putExtra("flagActionRound", FlagActionRound.addRound.action)
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Envía un mensaje cuando se cierra el round.
     *
     * @param activity el activity que llama al metodo para el contexto
     * @param id id del round, para borrarlo de la lista en la vista rounds.
     *
     */
    fun deleteRoundBroadCast(activity: Activity, id: Long) {
        try {
            val intent = Intent("keyBroadcastRounds")
            intent.putExtra("round", id)
            intent.putExtra("flagActionRound", FlagActionRound.deleteRound.action)
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * True for an empty list; false as soon as any code is 404 or 200.
     */
    fun isAllStudentsDisable(studentsStatus: ArrayList<ResponseStudent>): Boolean {
        studentsStatus.forEach {
            if (it.code == 404 || it.code == 200) {
                return false
            }
        }
        return true
    }

    /**
     * False if any student has code 1101; true for an empty list.
     */
    fun isEnableRound(studentsStatus: ArrayList<ResponseStudent>): Boolean {
        studentsStatus.forEach {
            if (it.code == 1101) {
                return false
            }
        }
        return true
    }

    /**
     * True if any code differs from 200; false for an empty list.
     */
    fun hasStudentsDisableOrRequested(studentsStatus: ArrayList<ResponseStudent>): Boolean {
        studentsStatus.forEach {
            if (it.code != 200)
                return true
        }
        return false
    }
}

/*
 * When the local file manager delivers the branch image, it is set on the branch and the whole
 * branch is saved as JSON in the settings preferences.
 */
package com.bridedex.skusers.views.home

import com.google.gson.Gson
import com.bridedex.skusers.model.Branch
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.localfilemanager.LocalFileManagerListener

class BranchImageListener(
    private val branch: Branch,
    private val home: Home): LocalFileManagerListener {

    override fun imageResultSplash(image: String, id: Long) {
        branch.img = image
        val gson = Gson()
        SharedPreferencesExtension.setSettingsBranch(home, gson.toJson(branch))
    }

}

package com.bridedex.skusers.utils.globalobjects

import android.content.Context
import com.bridedex.skusers.R
import com.bridedex.skusers.utils.AllModules
import com.bridedex.skusers.utils.Modules
import com.bridedex.skusers.utils.SharedPreferencesExtension

/**
 * The modules the school turned on for the parent, read from the stored branch settings (their
 * mobileCatalogs, named by AllModules' raw values), and the Home tabs they give.
 */
object ActiveModules {

    /** Home's module tabs in tab order, as Modules raw values; notifications always comes last. */
    var activeModules = arrayListOf<String>()

    /** The pager index of the pick-up tab; -1 without it. */
    var indexPickUp = -1

    fun hasModule(module: AllModules, context: Context): Boolean =
        SharedPreferencesExtension.getSettingsBranch(context)?.mobileCatalogs
            ?.any { it.name == module.rawValue } == true

    fun hasModuleCar(context: Context): Boolean = hasModule(AllModules.CARS, context)

    fun setupActiveModules(context: Context) {
        val modules = arrayListOf<String>()
        if (hasModule(AllModules.PICKUP, context) || hasModule(AllModules.PICKUP_ROUND, context)) {
            modules.add(Modules.PICKUP.rawValue)
        }
        if (hasModule(AllModules.THIRDPARTY, context) || hasModule(AllModules.PERMISSION_STUDENT, context)) {
            modules.add(Modules.PERMISSIONS.rawValue)
        }
        if (hasModule(AllModules.COMMUNITY, context)) modules.add(Modules.COMMUNITY.rawValue)
        if (hasModule(AllModules.POLLS, context)) modules.add(Modules.SURVEYS.rawValue)
        modules.add(Modules.NOTIFICATIONS.rawValue)
        activeModules = modules
        indexPickUp = modules.indexOf(Modules.PICKUP.rawValue)
    }

    /** One text per Home tab, in tab order, for the Home tutorial. */
    fun getTutorialText(context: Context): ArrayList<String> {
        val texts = arrayListOf<String>()
        activeModules.forEach {
            when (it) {
                Modules.PICKUP.rawValue -> texts.add(context.getString(R.string.message_tab_bar_home_tutorial))
                Modules.PERMISSIONS.rawValue -> texts.add(context.getString(R.string.message_tab_bar_third_party))
                Modules.COMMUNITY.rawValue -> texts.add(context.getString(R.string.message_tab_bar_community_tutorial))
                Modules.SURVEYS.rawValue -> texts.add(context.getString(R.string.message_tab_polls))
                Modules.NOTIFICATIONS.rawValue -> texts.add(context.getString(R.string.message_tab_bar_notification))
            }
        }
        return texts
    }

    /** One text per settings row the tutorial points at (rounds, then cars). */
    fun getTutorialTextSettings(context: Context): ArrayList<String> {
        val texts = arrayListOf<String>()
        if (hasModule(AllModules.ROUNDS, context)) texts.add(context.getString(R.string.message_settings_round_tutorial))
        if (hasModule(AllModules.CARS, context)) texts.add(context.getString(R.string.message_settings_car_tutorial))
        return texts
    }
}

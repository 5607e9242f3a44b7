/*
 * Maps each tutorial screen to its camelCase page key string.
 */
package com.bridedex.skusers.utils

enum class TutorialPages(val page: String) {
    PICKUPFAMILY("pickupFamily"),
    SELECTCAR("selectCar"),
    SELECTDOOR("selectDoor"),
    CONFIRM("confirm"),
    PICKUPROUNDS("pickupRounds"),
    COMMUNITY("community"),
    THIRDPARTY("thirdParty"),
    /**
     * The key is plural "settings", unlike the constant name SETTING, so look pages up by this
     * value.
     */
    SETTING("settings"),
    ROUNDS("rounds"),
    HOME("home"),
    MENU("menu"),
    STUDENT("student"),
    ROUNDDETAILS("roundDetails"),
    DELETECOMMUNITY("deleteCommunity"),
    DELETENOTIFICATION("deleteNotification"),
    CHANGEDOOR("changeDoor")
}

package com.bridedex.skusers.utils.localfilemanager

import com.bridedex.skusers.model.ResponseBranch
import com.bridedex.skusers.model.ResponseCar
import com.bridedex.skusers.model.ResponseCommunityItem
import com.bridedex.skusers.model.ResponseEmployee
import com.bridedex.skusers.model.ResponseParent
import com.bridedex.skusers.model.ResponseRound
import com.bridedex.skusers.model.ResponseStudent

/**
 * The image requests of RequestMethods (…FromS3) hand their parsed response here, null when the
 * body was empty. Empty bodies: each request's listener overrides only its own callback.
 */
interface WSRequestImagesListeners {
    fun didStudentsImages(responseStudents: ResponseStudent?) {}
    fun didParentImages(responseParent: ResponseParent?) {}
    fun didRoundsImages(responseRound: ResponseRound?) {}
    fun didCarImages(responseCar: ResponseCar?) {}
    fun didSplashImages(responseBranch: ResponseBranch?) {}
    fun didEmployeeImages(responseEmployee: ResponseEmployee?) {}
    fun didCommunityImages(responseCommunity: ResponseCommunityItem?) {}
}

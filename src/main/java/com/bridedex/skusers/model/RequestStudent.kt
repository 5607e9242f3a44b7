package com.bridedex.skusers.model

import com.google.gson.annotations.Expose

/**
 * One student of a pick-up request (or a door change), sent with the parent's location.
 */
class RequestStudent(
    @Expose var entity: Student?,
    @Expose var doorEntity: Door?,
    @Expose var latitude: Double,
    @Expose var longitude: Double,
    @Expose var car: Car? = null,
    @Expose var idRound: Long? = null,
    @Expose var positionAccuracy: Double? = null,
    @Expose var locationAccuracyStatus: Boolean? = null,
    @Expose var requestType: String? = null,
    @Expose var device: String? = null,
    @Expose var branchToProcessScreen: Branch? = null,
    @Expose var gpsServiceProvider: String? = null,
    @Expose var averageSpeed: Double? = null
)

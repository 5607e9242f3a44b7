package com.bridedex.skusers.model

/**
 * The bare envelope {code, message}.
 */
class WsResponse : Response()

/*
 * Carries login request fields, which Gson serialises under the JSON keys named in
 * @SerializedName, such as email as username and deviceToken as awsToken.
 */
package com.bridedex.skusers.model

import com.google.gson.annotations.SerializedName

class User(
    client_id: String,
    client_secret: String,
    deviceToken: String,
    grant_type: String,
    email: String,
    password: String
) {
    @SerializedName("client_id")
    var clientID: String? = ""
    @SerializedName("client_secret")
    var clientSecret: String? = ""
    @SerializedName("awsToken")
    var deviceToken: String? = ""
    @SerializedName("grant_type")
    var grantType: String? = ""
    @SerializedName("username")
    var email: String? = ""
    @SerializedName("password")
    var password: String? = ""
    @SerializedName("gadgetType")
    var gadgetType: String? = ""

    /**
     * Constructor arguments reach the properties only here. gadgetType is always set to "A",
     * whatever is passed in.
     */
    init {
        this.clientID = client_id
        this.clientSecret = client_secret
        this.deviceToken = deviceToken
        this.grantType = grant_type
        this.email = email
        this.password = password
        this.gadgetType= "A"
    }

    override fun toString(): String {
        return "User(clientID=$clientID, clientSecret=$clientSecret, deviceToken=$deviceToken, email=$email, grantType=$grantType, password=$password)"
    }

}

/*
 * Declares the Retrofit endpoints the login module posts to: a domain-details lookup and two
 * credential logins, one for the default product and one for APM. Each returns the raw response
 * body as a string.
 */
package module.login.ui.connection

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    @POST("/AppManager/json/ApmAdminServices/DomainDetails")
    fun getDomainDetailsForAPM(): Call<String>

    /**
     * Null arguments are left out of the request. Fields marked encoded are sent as given, so
     * callers must pass them already URL-encoded.
     */
    @FormUrlEncoded
    @POST(value = "/mobileNativeLogin")
    fun getITOMLoginDetails(
        @Query("operationName") operation: String? = null,
        @Field(value = "userName", encoded = true) username: String? = null,
        @Field(value = "password", encoded = true) password: String? = null,
        @Field(value = "authType", encoded = true) authType: String? = null,
        @Field(value = "domainName", encoded = true) domainName: String? = null,
        @Field(value = "AUTHRULE_NAME", encoded = true) authenticator: String? = null,
        @Field("authKey") authKey: String? = null,
        @Field("2factor_password") otp: String? = null,
        @Field("apiKey") apiKey: String? = null
    ): Call<String>

    /**
     * The same flow for APM, sending j_username and j_password in place of userName and password.
     */
    @FormUrlEncoded
    @POST(value = "/AppManager/json/Authenticator")
    fun getLoginDetailsForAPM(
        @Query("operationName") operation: String? = null,
        @Field(value = "j_username", encoded = true) username: String? = null,
        @Field(value = "j_password", encoded = true) password: String? = null,
        @Field("authKey") authKey: String? = null,
        @Field("2factor_password") otp: String? = null
    ): Call<String>
}

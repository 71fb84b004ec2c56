/*
 * Declares the Retrofit calls made for the signed-in rider: reading the rider, exchanging an OAuth
 * param for a long refresh token, and changing the rider's Insider id.
 */
package app.user.network

import io.cyvenor.tada.rider.data.legacy.easiway.TokenModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import io.cyvenor.tada.rider.network.users.impl.model.ChangeInsiderIdParam
import io.cyvenor.tada.rider.network.users.impl.model.UserResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The signed-in rider's calls of the user API (app.api4.ApiServices builds it). */
interface AuthService {
    @GET("/membersvc/api/v1/riders/me")
    suspend fun getUser(): UserResponse

    /**
     * Without a leading slash this path resolves against the base URL's own path, while the
     * slash-led paths resolve from the host root.
     */
    @POST("accountsvc/v1/accounts/longRefreshToken")
    suspend fun getLongRefreshToken(@Body authParam: OAuthParam): TokenModel

    /**
     * uuid fills the {uuid} path segment.
     */
    @POST("/membersvc/api/v1/riders/{uuid}/change-insider-id")
    suspend fun changeInsiderId(@Path("uuid") uuid: String, @Body params: ChangeInsiderIdParam): UserResponse
}

/*
 * Builds the auth and user network interfaces from a Retrofit instance supplied by the caller, and
 * hands out a new UserMapper on every call.
 */
package app.api4

import app.user.network.AuthService
import app.user.network.BasicUserApi
import app.usermapper.UserMapper
import retrofit2.Retrofit

interface ApiServices {

    companion object Factory {
        fun createAuthService(retrofit: Retrofit): AuthService = retrofit.create(AuthService::class.java)
        fun createUserService(retrofit: Retrofit): BasicUserApi = retrofit.create(BasicUserApi::class.java)
        fun createHelper(): UserMapper = UserMapper()
    }
}

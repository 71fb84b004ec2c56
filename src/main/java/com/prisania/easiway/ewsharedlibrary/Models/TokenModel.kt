/*
 * Parcelable token payload whose Gson field names follow the snake_case JSON keys, carrying login
 * credentials, issued tokens and their metadata.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so an instance can carry only the fields one request or response
 * needs; expires_in, scope and jti default to non-null values.
 */
@Parcelize
data class TokenModel(
    @SerializedName("login")
    val login: String? = null,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("access_token")
    val access_token: String? = null,
    @SerializedName("refresh_token")
    val refresh_token: String? = null,
    @SerializedName("grant_type")
    val grant_type: String? = null,
    @SerializedName("fb_access_token")
    val fb_access_token: String? = null,
    @SerializedName("tokne_type")
    val tokne_type: String? = null,
    @SerializedName("expires_in")
    val expires_in: Int = 0,
    @SerializedName("scope")
    val scope: String = "",
    @SerializedName("jti")
    val jti: String = ""
): Parcelable

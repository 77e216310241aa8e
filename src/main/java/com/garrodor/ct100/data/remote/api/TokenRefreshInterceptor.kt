package com.garrodor.ct100.data.remote.api

import com.garrodor.ct100.data.local.PreferencesManager
import com.garrodor.ct100.data.remote.dto.RefreshTokenRequest
import com.garrodor.ct100.data.remote.dto.RefreshTokenResponse
import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * On a 401 from an API call, refreshes the token pair once with the stored refresh token and retries
 * the call. The refresh is a plain call on the same chain: the API service would be a cycle through
 * OkHttpClient. When the refresh fails, the token-expired flag is set.
 */
@Singleton
class TokenRefreshInterceptor @Inject constructor(
    private val preferencesManager: PreferencesManager,
) : Interceptor {

    private val moshi = Moshi.Builder().build()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.code != 401 || request.url.encodedPath.endsWith("/auth/login")) return response

        // The 401 is read out and closed first: the chain takes no new call while a response is open.
        val body = response.body
        val unauthorized = response.newBuilder().body(body?.bytes()?.toResponseBody(body.contentType())).build()
        // Without a stored session there is nothing to refresh or to mark expired.
        val refreshToken = runBlocking { preferencesManager.getRefreshToken() } ?: return unauthorized
        val tokens = refresh(chain, refreshToken)
        if (tokens == null) {
            runBlocking { preferencesManager.setTokenExpired(true) }
            return unauthorized
        }
        runBlocking { preferencesManager.updateTokens(tokens.accessToken, tokens.refreshToken) }
        return chain.proceed(
            request.newBuilder().header("Authorization", "Bearer ${tokens.accessToken}").build()
        )
    }

    /** The call goes straight to the configured server, as DynamicBaseUrlInterceptor has run before. */
    private fun refresh(chain: Interceptor.Chain, refreshToken: String): RefreshTokenResponse? {
        val configured = runBlocking { preferencesManager.apiBaseUrl.first() }
        val base = (if (configured.endsWith("/")) configured else "$configured/").toHttpUrlOrNull() ?: return null
        val body = moshi.adapter(RefreshTokenRequest::class.java).toJson(RefreshTokenRequest(refreshToken))
        val refreshRequest = Request.Builder()
            .url(base.resolve("auth/refresh")!!)
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        return try {
            chain.proceed(refreshRequest).use { response ->
                if (!response.isSuccessful) return null
                response.body?.string()?.let { moshi.adapter(RefreshTokenResponse::class.java).fromJson(it) }
            }
        } catch (e: Exception) {
            null
        }
    }
}

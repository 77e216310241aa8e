/*
 * Rewrites outgoing OkHttp requests that target the build-time API base URL so they go to the base
 * URL saved in preferences. The configured host, scheme, port and path prefix are spliced in, and
 * the rest of the path and the query are kept.
 */
package com.garrodor.ct100.core.di

import com.garrodor.ct100.BuildConfig
import com.garrodor.ct100.data.local.PreferencesManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Redirects requests aimed at the default API base URL to the base URL configured in preferences.
 */
@Singleton
class DynamicBaseUrlInterceptor @Inject constructor(
    private val preferencesManager: PreferencesManager,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val defaultBaseUrl = BuildConfig.API_BASE_URL.toHttpUrlOrNull()
        val defaultPathPrefix = defaultBaseUrl?.encodedPath ?: ""

        // Requests to another host, or outside the default path prefix, pass through untouched. If
        // the build-time URL cannot be parsed, this check is skipped, the prefix is empty and
        // every request is rewritten.
        if (defaultBaseUrl != null && (request.url.host != defaultBaseUrl.host || !request.url.encodedPath.startsWith(defaultPathPrefix))) {
            return chain.proceed(request)
        }

        // Blocks the OkHttp thread until the preference flow emits its first value, and yields
        // null if the flow completes empty.
        val configuredBaseUrl = runBlocking { preferencesManager.apiBaseUrl.firstOrNull() }
        val baseUrl = configuredBaseUrl
            ?.trim()
            ?.ensureTrailingSlash()
            ?.toHttpUrlOrNull()
            ?: BuildConfig.API_BASE_URL.toHttpUrlOrNull()
            ?: return chain.proceed(request)

        val relativePath = request.url.encodedPath.removePrefix(defaultPathPrefix)
        val newUrl = request.url.newBuilder()
            .scheme(baseUrl.scheme)
            .host(baseUrl.host)
            .port(baseUrl.port)
            .encodedPath(baseUrl.encodedPath + relativePath)
            .build()

        return chain.proceed(request.newBuilder().url(newUrl).build())
    }

    private fun String.ensureTrailingSlash(): String =
        if (endsWith("/")) this else "$this/"
}

/*
 * Builds the HTTP stack: Moshi, one OkHttpClient with three interceptors, and one Retrofit
 * instance that creates GarroDorApiService. All of these are singletons, so every API call shares
 * the same client and its interceptor chain.
 */
package com.garrodor.ct100.core.di

import com.garrodor.ct100.BuildConfig
import com.garrodor.ct100.data.remote.api.AuthInterceptor
import com.garrodor.ct100.data.remote.api.GarroDorApiService
import com.garrodor.ct100.data.remote.api.TokenRefreshInterceptor
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideMoshi(): Moshi =
        Moshi.Builder()
            .build()

    @Provides
    @Singleton
    fun provideOkHttpClient(
        dynamicBaseUrlInterceptor: DynamicBaseUrlInterceptor,
        authInterceptor: AuthInterceptor,
        tokenRefreshInterceptor: TokenRefreshInterceptor,
    ): OkHttpClient {
        // Application interceptors run in the order they are added. The base URL is rewritten
        // first, then the auth interceptor runs, then token refresh, so the later two see the
        // final host. Uploads get a 60-second write timeout instead of 30.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(dynamicBaseUrlInterceptor)
            .addInterceptor(authInterceptor)
            .addInterceptor(tokenRefreshInterceptor)
            .build()
    }

    /**
     * Retrofit needs a fixed base URL when it is built. Requests start at the build-time URL and
     * are redirected per request by DynamicBaseUrlInterceptor.
     */
    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        moshi: Moshi,
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(BuildConfig.API_BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

    @Provides
    @Singleton
    fun provideGarroDorApiService(retrofit: Retrofit): GarroDorApiService =
        retrofit.create(GarroDorApiService::class.java)
}

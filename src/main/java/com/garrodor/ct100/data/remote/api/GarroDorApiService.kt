package com.garrodor.ct100.data.remote.api

import com.garrodor.ct100.data.remote.dto.LoginRequest
import com.garrodor.ct100.data.remote.dto.LoginResponse
import com.garrodor.ct100.data.remote.dto.SyncPayload
import com.garrodor.ct100.data.remote.dto.SyncResponse
import com.garrodor.ct100.data.remote.dto.UpdateCheckResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The lab's REST API. Paths are relative to the /api/v1/ base URL.
 */
interface GarroDorApiService {
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    @POST("sync/push")
    suspend fun syncPush(@Body payload: SyncPayload): Response<Unit>

    @POST("sync/pull")
    suspend fun syncPull(@Body request: Map<String, String?>): Response<SyncResponse>

    @Multipart
    @POST("photos")
    suspend fun uploadPhoto(
        @Part file: MultipartBody.Part,
        @Part("entityType") entityType: RequestBody,
        @Part("entityId") entityId: RequestBody
    ): Response<Unit>

    @GET("health")
    suspend fun health(): Response<Map<String, String>>

    @GET("updates/check")
    suspend fun checkForUpdate(@Query("versionCode") versionCode: Int): Response<UpdateCheckResponse>

    @Streaming
    @GET
    suspend fun downloadApk(@Url url: String): Response<ResponseBody>
}

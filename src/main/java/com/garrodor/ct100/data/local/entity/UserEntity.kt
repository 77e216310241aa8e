/*
 * Plain data class with no Room annotations; fingerprintEnrolled defaults to false.
 */
package com.garrodor.ct100.data.local.entity

data class UserEntity(
    val id: String,
    val email: String,
    val name: String,
    val role: String,
    val organizationId: String,
    val fingerprintEnrolled: Boolean = false,
    val lastSyncAt: Long? = null
)

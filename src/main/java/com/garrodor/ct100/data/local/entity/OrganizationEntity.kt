/*
 * Room row describing one organization, keyed by id, with its name, slug and subscription tier.
 */
package com.garrodor.ct100.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "organizations")
data class OrganizationEntity(
    @PrimaryKey val id: String,
    val name: String,
    val slug: String,
    val subscriptionTier: String
)

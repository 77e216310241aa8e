/*
 * Holds an organization's ID, name, slug and subscription tier as plain strings.
 */
package com.garrodor.ct100.domain.model

data class Organization(
    val id: String,
    val name: String,
    val slug: String,
    val subscriptionTier: String
)

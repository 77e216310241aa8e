/*
 * Four roles a user can hold; declaration order fixes each constant's ordinal.
 */
package com.garrodor.ct100.domain.model

enum class UserRole {
    ADMIN,
    MANAGER,
    TECHNICIAN,
    VIEWER
}

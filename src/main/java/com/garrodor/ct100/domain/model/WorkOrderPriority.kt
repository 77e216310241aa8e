/*
 * Four priority levels; enum compareTo follows ordinal, ordering LOW below URGENT.
 */
package com.garrodor.ct100.domain.model

enum class WorkOrderPriority {
    LOW,
    MEDIUM,
    HIGH,
    URGENT
}

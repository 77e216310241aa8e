/*
 * Five work order states; the enum defines no transition rules between them.
 */
package com.garrodor.ct100.domain.model

enum class WorkOrderStatus {
    OPEN,
    IN_PROGRESS,
    COMPLETED,
    CANCELLED,
    ON_HOLD
}

/*
 * Lists the kind of change a SyncRecord carries: create, update or delete.
 */
package com.garrodor.ct100.domain.model

enum class SyncAction {
    CREATE,
    UPDATE,
    DELETE
}

package com.garrodor.ct100.domain.model

/**
 * Enum for Certificate Status
 */
enum class CertificateStatus {
    /**
     * Declaration order sets ordinal and compareTo, so reordering changes comparisons.
     */
    DRAFT,
    ISSUED,
    APPROVED,
    REVOKED,
    EXPIRED
}

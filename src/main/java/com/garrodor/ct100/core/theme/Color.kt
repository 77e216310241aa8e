package com.garrodor.ct100.core.theme

import androidx.compose.ui.graphics.Color

val statusPass = Color(0xFF2E7D32)
val statusFail = Color(0xFFC62828)
val statusInProgress = Color(0xFF1565C0)
val statusPending = Color(0xFFEF6C00)
val fieldSynced = Color(0xFF2E7D32)
val fieldSyncing = Color(0xFFF9A825)

internal val Teal = Color(0xFF00695C)
internal val TealLight = Color(0xFF4DB6AC)

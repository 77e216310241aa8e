package com.garrodor.ct100.hardware.nfc

/**
 * NFC 标签写入结果
 *
 * 表示向 NFC 标签写入数据操作的成功或失败状态，失败时携带具体的错误消息。
 *
 * @property success 写入操作是否成功
 * @property errorMessage 写入失败时的错误描述信息，成功时为 null
 */
data class NfcWriteResult(
    val success: Boolean,
    val errorMessage: String? = null
)

package com.garrodor.ct100.hardware.serial

/**
 * 串口接收数据数据类
 *
 * @property data 接收到的原始字节数据
 * @property timestamp 接收时间戳（毫秒）
 *
 * ### 使用示例
 * ```kotlin
 * serialPortManager.getReceivedData().collect { serialData ->
 *     val text = String(serialData.data)
 *     Log.d("Serial", "收到: $text")
 * }
 * ```
 */
data class SerialData(
    val data: ByteArray,
    val timestamp: Long = System.currentTimeMillis()
) {
    // 按字节数组内容而非引用比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SerialData) return false
        return data.contentEquals(other.data) && timestamp == other.timestamp
    }

    /**
     * Built from the array contents to match equals. Changing the array's bytes after the object
     * is stored in a hash set or map changes its hash.
     */
    override fun hashCode(): Int = data.contentHashCode() * 31 + timestamp.hashCode()
}

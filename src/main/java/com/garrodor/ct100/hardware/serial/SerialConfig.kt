package com.garrodor.ct100.hardware.serial

/**
 * 串口配置参数
 *
 * @property devicePath 设备文件路径，默认为 `/dev/ttyS1`
 * @property baudRate 波特率，默认 9600
 * @property dataBits 数据位，默认 8
 * @property stopBits 停止位，默认 1
 * @property parity 校验位，默认 0
 *
 * ### 使用示例
 * ```kotlin
 * val config = SerialConfig(
 *     devicePath = "/dev/ttyS0",
 *     baudRate = 115200
 * )
 * ```
 */
data class SerialConfig(
    val devicePath: String = "/dev/ttyS1",
    val baudRate: Int = 9600,
    val dataBits: Int = 8,
    val stopBits: Int = 1,
    val parity: Int = 0
)

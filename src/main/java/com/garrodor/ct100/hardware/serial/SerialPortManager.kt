package com.garrodor.ct100.hardware.serial

import kotlinx.coroutines.flow.SharedFlow

/**
 * 串口通信管理器接口
 *
 * 提供对 CT100 底层串口设备的统一访问能力，封装串口的连接管理、
 * 数据收发以及命令执行等功能。
 *
 * @see SerialConfig
 * @see SerialData
 *
 * ### 使用示例
 * ```kotlin
 * // 获取已注入的 SerialPortManager 实例
 * serialPortManager.connect(SerialConfig())
 *
 * // 监听接收数据
 * serialPortManager.getReceivedData().collect { data ->
 *     val message = String(data.data)
 *     Log.d("Serial", "收到：$message")
 * }
 *
 * // 发送字节数据
 * serialPortManager.send("Hello".toByteArray())
 *
 * // 发送命令并等待响应
 * val response = serialPortManager.sendCommand("AT+VERSION")
 *
 * // 断开连接
 * serialPortManager.disconnect()
 * ```
 */
interface SerialPortManager {

    /**
     * 连接串口设备
     *
     * 根据提供的配置参数连接串口设备。连接成功后可通过
     * [isConnected] 确认状态，可通过 [getReceivedData] 监听接收数据。
     *
     * @param config 串口配置参数（设备路径、波特率、数据位、停止位、校验位）
     * @return 连接成功返回 true，失败返回 false
     *
     * ### 使用示例
     * ```kotlin
     * val config = SerialConfig(devicePath = "/dev/ttyS1", baudRate = 115200)
     * val success = serialPortManager.connect(config)
     * ```
     */
    suspend fun connect(config: SerialConfig): Boolean

    /**
     * 断开串口连接
     *
     * 关闭串口连接。断开后 [isConnected] 将返回 false。
     */
    fun disconnect()

    /**
     * 是否已连接串口设备
     *
     * @return 已连接返回 true，否则返回 false
     */
    val isConnected: Boolean

    /**
     * 向串口发送原始字节数据
     *
     * 通过已建立的串口连接写入字节数据，适用于不需要等待响应的发送场景。
     *
     * @param data 要发送的字节数据
     * @return 发送成功返回 true，失败返回 false
     *
     * ### 使用示例
     * ```kotlin
     * serialPortManager.send("Hello".toByteArray())
     * serialPortManager.send(byteArrayOf(0x01, 0x02, 0x03))
     * ```
     */
    suspend fun send(data: ByteArray): Boolean

    /**
     * 发送命令并等待响应
     *
     * 通过串口发送命令字符串并返回响应内容。
     *
     * @param command 要发送的命令字符串
     * @return 命令响应内容；未连接或出错时为 null
     *
     * ### 使用示例
     * ```kotlin
     * val version = serialPortManager.sendCommand("AT+VERSION")
     * val baudRate = serialPortManager.sendCommand("AT+BAUD?")
     * ```
     */
    suspend fun sendCommand(command: String): String?

    /**
     * 接收串口数据流
     *
     * 返回一个 [SharedFlow] 用于监听串口设备上发送过来的数据。
     *
     * @return [SharedFlow] 字节流，当有新数据到达时自动发射
     *
     * ### 使用示例
     * ```kotlin
     * serialPortManager.getReceivedData()
     *     .onEach { data ->
     *         val text = String(data.data)
     *         Log.d("SerialReceive", "收到数据：$text")
     *     }
     *     .launchIn(scope)
     * ```
     */
    fun getReceivedData(): SharedFlow<SerialData>

    /**
     * 获取可用的串口设备列表
     *
     * @return 可用串口设备列表
     *
     * ### 使用示例
     * ```kotlin
     * val ports = serialPortManager.getAvailablePorts()
     * Log.d("Serial", "可用串口：$ports")
     * ```
     */
    fun getAvailablePorts(): List<String>
}

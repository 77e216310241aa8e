package com.garrodor.ct100.hardware.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * 环境传感器管理器接口
 *
 * 提供对设备内置环境传感器（温度、气压、湿度、光照等）的统一管理与数据采集能力。
 * 通过 Kotlin Flow 以响应式方式暴露传感器数据流，并在各传感器可用时抽象其可用性状态。
 *
 * @see EnvironmentalData
 *
 * ### 使用示例
 * ```kotlin
 * // 开始监听传感器数据
 * environmentSensorManager.startMonitoring()
 *
 * // 观察环境数据变化
 * environmentSensorManager.observeReadings().collect { data ->
 *     data.temperature?.let { t ->
 *         Log.d("Env", "气温：${t}°C")
 *     }
 *     data.humidity?.let { h ->
 *         Log.d("Env", "湿度：${h}%")
 *     }
 *     Log.d("Env", "气压：${data.pressure} hPa，光照：${data.lightLevel} lux")
 * }
 *
 * // 停止监听
 * environmentSensorManager.stopMonitoring()
 * ```
 */
interface EnvironmentSensorManager {

    /**
     * 环境数据观察流
     *
     * 返回自各传感器采集以来的最新环境数据。数据在 [startMonitoring] 后持续更新。
     *
     * @return 最新的 [EnvironmentalData] 数据流，未开始监听时可能为初值
     */
    fun observeReadings(): Flow<EnvironmentalData>

    /**
     * 最新一次环境数据的状态流
     *
     * 以 StateFlow 形式暴露环境数据，可在需要同步读取最新值的场景下使用。
     */
    val latestReading: StateFlow<EnvironmentalData>

    /**
     * 温度传感器是否可用
     *
     * @return 如果设备具有可用的温度传感器返回 true，否则返回 false
     */
    val isTemperatureAvailable: Boolean

    /**
     * 气压传感器是否可用
     *
     * @return 如果设备具有可用的气压传感器返回 true，否则返回 false
     */
    val isPressureAvailable: Boolean

    /**
     * 湿度传感器是否可用
     *
     * @return 如果设备具有可用的湿度传感器返回 true，否则返回 false
     */
    val isHumidityAvailable: Boolean

    /**
     * 开始采集传感器数据
     *
     * 启动所有可用传感器的数据监听，将实时读数通过 Flow 推送出去。
     */
    fun startMonitoring()

    /**
     * 停止采集传感器数据
     *
     * 取消所有传感器监听。
     */
    fun stopMonitoring()
}

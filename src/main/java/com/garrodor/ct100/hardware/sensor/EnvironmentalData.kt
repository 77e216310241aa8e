package com.garrodor.ct100.hardware.sensor

/**
 * 环境数据
 *
 * 封装 CT100 设备内置环境传感器（温度、气压、湿度、光照等）的实时读数。
 * 各数值字段均为可空，因为并非所有设备都搭载全部传感器。
 *
 * @property temperature 气温（摄氏度，°C），可空
 * @property humidity 相对湿度（百分比，%），可空
 * @property pressure 大气气压（百帕，hPa），可空
 * @property lightLevel 环境光照强度（勒克斯，lux），可空
 * @property timestamp 数据采集时间戳（毫秒），默认为当前系统时间
 *
 * ### 使用示例
 * ```kotlin
 * environmentSensorManager.observeReadings().collect { data ->
 *     data.temperature?.let { t ->
 *         Log.d("Env", "气温：${t}°C")
 *     }
 *     data.humidity?.let { h ->
 *         Log.d("Env", "湿度：${h}%")
 *     }
 *     Log.d("Env", "气压：${data.pressure} hPa，光照：${data.lightLevel} lux")
 * }
 * ```
 */
data class EnvironmentalData(
    val temperature: Float? = null,
    val humidity: Float? = null,
    val pressure: Float? = null,
    val lightLevel: Float? = null,
    val timestamp: Long = System.currentTimeMillis()
)

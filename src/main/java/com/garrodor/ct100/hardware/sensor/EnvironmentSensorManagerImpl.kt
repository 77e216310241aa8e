/*
 * Registers this singleton as the listener for whichever of the ambient temperature, pressure,
 * humidity and light sensors the device reports, and folds each incoming event into one shared
 * EnvironmentalData snapshot held in a state flow. Sensor lookups and availability are fixed once
 * at construction. startMonitoring and stopMonitoring toggle a private flag so that registration
 * and unregistration alternate, and onSensorChanged is the only writer of the snapshot.
 */
package com.garrodor.ct100.hardware.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 环境传感器管理器实现类
 *
 * 基于 Android [SensorManager] 实现环境传感器（温度、气压、湿度、光照）的管理与数据采集，
 * 使用 [StateFlow] 响应式地暴露最新的传感器数据。
 *
 * 该类被标注为 `@Singleton` 并通过 Hilt 进行构造函数注入，确保全局唯一实例。
 * 同时实现 [SensorEventListener] 接口以直接接收传感器事件回调。
 *
 * @property context 应用级 Context，用于获取系统 SensorManager 服务
 *
 * @see EnvironmentSensorManager
 * @see EnvironmentalData
 */
@Singleton
class EnvironmentSensorManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : EnvironmentSensorManager, SensorEventListener {

    /** Android 系统传感器管理器，用于注册/注销传感器监听 */
    private val sensorManager: SensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /** 温度传感器实例（TYPE_AMBIENT_TEMPERATURE），设备不支持时为 null */
    private val temperatureSensor: Sensor? =
        sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE)

    /** 气压传感器实例（TYPE_PRESSURE），设备不支持时为 null */
    private val pressureSensor: Sensor? =
        sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)

    /** 湿度传感器实例（TYPE_RELATIVE_HUMIDITY），设备不支持时为 null */
    private val humiditySensor: Sensor? =
        sensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY)

    /** 光照传感器实例（TYPE_LIGHT），设备不支持时为 null */
    private val lightSensor: Sensor? =
        sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)

    /** 内部可变的环境数据状态流，采集到新数据时更新 */
    private val _latestReading = MutableStateFlow(EnvironmentalData())
    /**
     * latestReading and observeReadings wrap the same state flow, so collectors of either see
     * identical snapshots. The initial value has every reading null and a timestamp taken at
     * construction.
     */
    override val latestReading: StateFlow<EnvironmentalData> = _latestReading.asStateFlow()

    /**
     * Availability comes from the getDefaultSensor results captured at construction and does not
     * change when monitoring starts or stops.
     */
    override val isTemperatureAvailable: Boolean = temperatureSensor != null
    override val isPressureAvailable: Boolean = pressureSensor != null
    override val isHumidityAvailable: Boolean = humiditySensor != null

    /** 标记当前是否正在监听传感器数据的布尔标志 */
    private var isMonitoring = false

    /**
     * 开始采集传感器数据
     *
     * 遍历所有可用的环境传感器并以 `SENSOR_DELAY_NORMAL` 延迟注册监听器。
     * 如果已在监听中则忽略本次调用。注册成功后，传感器数据通过 [onSensorChanged] 回调推送。
     */
    override fun startMonitoring() {
        // A repeated start returns here, so sensors are registered at most once per start/stop
        // cycle.
        if (isMonitoring) return
        isMonitoring = true

        // A missing sensor is skipped, so only present sensors are registered.
        temperatureSensor?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
        pressureSensor?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
        humiditySensor?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
        lightSensor?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    /**
     * 停止采集传感器数据
     *
     * 取消所有传感器的监听并释放资源。如果当前未处于监听状态则忽略本次调用。
     */
    override fun stopMonitoring() {
        // A stop without a prior start returns here and leaves the flag unchanged.
        if (!isMonitoring) return
        isMonitoring = false
        // Unregistering this listener without naming a sensor removes every sensor it was
        // registered for in startMonitoring.
        sensorManager.unregisterListener(this)
    }

    /**
     * 观察环境数据变化
     *
     * 返回内部 StateFlow 的只读视图，订阅后可收到所有后续的传感器数据更新。
     *
     * @return 环境数据的 [Flow] 流
     */
    override fun observeReadings(): Flow<EnvironmentalData> = _latestReading.asStateFlow()

    /**
     * 传感器数据变化回调
     *
     * 根据传感器类型将接收到的值映射到 [EnvironmentalData] 的相应字段，
     * 并将新的数据通过 [_latestReading] 状态流推送给所有观察者。
     *
     * 支持的类型：
     * - `TYPE_AMBIENT_TEMPERATURE` → temperature（摄氏度）
     * - `TYPE_PRESSURE` → pressure（百帕）
     * - `TYPE_RELATIVE_HUMIDITY` → humidity（百分比）
     * - `TYPE_LIGHT` → lightLevel（勒克斯）
     *
     * @param event 包含传感器类型和采集数据的 [SensorEvent] 对象
     */
    override fun onSensorChanged(event: SensorEvent) {
        // Each event copies the previous snapshot and replaces one field, so readings accumulate.
        // For example, a snapshot holding temperature 21.5 that receives a pressure event with
        // values[0] = 1013.2 keeps 21.5 and sets pressure to 1013.2. Only values[0] is read, and
        // the timestamp is the wall-clock time of handling.
        val current = _latestReading.value
        val updated = when (event.sensor.type) {
            Sensor.TYPE_AMBIENT_TEMPERATURE -> {
                current.copy(
                    temperature = event.values[0],
                    timestamp = System.currentTimeMillis()
                )
            }
            Sensor.TYPE_PRESSURE -> {
                current.copy(
                    pressure = event.values[0],
                    timestamp = System.currentTimeMillis()
                )
            }
            Sensor.TYPE_RELATIVE_HUMIDITY -> {
                current.copy(
                    humidity = event.values[0],
                    timestamp = System.currentTimeMillis()
                )
            }
            Sensor.TYPE_LIGHT -> {
                current.copy(
                    lightLevel = event.values[0],
                    timestamp = System.currentTimeMillis()
                )
            }
            else -> current
        }
        // An unmatched sensor type yields the same object. Setting a state flow to an equal value
        // emits nothing, so collectors see no update for such events.
        _latestReading.value = updated
    }

    /**
     * 传感器精度变化回调
     *
     * 当前实现中该方法为空，精度变化事件被忽略。
     *
     * @param sensor 精度发生变化的传感器实例
     * @param accuracy 新的精度值（如 [SensorManager.SENSOR_STATUS_UNRELIABLE]、
     *     [SensorManager.SENSOR_STATUS_ACCURACY_LOW] 等）
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // No-op
    }
}

/*
 * Tells Hilt which concrete class to use for each hardware-facing interface: NFC, fingerprint,
 * location, barcode, environment sensor and serial port. Because each binding is @Singleton, every
 * class that injects one of these interfaces shares one instance of its implementation for the
 * whole app process. This matters where an implementation holds device connections or listeners.
 */
package com.garrodor.ct100.core.di

import com.garrodor.ct100.hardware.barcode.BarcodeManager
import com.garrodor.ct100.hardware.barcode.BarcodeManagerImpl
import com.garrodor.ct100.hardware.fingerprint.FingerprintHardwareManager
import com.garrodor.ct100.hardware.fingerprint.FingerprintHardwareManagerImpl
import com.garrodor.ct100.hardware.location.LocationTracker
import com.garrodor.ct100.hardware.location.LocationTrackerImpl
import com.garrodor.ct100.hardware.nfc.NfcHardwareManager
import com.garrodor.ct100.hardware.nfc.NfcHardwareManagerImpl
import com.garrodor.ct100.hardware.sensor.EnvironmentSensorManager
import com.garrodor.ct100.hardware.sensor.EnvironmentSensorManagerImpl
import com.garrodor.ct100.hardware.serial.SerialPortManager
import com.garrodor.ct100.hardware.serial.SerialPortManagerImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class HardwareModule {

    @Binds
    @Singleton
    abstract fun bindNfcManager(impl: NfcHardwareManagerImpl): NfcHardwareManager

    @Binds
    @Singleton
    abstract fun bindFingerprintManager(impl: FingerprintHardwareManagerImpl): FingerprintHardwareManager

    @Binds
    @Singleton
    abstract fun bindLocationTracker(impl: LocationTrackerImpl): LocationTracker

    @Binds
    @Singleton
    abstract fun bindBarcodeManager(impl: BarcodeManagerImpl): BarcodeManager

    @Binds
    @Singleton
    abstract fun bindEnvironmentSensorManager(impl: EnvironmentSensorManagerImpl): EnvironmentSensorManager

    /**
     * Serial port access goes through this one shared instance, so any open port state belongs to
     * it.
     */
    @Binds
    @Singleton
    abstract fun bindSerialPortManager(impl: SerialPortManagerImpl): SerialPortManager
}

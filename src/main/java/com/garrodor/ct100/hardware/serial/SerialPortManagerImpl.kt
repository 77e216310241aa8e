/*
 * Manages one serial device. connect sets the line parameters with stty and chmod run through su,
 * opens an input and an output stream on the device file, and starts a daemon thread that polls
 * for bytes and publishes each chunk to a shared flow that replays the latest chunk. send writes
 * raw bytes, while sendCommand writes a text line and polls the same input stream for the reply.
 * While sendCommand runs, awaitingReply keeps the thread from reading. disconnect clears the
 * connected flag, interrupts the thread and closes both streams, and connect calls it before
 * opening.
 */
package com.garrodor.ct100.hardware.serial

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

@Singleton
class SerialPortManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : SerialPortManager {

    private var readThread: Thread? = null
    private var inputStream: FileInputStream? = null
    private var outputStream: FileOutputStream? = null
    private var serialDevice: File? = null
    private var connected = false
    // Set while sendCommand waits for its reply, so the read thread leaves the reply to it.
    @Volatile private var awaitingReply = false

    /**
     * A new collector first receives the most recent chunk. The read thread emits with tryEmit,
     * which never waits, and its result is ignored.
     */
    private val _receivedData = MutableSharedFlow<SerialData>(replay = 1)
    override fun getReceivedData(): SharedFlow<SerialData> = _receivedData.asSharedFlow()

    override val isConnected: Boolean
        get() = connected

    override suspend fun connect(config: SerialConfig): Boolean = withContext(Dispatchers.IO) {
        try {
            val devFile = File(config.devicePath)

            if (!devFile.exists()) {
                return@withContext false
            }

            // Configure serial port via stty command
            val sttyCommand = arrayOf(
                "su", "-c", "stty -F ${shellQuote(config.devicePath)} " +
                        "${shellQuote(config.baudRate.toString())} " +
                        "${shellQuote("cs${config.dataBits}")} " +
                        // Parity 1 is odd and 2 even; any other value is none.
                        "${if (config.stopBits == 2) "cstopb" else "-cstopb"} " +
                        "${when (config.parity) { 1 -> "parenb parodd"; 2 -> "parenb -parodd"; else -> "-parenb" }} raw"
            )
            // waitFor makes stty finish before the streams open, but the exit codes are not read.
            // For example, /dev/ttyS1 at 9600 with 8 data bits, 1 stop bit and parity 0 runs: stty
            // -F '/dev/ttyS1' '9600' 'cs8' -cstopb -parenb raw.
            Runtime.getRuntime().exec(sttyCommand).waitFor()

            // Set permissions
            val chmodCommand = arrayOf("su", "-c", "chmod 666 ${shellQuote(config.devicePath)}")
            Runtime.getRuntime().exec(chmodCommand).waitFor()

            // A port opened earlier is closed first, with its read thread.
            disconnect()
            serialDevice = devFile
            inputStream = FileInputStream(devFile)
            outputStream = FileOutputStream(devFile)
            // The flag is set only after both streams open. If either open throws, the catch
            // leaves it false.
            connected = true

            // Start reading thread
            startReadThread()

            true
        } catch (e: Exception) {
            connected = false
            false
        }
    }

    override suspend fun send(data: ByteArray): Boolean = withContext(Dispatchers.IO) {
        try {
            // Not connected: nothing is written, so false.
            outputStream?.write(data) ?: return@withContext false
            outputStream?.flush()
            true
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun sendCommand(command: String): String? = withContext(Dispatchers.IO) {
        if (!isConnected) return@withContext null
        // The flag is raised before draining, so neither the stale bytes nor the reply reach the
        // read thread. The finally block lowers it on every exit.
        awaitingReply = true

        try {
            // Discard any pending data
            while (true) {
                // Draining repeats until available reports zero, so bytes that arrive during a
                // skip are discarded too.
                val available = inputStream?.available() ?: 0
                if (available <= 0) break
                inputStream?.skip(inputStream?.available()?.toLong() ?: 0)
            }

            // Send command with newline
            val message = "$command\r\n".toByteArray()
            outputStream?.write(message)
            outputStream?.flush()

            // Wait for response with timeout
            val buffer = ByteArray(1024)
            val response = StringBuilder()
            val startTime = System.currentTimeMillis()
            val timeout = 3000L

            // The stream is polled every 10 ms for up to 3000 ms. If "O" and then "K\r\n" arrive,
            // the loop stops after the second read, and the trimmed result is "OK". Any bytes
            // after the newline in the same read stay in the result.
            while (System.currentTimeMillis() < startTime + timeout) {
                val available = inputStream?.available() ?: 0
                if (available > 0) {
                    val read = inputStream?.read(buffer) ?: 0
                    if (read > 0) {
                        response.append(String(buffer, 0, read))
                        // Check if we got a complete response (ends with \r\n or \n)
                        if (response.contains("\r\n") || response.contains("\n")) {
                            break
                        }
                    }
                }
                Thread.sleep(10) // Small delay
            }

            // A timeout with no data, or a reply of only whitespace, yields null.
            response.toString().trim().ifEmpty { null }
        } catch (e: Exception) {
            null
        } finally {
            awaitingReply = false
        }
    }

    override fun disconnect() {
        connected = false
        // The read thread also checks the connected flag on each pass, so it stops even if the
        // interrupt is missed.
        readThread?.interrupt()
        readThread = null

        try {
            inputStream?.close()
        } catch (e: Exception) { }
        try {
            outputStream?.close()
        } catch (e: Exception) { }

        inputStream = null
        outputStream = null
        serialDevice = null
    }

    override fun getAvailablePorts(): List<String> {
        val ports = mutableListOf<String>()

        // List serial devices under /dev
        val devDir = File("/dev")
        // listFiles returns null when /dev cannot be listed, which gives an empty list.
        devDir.listFiles()?.forEach { file ->
            if (file.name.startsWith("ttyS") || file.name.startsWith("ttyUSB")) {
                ports.add(file.absolutePath)
            }
        }

        // The order is by string, so ttyS10 sorts before ttyS2.
        return ports.sorted()
    }

    /**
     * The value is wrapped in single quotes so the shell takes it literally. An embedded quote
     * becomes '\'', so a'b turns into 'a'\''b'.
     */
    private fun shellQuote(value: String): String =
        "'" + value.replace("'", "'\\''") + "'"

    private fun startReadThread() {
        readThread = Thread {
            val buffer = ByteArray(1024)
            while (isConnected && !Thread.interrupted()) {
                try {
                    val available = inputStream?.available() ?: 0
                    // Bytes waiting during a sendCommand are left in the stream for it to read.
                    if (available > 0 && !awaitingReply) {
                        val read = inputStream?.read(buffer) ?: 0
                        if (read > 0) {
                            // The buffer is reused on every pass, so only a copy of the bytes read
                            // is emitted.
                            _receivedData.tryEmit(SerialData(buffer.copyOf(read)))
                        }
                    }
                    Thread.sleep(50)
                } catch (e: InterruptedException) {
                    // The sleep is interrupted by disconnect.
                    break
                } catch (e: Exception) {
                    // A stream error (the device removed) ends the connection. One caused by a
                    // disconnect, which interrupted this thread first, is left to that disconnect.
                    if (!Thread.currentThread().isInterrupted) disconnect()
                }
            }
        }.apply {
            // As a daemon, the thread does not keep the process alive.
            isDaemon = true
            start()
        }
    }
}

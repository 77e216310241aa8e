// Stand-in for the host only: a serial instrument on a pseudo-terminal, for SerialPortManagerImpl
// under Robolectric. Test code only. Needs python3 (already needed by the build) for the pty.
package standins;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A python3 helper opens a pseudo-terminal in raw mode and holds its master side. The app opens the
 * slave side, getDevicePath() (e.g. /dev/pts/3), as its serial device. Each line the app writes
 * (up to '\n', a trailing '\r' dropped) is recorded and answered with one line: the reply given for
 * it, else the line itself (echo), followed by "\r\n".
 *
 * <pre>
 * try (SerialPortStandIn port = SerialPortStandIn.start(Map.of("*IDN?", "GARRODOR,REF-100,1.0"))) {
 *     serial.connect(new SerialConfig(port.getDevicePath(), 9600, 8, 1, 0));
 *     serial.sendCommand("*IDN?");          // "GARRODOR,REF-100,1.0"
 *     port.emit("21.5 C\r\n");              // arrives in serial.getReceivedData()
 *     port.receivedLines();                 // ["*IDN?"]
 * }
 * </pre>
 */
public final class SerialPortStandIn implements AutoCloseable {
    private static final String SCRIPT = String.join("\n",
        "import os, pty, select, sys, tty",
        "a = [bytes.fromhex(x).decode() for x in sys.argv[1:]]",
        "replies = dict(zip(a[::2], a[1::2]))",
        "master, slave = pty.openpty()",
        "tty.setraw(slave)",  // the slave stays open here, so the pty and its settings live on
        "print('PATH ' + os.ttyname(slave), flush=True)",
        "buf, cmd = b'', b''",
        "while True:",
        "    ready = select.select([master, 0], [], [])[0]",
        "    if 0 in ready:",
        "        data = os.read(0, 4096)",
        "        if not data: break",
        "        cmd += data",
        "        while b'\\n' in cmd:",
        "            line, cmd = cmd.split(b'\\n', 1)",
        "            os.write(master, bytes.fromhex(line.decode()))",
        "    if master in ready:",
        "        buf += os.read(master, 4096)",
        "        while b'\\n' in buf:",
        "            raw, buf = buf.split(b'\\n', 1)",
        "            line = raw.rstrip(b'\\r').decode('utf-8', 'replace')",
        "            print('LINE ' + line.encode().hex(), flush=True)",
        "            os.write(master, (replies.get(line, line) + '\\r\\n').encode())");

    private final Process process;
    private final String devicePath;
    private final List<String> lines = new CopyOnWriteArrayList<>();

    private SerialPortStandIn(Process process, String devicePath, BufferedReader out) {
        this.process = process;
        this.devicePath = devicePath;
        Thread reader = new Thread(() -> {
            try {
                for (String l; (l = out.readLine()) != null; ) {
                    if (l.startsWith("LINE ")) lines.add(fromHex(l.substring(5)));
                }
            } catch (IOException ignored) { }
        }, "serial-stand-in");
        reader.setDaemon(true);
        reader.start();
    }

    /** Starts the instrument. replies maps a command line to its answer line; others are echoed. */
    public static SerialPortStandIn start(Map<String, String> replies) throws IOException {
        List<String> command = new ArrayList<>(List.of("python3", "-c", SCRIPT));
        replies.forEach((k, v) -> { command.add(toHex(k)); command.add(toHex(v)); });
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        if (first == null || !first.startsWith("PATH ")) {
            process.destroy();
            throw new IOException("pseudo-terminal helper did not start: " + first);
        }
        return new SerialPortStandIn(process, first.substring(5), out);
    }

    /** The device file to give SerialConfig.devicePath. */
    public String getDevicePath() {
        return devicePath;
    }

    /** Sends bytes from the instrument to the app, unasked (they arrive in getReceivedData()). */
    public void emit(String text) throws IOException {
        OutputStream in = process.getOutputStream();
        in.write((toHex(text) + "\n").getBytes(StandardCharsets.US_ASCII));
        in.flush();
    }

    /** The lines the instrument has received so far, in order, without line ends. */
    public List<String> receivedLines() {
        return new ArrayList<>(lines);
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        process.waitFor(5, TimeUnit.SECONDS);
    }

    private static String toHex(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static String fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

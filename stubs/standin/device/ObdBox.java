package standin.device;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Stand-in for the OBD box (an ELM327-compatible adapter with the box's own AT commands) plugged
 * into a running car, at the far end of the Bluetooth serial link. It reads the commands the app
 * writes ("cmd\r\n"), answers each one ending with the '>' prompt, and keeps what the app sets:
 * echo/linefeed/space flags, the protocol, the autorun flag, the two PID lists (ATPID1,
 * ATPID2) and the key written with ATWID. The car is what the caller gives: its protocol, its
 * battery voltage and the mode 01 PIDs it answers, with their data bytes.
 */
public class ObdBox {

    private final String version;
    private final int carProtocol;
    private final float voltage;
    private final TreeMap<Integer, String> carPids = new TreeMap<>();

    private boolean echo = true, linefeed = true, spaces = true;
    private int protocol = 0;
    private volatile boolean autoRun = true;
    private volatile String pid1 = "", pid2 = "", key = null;
    private Thread thread;

    /**
     * @param version     firmware version answered to ATI
     * @param carProtocol the ELM327 protocol number the car's ECU speaks (1-C)
     * @param voltage     battery voltage answered to ATRV
     */
    public ObdBox(String version, int carProtocol, float voltage) {
        this.version = version;
        this.carProtocol = carProtocol;
        this.voltage = voltage;
    }

    /** A mode 01 PID the car answers, with its data bytes in hex ("0C", "0C80"). */
    public ObdBox pid(String pid, String data) {
        carPids.put(Integer.parseInt(pid, 16), data.toUpperCase(Locale.US));
        return this;
    }

    /**
     * Serves the link on its own thread until the app closes it.
     *
     * @param toApp where the box's answers go (the app's socket input)
     * @return the app's socket output: what the app writes there reaches the box at once, as over the air
     */
    public PipedOutputStream start(final OutputStream toApp) throws IOException {
        final PipedInputStream fromApp = new PipedInputStream();
        PipedOutputStream appOutput = new PipedOutputStream(fromApp) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                super.write(b, off, len);
                flush();
            }
        };
        thread = new Thread("ObdBox") {
            @Override
            public void run() {
                serve(fromApp, toApp);
            }
        };
        thread.setDaemon(true);
        thread.start();
        return appOutput;
    }

    /** Waits until the app has closed the link; true when it has. */
    public boolean awaitClosed(long millis) throws InterruptedException {
        thread.join(millis);
        return !thread.isAlive();
    }

    public boolean isAutoRun() {
        return autoRun;
    }

    public String getPid1() {
        return pid1;
    }

    public String getPid2() {
        return pid2;
    }

    public String getKey() {
        return key;
    }

    public int getProtocol() {
        return protocol;
    }

    private void serve(InputStream in, OutputStream out) {
        StringBuilder line = new StringBuilder();
        try {
            while (true) {
                int c;
                try {
                    c = in.read();
                } catch (IOException e) {
                    // A pipe whose last writer thread has ended: the app talks again from a new thread.
                    if ("Pipe broken".equals(e.getMessage()) || "Write end dead".equals(e.getMessage())) continue;
                    return;
                }
                if (c < 0) return;
                if (c == '\n') continue;
                if (c != '\r') {
                    line.append((char) c);
                    continue;
                }
                String command = line.toString();
                line.setLength(0);
                out.write(answer(command).getBytes("US-ASCII"));
                out.flush();
            }
        } catch (IOException e) {
            // the app closed the link
        }
    }

    private String answer(String command) {
        String cmd = command.replace(" ", "").toUpperCase(Locale.US);
        String echoed = echo ? command + "\r" : "";
        String body = echoed + (cmd.startsWith("AT") ? at(cmd.substring(2)) : obd(cmd)) + "\r\r";
        return (linefeed ? body.replace("\r", "\r\n") : body) + ">";
    }

    private String at(String at) {
        if (at.equals("E0") || at.equals("E1")) echo = at.endsWith("1");
        else if (at.equals("L0") || at.equals("L1")) linefeed = at.endsWith("1");
        else if (at.equals("S0") || at.equals("S1")) spaces = at.endsWith("1");
        else if (at.matches("ST[0-9A-F]{1,2}") || at.equals("H0") || at.equals("ACCSTOP") || at.equals("LOFF") || at.equals("LON")) {
            // timeout, headers off (the only form served), ACC channel and light: nothing the car sees
        } else if (at.equals("I")) return "ELM327 v" + version;
        else if (at.equals("RV")) return String.format(Locale.US, "%.1fV", voltage);
        else if (at.matches("SP[0-9A-C]")) protocol = Integer.parseInt(at.substring(2), 16);
        else if (at.equals("AUTORUN0") || at.equals("AUTORUN1")) autoRun = at.endsWith("1");
        else if (at.matches("PID[12]([0-9A-F]{2})*")) {
            if (at.charAt(3) == '1') pid1 = at.substring(4);
            else pid2 = at.substring(4);
        } else if (at.equals("RPID")) return "PID1" + pid1 + "\rPID2" + pid2;
        else if (at.startsWith("WID") && at.length() > 3) key = at.substring(3);
        else if (at.startsWith("RID") && at.length() > 3) return at.substring(3).equals(key) ? "OK" : "ERROR";
        else return "?";
        return "OK";
    }

    private String obd(String cmd) {
        // Only mode 01 requests are served here; any other mode gets "?", where an ELM327 passes
        // any hex request on to the car.
        if (!cmd.matches("01[0-9A-F]{2}[1-9]?")) return "?";
        String searching = "";
        // The protocol stays 0 after a search, so every request is preceded by SEARCHING...; an
        // ELM327 keeps the protocol it found and prints this only while it searches.
        if (protocol == 0) searching = "SEARCHING...\r";
        else if (protocol != carProtocol) return "UNABLE TO CONNECT";
        int pid = Integer.parseInt(cmd.substring(2, 4), 16);
        String data = pid % 0x20 == 0 ? supportMask(pid) : carPids.get(pid);
        if (data == null) return searching + "NO DATA";
        String reply = "41" + cmd.substring(2, 4) + data;
        return searching + (spaces ? reply.replaceAll("(..)(?!$)", "$1 ") : reply);
    }

    /** PIDs 00, 20, 40...: a bit for each of the next 32 PIDs the car answers, the last bit for the next mask. */
    private String supportMask(int base) {
        long mask = 0;
        for (int pid : carPids.keySet()) {
            if (pid > base && pid < base + 32) mask |= 1L << (32 - (pid - base));
        }
        if (carPids.ceilingKey(base + 32) != null) mask |= 1;
        return mask == 0 && base > 0 ? null : String.format("%08X", mask);
    }
}

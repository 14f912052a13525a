// Stand-in for the OpenVPN engine's service: a device-level VPN can't run here. It checks the
// config for a remote line and reports the states the engine reports, carrying no traffic.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

import vb.j_2;

public class OpenVPNService {
    /** The last state reported. */
    public static String U = "";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private long connectedAt;

    /** With no remote line: EXITING. Else WAIT, AUTH, CONNECTED, then the counters each second. */
    public void start(Context context, String config) {
        this.context = context.getApplicationContext();
        // Only a remote line is checked; the engine parses the whole config and can fail on other
        // errors.
        if (config.lines().noneMatch(line -> line.trim().startsWith("remote "))) {
            report("EXITING");
            return;
        }
        j_2.A = this;
        j_2.z = new j_2();
        report("WAIT");
        handler.postDelayed(() -> report("AUTH"), 500);
        handler.postDelayed(() -> {
            connectedAt = SystemClock.elapsedRealtime();
            tick();
        }, 1000);
    }

    private void tick() {
        report("CONNECTED");
        handler.postDelayed(this::tick, 1000);
    }

    /** Stops the connection. */
    public void H2() {
        handler.removeCallbacksAndMessages(null);
        report("DISCONNECTED");
    }

    private void report(String state) {
        U = state;
        Intent intent = new Intent("connectionState").putExtra("state", state);
        if (state.equals("CONNECTED")) {
            long seconds = (SystemClock.elapsedRealtime() - connectedAt) / 1000;
            // The byte counters stay at zero because no traffic flows; the engine reports real
            // counts.
            intent.putExtra("duration", String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
                    .putExtra("lastPacketReceive", "0")
                    .putExtra("byteIn", "0 B")
                    .putExtra("byteOut", "0 B");
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

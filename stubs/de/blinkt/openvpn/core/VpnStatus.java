// Stand-in for the OpenVPN engine's status log (the engine can't run here): it keeps the log folder.
package de.blinkt.openvpn.core;

import java.io.File;

public class VpnStatus {
    public static File logCache;

    public static void initLogCache(File dir) {
        logCache = dir;
    }
}

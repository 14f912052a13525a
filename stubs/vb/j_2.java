// Stand-in for the OpenVPN engine's tunnel thread (the engine can't run here): A is the running
// service and z the running tunnel, both null while nothing runs.
package vb;

import de.blinkt.openvpn.core.OpenVPNService;

public class j_2 {
    public static OpenVPNService A;
    public static j_2 z;

    /** Ends the tunnel. */
    public void destroy() {
        z = null;
        A = null;
    }
}

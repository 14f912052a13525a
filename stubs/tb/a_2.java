// Stand-in for the OpenVPN engine's entry point (the engine can't run here): it starts the
// stand-in service with the config.
package tb;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.OpenVPNService;

public class a_2 {
    public static void a(Context context, String config, String name, String user, String password) throws RemoteException {
        new OpenVPNService().start(context, config);
    }
}

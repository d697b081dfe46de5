package utils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Whether the app has no network at all, from the interfaces the system has up.
 */
public class NetworkUtil {
    /** True when no network interface besides loopback is up. */
    public static boolean shouldClose() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (network.isUp() && !network.isLoopback()) {
                    return false;
                }
            }
        } catch (SocketException e) {
            return false;
        }
        return true;
    }
}

/*
 * Holds one static Otto Bus, created at class load, for every caller.
 */
package meltatec.dk.colorwallpaper;

import com.squareup.otto.Bus;

public final class EventBusProvider {

    private static final Bus bus = new Bus();

    public static Bus getBus() {
        return bus;
    }
}

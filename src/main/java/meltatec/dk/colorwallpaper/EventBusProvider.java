package meltatec.dk.colorwallpaper;

import com.squareup.a.b;

public final class EventBusProvider {

    private static final b bus = new b();

    public static b getBus() {
        return bus;
    }
}

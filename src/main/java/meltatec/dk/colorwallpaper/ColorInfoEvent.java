/*
 * Bus event carrying one chosen ColorInfo, which InterfaceColorDelegate reads.
 */
package meltatec.dk.colorwallpaper;

import meltatec.dk.colorwallpaper.model.ColorInfo;

public class ColorInfoEvent {
    public final ColorInfo colorInfo;

    public ColorInfoEvent(ColorInfo colorInfo) {
        this.colorInfo = colorInfo;
    }
}

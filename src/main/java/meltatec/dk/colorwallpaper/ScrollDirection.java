/*
 * Axis a drag is locked to once one component clearly leads.
 */
package meltatec.dk.colorwallpaper;

public enum ScrollDirection {
	Horizontal, Vertical;
}

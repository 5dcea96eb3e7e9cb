/*
 * Posted when timed change is enabled; fades the shown menu out and the timer button in.
 */
package meltatec.dk.colorwallpaper;

class FadeInRunnable implements Runnable {
    final FabDelegate owner;

    FadeInRunnable(FabDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.crossFade(owner.primaryMenu, owner.timerFab, 300);
    }
}

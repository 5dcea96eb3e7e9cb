/*
 * Posted by PrimaryFabClickListener; fades the shown menu out and the timer button in over 300 ms.
 */
package meltatec.dk.colorwallpaper;

class CollapseAndFadeRunnable implements Runnable {
    final PrimaryFabClickListener owner;

    CollapseAndFadeRunnable(PrimaryFabClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.crossFade(owner.owner.primaryMenu, owner.owner.timerFab, 300);
    }
}

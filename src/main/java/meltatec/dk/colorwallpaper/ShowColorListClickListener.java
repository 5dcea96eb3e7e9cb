package meltatec.dk.colorwallpaper;

import android.view.View;

class ShowColorListClickListener implements View.OnClickListener {
    final AnimationDelegate colorListHost;

    ShowColorListClickListener(AnimationDelegate colorListHost) {
        this.colorListHost = colorListHost;
    }

    @Override
    public void onClick(View v) {
        colorListHost.textDelegate.toggleDescription();
    }
}

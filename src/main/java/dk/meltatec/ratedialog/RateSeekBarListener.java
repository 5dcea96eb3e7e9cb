/*
 * Slider listener that rescales the dialog's images on every change and swaps the button text when
 * the value crosses 50.
 */
package dk.meltatec.ratedialog;

import android.widget.SeekBar;

import dk.meltatec.rateapp.R;

class RateSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final RateDialog dialog;

    RateSeekBarListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialog.updateImageScales(progress);
        // Compares the new value with the stored one before storing it. For example, 51 to 49 or
        // 50 to 49 switches to the email text, 50 to 51 switches to the store text, and 51 to 50
        // changes nothing.
        if (dialog.progress >= 50 && progress < 50) {
            final String text = dialog.context.getString(R.string.go_to_email);
            dialog.animateButtonText(text);
        } else if (dialog.progress <= 50 && progress > 50) {
            final String text = dialog.context.getString(R.string.go_to_google_play);
            dialog.animateButtonText(text);
        }
        dialog.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

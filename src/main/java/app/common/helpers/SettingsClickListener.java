/*
 * Dialog button handler that keeps the Gallerylove screen it was built with and hands it to
 * Gallerylove.openAppSettings when clicked.
 */
package app.common.helpers;

import android.content.DialogInterface;

import com.renvevik.photoframeslove.Gallerylove;

/**
 * GOTO SETTINGS in the gallery's permission dialog: opens this app's details page.
 */
public class SettingsClickListener implements DialogInterface.OnClickListener {
    public final Gallerylove gallerylove;

    public SettingsClickListener(Gallerylove gallerylove) {
        this.gallerylove = gallerylove;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button wired to this listener opens the settings
        // page.
        Gallerylove.openAppSettings(gallerylove);
    }
}

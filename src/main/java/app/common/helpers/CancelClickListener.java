/*
 * Click handler whose constructor and onClick both do nothing, so the button's own dismissal of
 * the dialog is the only effect.
 */
package app.common.helpers;

import android.content.DialogInterface;

import com.renvevik.photoframeslove.Gallerylove;

/**
 * Cancel in the gallery's permission dialog: the dialog closes and nothing else happens.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(Gallerylove gallerylove) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

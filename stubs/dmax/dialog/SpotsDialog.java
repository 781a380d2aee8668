/*
 * Stand-in for the spots-dialog library's SpotsDialog (dmax.dialog), which no registry serves: a plain
 * AlertDialog that shows its message, without the animated spots.
 */
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog extends AlertDialog {

    public SpotsDialog(Context context, String message, int theme) {
        super(context, theme);
        setMessage(message);
    }
}

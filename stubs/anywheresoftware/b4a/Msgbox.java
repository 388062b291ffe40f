// Stand-in for the B4A runtime's Msgbox, written for this project: keeps the open InputList dialog.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
	public static boolean isDismissing;
	public static Dialog visibleDialog;

	/** Closes an InputList dialog that is still open. */
	public static void dismiss(boolean closeAsync) {
		if (visibleDialog != null)
			visibleDialog.dismiss();
		visibleDialog = null;
	}
}

/*
 * Opens the system share chooser for plain text and reports whether it could be started.
 */
package jp.co.telvivio.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public class ShareUtil {
    /**
     * Null or empty text returns false without starting anything. A requestCode of -1 starts the
     * chooser with no result callback, and any other value starts it for a result with that code.
     * false is also returned when no activity can handle the chooser.
     */
    public static boolean shareText(Activity activity, String title, String text, int requestCode) {
        if (text == null || text.length() == 0) {
            return false;
        }

        boolean isSuccess = false;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        try {
            if (requestCode == -1) {
                activity.startActivity(Intent.createChooser(intent, title));
            }
            else {
                activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
            }
            isSuccess = true;
        }
        catch (ActivityNotFoundException e) {
        }

        return isSuccess;
    }
}

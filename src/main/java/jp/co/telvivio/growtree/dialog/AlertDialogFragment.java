/*
 * Shows an alert with a single message, whose options travel through the fragment arguments.
 * newInstance stores the message, back-key policy and button style in a Bundle, and onCreateDialog
 * reads them back to build the dialog. Only the positive button reports back, through
 * AlertClickListener, which sends result 3; the negative button has no listener and simply closes
 * the dialog. When ignoreBack is set, the fragment is made non-cancelable, outside touches do
 * nothing, and key events go to BackKeyListener.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import jp.co.telvivio.rollingzombie.R;

public class AlertDialogFragment extends BaseDialogFragment {
    public static final String TAG = AlertDialogFragment.class.getName();
    
    /**
     * Yes/No labels replace OK/Cancel when buttonYesNo is true, and only the positive button gets
     * the listener. The one caller shown passes a null title.
     */
    private static Dialog createDialog(Context context, String title, String message, boolean ignoreBack, boolean buttonYesNo, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (buttonYesNo) {
            builder.setPositiveButton(R.string.IDS_BTN_YES, listener);
            builder.setNegativeButton(R.string.IDS_BTN_NO, null);
        } else {
            builder.setPositiveButton(R.string.IDS_BTN_OK, listener);
            builder.setNegativeButton(R.string.IDS_BTN_CANCEL, null);
        }

        Dialog dialog = builder.create();
        // Touch and key handling are set on the dialog itself here, in addition to the
        // fragment-level setCancelable(false) that onCreateDialog applies for the same flag.
        if(ignoreBack) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new BackKeyListener());
        }
        
        return dialog;
    }
    
    public static final AlertDialogFragment newInstance(String message, boolean ignoreBack, boolean buttonYesNo) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        
        Bundle args = new Bundle();
        args.putString("ARG_MESSAGE", message);
        args.putBoolean("ARG_IGNORE_BACK", ignoreBack);
        args.putBoolean("ARG_BUTTON_YESNO", buttonYesNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getDialogName() {
        return TAG;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arg = getArguments();
        
        String message = arg.getString("ARG_MESSAGE");
        // If a flag is absent it defaults to false, which gives an OK/Cancel alert that can be
        // cancelled.
        boolean ignoreBack = arg.getBoolean("ARG_IGNORE_BACK", false);
        boolean buttonYesNo = arg.getBoolean("ARG_BUTTON_YESNO", false);
        
        if(ignoreBack) {
            setCancelable(false);
        }
        
        Dialog dialog = createDialog(getActivity(), null, message, ignoreBack, buttonYesNo, new AlertClickListener(this));
        return dialog;
    }
}

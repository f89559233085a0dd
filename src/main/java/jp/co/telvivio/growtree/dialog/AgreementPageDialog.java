/*
 * Shows the usage agreement as a full-screen dialog whose only content is a WebView of bundled
 * HTML, and records a screen view each time the dialog starts. A cancel plays SoundManager sound 3
 * before the base class handles it.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;

import com.google.analytics.tracking.android.EasyTracker;

import jp.co.telvivio.growtree.constants.ViewNames;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

public class AgreementPageDialog extends BaseDialogFragment {
    /**
     * Fully qualified class name, also returned by getDialogName.
     */
    public static final String TAG = AgreementPageDialog.class.getName();

    @Override
    public String getDialogName() {
        return TAG;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        SoundManager.getInstance().play(3);
        super.onCancel(dialog);
    };
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        // The fullscreen style and the MATCH_PARENT window size together make the agreement page
        // fill the screen.
        Dialog dialog = new Dialog(activity, R.style.FullscreenDialog);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.fragment_agreement);
        
        // findViewById on the dialog finds the WebView only because setContentView has already
        // run.
        WebView webView = (WebView) dialog.findViewById(R.id.webView);
        // The page is loaded from the app's bundled assets, so it needs no network.
        webView.loadUrl("file:///android_asset/agreement.html");
        
        return dialog;
    }
    
    /**
     * Each time the dialog starts, a screen view is recorded. Queued hits are then dispatched at
     * once instead of waiting for the next scheduled send.
     */
    public void onStart() {
    	super.onStart();
    	//画面遷移イベントを送信
    	EasyTracker.getTracker().sendView(ViewNames.agreementViewName);
    	EasyTracker.getInstance().dispatch();
    }

}

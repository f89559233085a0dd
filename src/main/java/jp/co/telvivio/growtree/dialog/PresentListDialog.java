/*
 * Shows an untitled dialog listing the entries from GrowLevels.getStageList(). onCreateDialog
 * stores that list in the package-visible presents field and then attaches a PresentListAdapter,
 * which reads the field for its count and rows. The OK button goes to PresentOkListener, which
 * plays a sound, sends RESULT_OK and dismisses. Cancelling plays the same sound before the usual
 * cancel handling. Outside touches do not close the dialog.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.network.GrowLevels;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

/*
 * 招待状一覧ダイアログ
 */
public class PresentListDialog extends BaseDialogFragment{
    /**
     * Left null until onCreateDialog runs; the adapter counts null as zero rows.
     */
    List presents = null;
    public static final String TAG = PresentListDialog.class.getName();
    private ListView listView;
    private final View.OnClickListener okListener = new PresentOkListener(this);
    
    public static final PresentListDialog newInstance() {
        return new PresentListDialog();
    }
    
    @Override
    public String getDialogName() {
        return TAG;
    }
    
    /**
     * Sound 3 is the one the OK button also plays, so closing by cancel or by OK sounds the same.
     */
    public void onCancel(DialogInterface dialog) {
        SoundManager.getInstance().play(3);
        super.onCancel(dialog);
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_presentlist, null);
        LayoutUtil.setMotionEventSplitting(rootView, false);

        Dialog dialog = new Dialog(activity, R.style.NoTitleDialog);
        dialog.setContentView(rootView);       
        dialog.setCanceledOnTouchOutside(false);
        
        // Reloaded on every dialog creation, so a recreated dialog shows the current list.
        presents = GrowLevels.getStageList();
        
        listView = (ListView) rootView.findViewById(R.id.listViewPresent);
        listView.setFocusable(true);
        listView.setItemsCanFocus(true);
        listView.setAnimationCacheEnabled(false);
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(new PresentListAdapter(this));
        listView.setClickable(true);
        
        View okBtn = rootView.findViewById(R.id.okBtn);
        // One listener instance, created with the fragment, serves the OK button.
        okBtn.setOnClickListener(okListener);
        
        return dialog;
    }
    
}

/*
 * Shows a full-screen tutorial message chosen by type, with an optional page counter and up to two
 * pointing arrows. The arguments come from createArguments, which either leaves out arrows or
 * stores a direction, two x positions and a y offset. The close button does nothing until
 * EnableCloseTask, posted one second after each onStart, sets closeEnabled, and onPause closes the
 * tutorial at once. When state is saved with ARGKEY_WARNING_KILL set, the restored instance skips
 * building its content and dismisses itself in onCreate and again in onResume.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.game.LayoutUtils;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.rollingzombie.R;

public class TutorialDialog extends BaseDialogFragment {

	public static final String TAG = TutorialDialog.class.getName();
	
	private final View.OnClickListener closeClickListener = new TutorialCloseListener(this);
	/**
	 * Package-visible so that TutorialCloseListener can read it and EnableCloseTask can set it;
	 * false until the delayed task runs or onPause sets it.
	 */
	boolean closeEnabled;
	/**
	 * Copied from ARGKEY_WARNING_KILL in onCreate; decides whether saving state marks the next
	 * restore for dismissal.
	 */
	private boolean dismissOnRestore;
	/**
	 * True only for an instance restored with ARGKEY_DISMISS_NEXT; it stops onCreateDialog from
	 * filling the layout and makes onResume dismiss again.
	 */
	private boolean dismissPending;
	
	public TutorialDialog() {
		super();
	}

	public static final TutorialDialog newInstance(int tutorialType) {
		TutorialDialog instance = new TutorialDialog();
		instance.setArguments(createArguments(tutorialType));
		return instance;
	}
	
	public static final TutorialDialog newInstance(int tutorialType, boolean arrowUp, int arrowX1, int arrowX2, int arrowY) {
		TutorialDialog instance = new TutorialDialog();
		instance.setArguments(createArguments(tutorialType, arrowUp, arrowX1, arrowX2, arrowY));
		return instance;
	}

	/**
	 * Takes a ready bundle, such as one from createArguments; onCreate reads ARGKEY_WARNING_KILL
	 * from it, and a missing key reads as false.
	 */
	public static final TutorialDialog newInstance(Bundle args) {
		TutorialDialog instance = new TutorialDialog();
		instance.setArguments(args);
		return instance;
	}

	public static final Bundle createArguments(int tutorialType) {
		Bundle bundle = new Bundle();
		bundle.putInt("ARGKEY_TUTORIALTYPE", tutorialType);
		// Both createArguments variants set ARGKEY_WARNING_KILL to true, so tutorials built
		// through them are always dismissed after a restore.
		bundle.putBoolean("ARGKEY_HASARROW", false);
		bundle.putBoolean("ARGKEY_WARNING_KILL", true);
		return bundle;
	}

	/**
	 * arrowX1 and arrowX2 are x positions for the arrow tips; a value of 0 or less hides that
	 * arrow, and arrowX2 is only used when arrowUp is true.
	 */
	public static final Bundle createArguments(int tutorialType, boolean arrowUp, int arrowX1, int arrowX2, int arrowY) {
		Bundle bundle = new Bundle();
		bundle.putInt("ARGKEY_TUTORIALTYPE", tutorialType);
		bundle.putBoolean("ARGKEY_HASARROW", true);
		bundle.putBoolean("ARGKEY_ARROW_DERECTION_UP", arrowUp);
		bundle.putInt("ARGKEY_ARROW_1X", arrowX1);
		bundle.putInt("ARGKEY_ARROW_2X", arrowX2);
		bundle.putInt("ARGKEY_ARROW_Y", arrowY);
		bundle.putBoolean("ARGKEY_WARNING_KILL", true);
		return bundle;
	}

	@Override
	public String getDialogName() {
		return TutorialDialog.TAG;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A tutorial restored after the process was killed is closed right away.
		if((savedInstanceState != null) && savedInstanceState.getBoolean("ARGKEY_DISMISS_NEXT")) {
			dismissPending = true;
			dismiss();
		}
		// Runs after the dismiss check and needs the arguments to be set, which each newInstance
		// does.
		dismissOnRestore = getArguments().getBoolean("ARGKEY_WARNING_KILL");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity context = getActivity();
		Bundle args = getArguments();
		int tutorialType = args.getInt("ARGKEY_TUTORIALTYPE", 0);

		Dialog dialog = new Dialog(context, R.style.TurorialDialog);
		Window window =  dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.setContentView(R.layout.dialog_tutorial);
		// The fragment starts non-cancelable; EnableCloseTask turns this back on after the delay.
		setCancelable(false);

		if(!dismissPending) {
			final Point screenSize = LayoutUtil.getDisplaySize(getActivity().getApplicationContext());
			final float scale = LayoutUtils.scaleByWidth(screenSize.x);
			
			// Tutorial types with no case below show no text.
			String tutorialText = "";
			
			switch(tutorialType) {
			case 1:
				tutorialText = getResources().getString(R.string.IDS_MSG_TUTORIAL_PROLOGUE);
				break;
			case 2:
				tutorialText = getResources().getString(R.string.IDS_MSG_TUTORIAL_PICKUPLEAF);
				break;
			case 3:
				tutorialText = getResources().getString(R.string.IDS_MSG_TUTORIAL_LEVELUP);
				break;
			case 4:
				tutorialText = getResources().getString(R.string.IDS_MSG_TUTORIAL_PICKUPNUTS);
				break;
			case 5:
				tutorialText = getResources().getString(R.string.IDS_MSG_TUTORIAL_BECOMEFRIEND);
				break;
			case 6:
				tutorialText = getResources().getString(R.string.IDS_MSG_TUTORIAL_COMPLETE);
				break;
			case 8:
				tutorialText = getResources().getString(R.string.IDS_MSG_TUTORIAL_TREECHOISE);
				break;
			default:
				break;
			}
			
			TextView tutorialLabel = (TextView) dialog.findViewById(R.id.textViewTutorial);
			tutorialLabel.setText(tutorialText);
			// The maximum width and the text size both scale by the same width-based factor; a
			// scale of 1.5 allows 600 px.
			tutorialLabel.setMaxWidth((int)(400.0f * scale));
			LayoutUtil.scaleTextSize(tutorialLabel, scale);
			
			TextView pageNumLabel = (TextView) dialog.findViewById(R.id.textViewPageNum);
			if(!GamePrefs.isTutorialEnded()) {
				pageNumLabel.setVisibility(View.VISIBLE);
				// The counter sets the type against a fixed total of 6, so type 3 formats the
				// IDS_LBL_COMMON_PAGECOUNT pattern with 3 and 6.
				pageNumLabel.setText(String.format(getResources().getString(R.string.IDS_LBL_COMMON_PAGECOUNT), tutorialType, 6));
				LayoutUtil.scaleTextSize(pageNumLabel, scale);
			}
			else {
				pageNumLabel.setVisibility(View.GONE);
			}
			
			boolean hasArrow = args.getBoolean("ARGKEY_HASARROW", false);
			if(hasArrow){
				boolean arrowUp = args.getBoolean("ARGKEY_ARROW_DERECTION_UP", false);
				int arrow1X = args.getInt("ARGKEY_ARROW_1X", 0);
				int arrow2X = args.getInt("ARGKEY_ARROW_2X", 0);
				int arrowY = args.getInt("ARGKEY_ARROW_Y", 0);

				ViewGroup messageGroup = (ViewGroup) dialog.findViewById(R.id.viewGroupMessage);
				ImageView topArrow1 = (ImageView) dialog.findViewById(R.id.imageViewArrowTop);
				ImageView topArrow2 = (ImageView) dialog.findViewById(R.id.imageViewArrowTopRight);
				ImageView bottomArrow = (ImageView) dialog.findViewById(R.id.imageViewArrowBottom);

				// Half the arrow width, so the arrow tip points at the given x.
				int arrowMargin = (int) (LayoutUtil.dpToPx(getActivity(), 18) * -0.5f);
				
				RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams) messageGroup.getLayoutParams();
				// An up arrow pins the message to the top right, moved down by arrowY; otherwise
				// the message sits at the bottom left, moved up by arrowY.
				if(arrowUp) {
					messageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					messageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					messageParams.topMargin = arrowY;
				}
				else {
					messageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					messageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					messageParams.bottomMargin = arrowY;
				}
				messageGroup.setLayoutParams(messageParams);

				if(arrowUp) {
					if(arrow1X > 0) {
						topArrow1.setVisibility(View.VISIBLE);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topArrow1.getLayoutParams();
						// If 18 dp is 36 px, arrowMargin is -18, so an arrow1X of 200 gives a left
						// margin of 182.
						params.leftMargin = arrow1X + arrowMargin;
						topArrow1.setLayoutParams(params);
					}
					if(arrow2X > 0) {
						topArrow2.setVisibility(View.VISIBLE);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topArrow2.getLayoutParams();
						params.leftMargin = arrow2X + arrowMargin;
						topArrow2.setLayoutParams(params);
					}
				} else {
					// The downward layout has one arrow, placed from arrow1X; arrow2X is not read
					// here.
					if(arrow1X > 0) {
						bottomArrow.setVisibility(View.VISIBLE);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomArrow.getLayoutParams();
						params.leftMargin = arrow1X + arrowMargin;
						bottomArrow.setLayoutParams(params);
					}
				}
			}
			
			View closeButton = dialog.findViewById(R.id.buttonClose);
			closeButton.setOnClickListener(closeClickListener);
		}
		return dialog;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closing is enabled first and the dialog is then dismissed, so leaving the screen always
		// ends the tutorial.
		closeEnabled = true;
		dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A restored instance is dismissed again here, once the fragment has resumed.
		if(dismissPending) {
			dismiss();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if(dismissOnRestore) {
			// Marks the saved state so that the recreated fragment closes itself instead of
			// showing again.
			outState.putBoolean("ARGKEY_DISMISS_NEXT", true);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each onStart posts a new one-second task on the current thread's looper, and that task
		// re-enables closing.
		new Handler().postDelayed(new EnableCloseTask(this), 1000L);
	}
}

/*
 * Lists newly earned trophies, shows their summed points and offers OK and share buttons. Options
 * travel in the arguments. warningKill makes the dialog close on pause and, through
 * ARGKEY_DISMISS_NEXT in saved state, close again after recreation without wiring its views.
 * dismissOnPause instead reports code 5 with the arguments and closes when paused. The trophy list
 * is read in onCreateDialog, so buildTweetText needs that step to have run first.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.core.GetAchieveDataNative;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

public class TrophyDialog extends BaseDialogFragment {

	public static final String TAG = TrophyDialog.class.getName();

	// ------------------------------------------------------------------------------------------------------------------------------

	private final View.OnClickListener clickListener = new TrophyClickListener(this);

	// ------------------------------------------------------------------------------------------------------------------------------

	/** 中断時に終了させるフラグ */
	private boolean warningKill;
	/**
	 * Set in onCreate from saved state; it blocks view setup in onCreateDialog and triggers
	 * dismiss in onResume.
	 */
	private boolean dismissNext;
	/**
	 * Package-private so TrophyClickListener can clear it when OK is pressed; cancel clears it
	 * too, so a later pause does not send code 5.
	 */
	boolean dismissOnPause;

	// ------------------------------------------------------------------------------------------------------------------------------

	private ListView trophyList;
	/**
	 * Raw list whose elements are cast to GetAchieveDataNative; null until onCreateDialog reads it
	 * from the arguments.
	 */
	ArrayList trophies;

	// ------------------------------------------------------------------------------------------------------------------------------

	public static final TrophyDialog newInstance(Bundle bundle) {

		// The bundle needs the keys the other newInstance writes; missing booleans read as false,
		// but ARGKEY_TROPHYDATA must be present because onCreateDialog calls size on it.
		TrophyDialog fragment = new TrophyDialog();
		fragment.setArguments(bundle);

		return fragment;
	}

	public static final TrophyDialog newInstance(ArrayList trophyData, boolean warnKill, boolean hideShare, boolean dismissOnPause) {

		TrophyDialog fragment = new TrophyDialog();
		Bundle bundle = new Bundle();

		bundle.putSerializable("ARGKEY_TROPHYDATA", trophyData);
		bundle.putBoolean("ARGKEY_WARNING_KILL", warnKill);
		bundle.putBoolean("ARGKEY_HIDE_SHARE", hideShare);
		bundle.putBoolean("ARGKEY_DISMISS_ONPAUSE", dismissOnPause);
		fragment.setArguments(bundle);

		return fragment;
	}

	// ------------------------------------------------------------------------------------------------------------------------------

	@Override
	public String getDialogName() {

		return TAG;
	}

	/**
	 * Builds share text: each trophy's description is quoted and joined into IDS_MSG_TWEET, then
	 * an optional spoiler prefix and the hashtag are placed around it, cut to fit 140 characters.
	 */
	final String buildTweetText() {

		final Resources resources = this.getResources();
		final String hashtag = resources.getString(R.string.IDS_MSG_HASHTAG);

		final StringBuilder achievements = new StringBuilder();
		boolean netabare = false;
		final int size = this.trophies.size();
		for (int i = 0; i < size; ++i) {
			GetAchieveDataNative trophy = (GetAchieveDataNative) this.trophies.get(i);

			final String achieve = String.format("“%s”",
					ResourceUtils.buildAchievementDetail(this.getActivity(), trophy.isHide(), trophy.getGroupType(), trophy.getCondition(), trophy.isReleased(), trophy.getTreeType()));
			achievements.append(achieve);

			// Once a trophy in group 3, 4, 5, 6 or 12 is seen, the spoiler notice is needed, so
			// later trophies skip the check.
			if (netabare == false) {
				final int group = trophy.getGroupType();
				switch (group) {
					case 3 :
					case 4 :
					case 5 :
					case 6 :
					case 12 :
						netabare = true;
						break;

					default :

						break;
				}
			}
		}

		String tweet = String.format(resources.getString(R.string.IDS_MSG_TWEET), achievements.toString());
		final String netabareStr;
		if (netabare) {
			netabareStr = resources.getString(R.string.IDS_MSG_NETABARE);
		} else {
			netabareStr = "";
		}
		// 140文字に収まるよう本文を切り詰める
		if ((netabareStr.length() + tweet.length() + hashtag.length()) > 140) {

			// Only the body is cut, so the prefix and hashtag stay whole: with a 10-character
			// hashtag, no spoiler notice and a 150-character body, the body is cut to 130, giving
			// 140 in total.
			tweet = tweet.substring(0, 140 - hashtag.length() - netabareStr.length());
		}

		tweet = netabareStr + tweet + hashtag;

		return tweet;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cleared before super.onCancel so a later onPause does not also report code 5 for a
		// cancelled dialog.
		this.dismissOnPause = false;
		SoundManager.getInstance().play(3);
		super.onCancel(dialog);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// ダイアログの終了を検知
		if (savedInstanceState != null && savedInstanceState.getBoolean("ARGKEY_DISMISS_NEXT")) {
			this.dismissNext = true;
			this.dismiss();
		}

		final Bundle arguments = this.getArguments();

		// Read from the arguments on every create, so both flags survive recreation; missing keys
		// default to false.
		this.warningKill = arguments.getBoolean("ARGKEY_WARNING_KILL", false);
		this.dismissOnPause = arguments.getBoolean("ARGKEY_DISMISS_ONPAUSE", false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		FragmentActivity activity = this.getActivity();

		View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_newtrophy, null);
		LayoutUtil.setMotionEventSplitting(content, false);
		Dialog dialog = new Dialog(activity, R.style.NoTitleDialog);
		dialog.setContentView(content);

		// A dialog restored with dismissNext gets no trophy list, listeners or text, since it
		// closes at once.
		if (this.dismissNext == false) {

			dialog.setCanceledOnTouchOutside(false);

			Bundle bundle = this.getArguments();
			this.trophies = (ArrayList) bundle.getSerializable("ARGKEY_TROPHYDATA");
			boolean hideShare = bundle.getBoolean("ARGKEY_HIDE_SHARE", false);

			// DPを求めるため
			final Resources resources = getResources();

			// リストを表示させる
			TrophyAdapter adapter = new TrophyAdapter(this);

			this.trophyList = (ListView) content.findViewById(R.id.listViewTrophy);
			this.trophyList.setFocusable(true);
			this.trophyList.setItemsCanFocus(true);
			this.trophyList.setAnimationCacheEnabled(false);
			this.trophyList.setScrollingCacheEnabled(false);
			this.trophyList.setAdapter(adapter);
			this.trophyList.setClickable(true);

			// 獲得ＤＰ
			int totalGotDp = 0;
			// Sums getDPoint over all trophies; an empty list shows 0.
			for (int i = 0; i < this.trophies.size(); i++) {
				totalGotDp += ((GetAchieveDataNative) this.trophies.get(i)).getDPoint();
			}
			final String addDpMessage = String.format(resources.getString(R.string.IDS_LBL_GOT_ACHIEVEMENT_POINT), totalGotDp);

			TextView gotDpView = (TextView) content.findViewById(R.id.textViewGotDP);
			gotDpView.setText(addDpMessage);

			content.findViewById(R.id.imageButtonShare).setOnClickListener(this.clickListener);
			content.findViewById(R.id.imageButtonOk).setOnClickListener(this.clickListener);
			// INVISIBLE rather than GONE, so the share button still takes its layout space; its
			// listener stays set.
			if (hideShare) {

				content.findViewById(R.id.imageButtonShare).setVisibility(View.INVISIBLE);

			}

		}
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Returning null leaves all content to the Dialog built in onCreateDialog.
		return null;
	}

	@Override
	public void onPause() {

		super.onPause();

		// warningKill takes priority: the dialog just closes and sends only result 2 from
		// onDismiss; otherwise dismissOnPause sends code 5 with the full arguments bundle as data
		// before closing.
		if (this.warningKill) {
			dismiss();
		} else if (this.dismissOnPause) {
			this.sendResult(5, this.getArguments());
			this.dismiss();
		}
	}

	@Override
	public void onResume() {

		super.onResume();

		// ダイアログの終了を検知
		if (this.dismissNext) {
			dismiss();

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Only warningKill dialogs ask to be closed after recreation; onCreate reads the flag
		// back.
		if (this.warningKill) {
			outState.putBoolean("ARGKEY_DISMISS_NEXT", true);
		}
		super.onSaveInstanceState(outState);
	}
}

/*
 * Shows how many invitations the player has and how many present points are waiting, and lets the
 * player collect them. onViewCreated finds and scales the views, then requestData shows the
 * before-check text and starts PresentCheckFetcher. Its callback calls updateView, which reads the
 * invite counts from GamePrefs, sums the pending points and enables the button only when there are
 * some. A button tap runs receivePresents, which logs one analytics event per newly counted
 * invitation, hands the points to the attached activity, shows a MessageDialog and stores the
 * invite count as collected.
 */
package jp.co.telvivio.growtree.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

import jp.co.telvivio.growtree.dialog.BaseDialogFragment;
import jp.co.telvivio.growtree.dialog.MessageDialog;
import jp.co.telvivio.growtree.dialog.ResultTarget;
import jp.co.telvivio.growtree.constants.ViewNames;
import jp.co.telvivio.growtree.game.LayoutUtils;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.growtree.network.GrowLevels;
import jp.co.telvivio.growtree.network.PresentCheckFetcher;
import jp.co.telvivio.rollingzombie.R;
import jp.co.telvivio.ui.LayoutUtil;

public class ReceivePresentFragment extends BaseInfoFragment implements ResultTarget {
	public static String TAG = ReceivePresentFragment.class.getName();

	private TextView inviteCountView;
	private TextView presentPointView;
	private ViewGroup afterCheckGroup;
	private ImageButton getPresentButton;
	private TextView beforeCheckView;

	/**
	 * True when a fragment with this tag is registered in the fragment manager; the click listener
	 * uses it to block taps while the result dialog exists.
	 */
	final boolean isFragmentShown(String tag) {
		return getFragmentManager().findFragmentByTag(tag) != null;
	}

	/**
	 * Set from the host activity in onAttach, and left unassigned if the activity does not
	 * implement PresentReceiveListener.
	 */
	PresentReceiveListener presentReceiveListener;
	private final OnClickListener clickListener = new ReceivePresentClickListener(this);;

	public static ReceivePresentFragment newInstance() {
		ReceivePresentFragment fragment = new ReceivePresentFragment();
		return fragment;
	}

	/**
	 * Hides the count and result group until the fetch result arrives; the callback ends in
	 * updateView for every status code.
	 */
	private void requestData() {
		inviteCountView.setVisibility(View.INVISIBLE);
		beforeCheckView.setVisibility(View.VISIBLE);
		afterCheckGroup.setVisibility(View.INVISIBLE);

		PresentCheckFetcher.fetch(new ReceivePresentRefreshCallback(this));
	}

	final void receivePresents() {
		int inviteCount = GamePrefs.getInviteCount();
		int inviteGetCount = GamePrefs.getInviteGetCount();

		int nameLevel;
		int i;

		// Walks the invitations not yet collected, from inviteGetCount + 1 through inviteCount,
		// with the event level capped at 4. Example: a get count of 2 and an invite count of 7
		// give i = 3..7 and levels 2, 3, 4, 4, 4, so five events. When the counts are equal, no
		// event is sent.
		for (i = inviteGetCount + 1; i <= inviteCount; i++) {
			nameLevel = i - 1;
			if (nameLevel > 4) {
				nameLevel = 4;
			}

			String viewName = String.format(ViewNames.getPresentFormat, nameLevel);
			EasyTracker.getTracker().sendEvent(ViewNames.invitationViewName, viewName, "", 0L);

		}
		EasyTracker.getInstance().dispatch();

		// Points are read before setInviteGetCount below, because getPendingPresentPoints computes
		// them from the stored get count.
		int presentPointCount = getPendingPresentPoints();
		presentReceiveListener.onPresentReceived(this, presentPointCount);

		String message = String.format(getResources().getString(R.string.IDS_MSG_GOT_PRESENT), presentPointCount);
		if (message != null && !message.equals("")) {
			MessageDialog dialog = MessageDialog.newInstance(message);
			dialog.show(getFragmentManager(), MessageDialog.TAG);
			// Runs the show transaction now, so the MessageDialog can be found by tag before the
			// next tap is handled.
			getFragmentManager().executePendingTransactions();
		}

		// Marks every counted invitation as collected; updateView then redraws the count and point
		// labels from the new state.
		GamePrefs.setInviteGetCount(inviteCount);

		updateView();
	}

	/**
	 * Sums the values GrowLevels returns for the range between the stored invite count and get
	 * count, and a null list gives 0. Example: a list of 10 and 20 yields 30.
	 */
	private int getPendingPresentPoints() {
		int points = 0;
		int count;
		int idx;
		int inviteCount = GamePrefs.getInviteCount();
		int inviteGetCount = GamePrefs.getInviteGetCount();

		List<Integer> growLevels = GrowLevels.getStageRange(inviteCount, inviteGetCount);
		if (growLevels != null) {
			count = growLevels.size();
			for (idx = 0; idx < count; ++idx) {
				points += growLevels.get(idx);
			}
		}

		return points;
	}

	final void updateView() {
		int inviteCount = GamePrefs.getInviteCount();
		int presentPointCount;
		presentPointCount = getPendingPresentPoints();

		beforeCheckView.setVisibility(View.INVISIBLE);
		afterCheckGroup.setVisibility(View.VISIBLE);

		inviteCountView.setVisibility(View.VISIBLE);
		String countString = getResources().getString(R.string.IDS_LBL_INVITE_COUNT);
		inviteCountView.setText(String.format(countString, inviteCount));

		// With nothing to collect, the label switches to the nothing text and the button is
		// disabled, so a tap cannot reach receivePresents.
		if (presentPointCount == 0) {
			presentPointView.setText(getResources().getString(R.string.IDS_LBL_AVAILABLE_PRESENT_NOTHING));
			getPresentButton.setEnabled(false);
		} else {
			String pointString = getResources().getString(R.string.IDS_LBL_AVAILABLE_PRESENT_POINT);
			presentPointView.setText(String.format(pointString, presentPointCount));
			getPresentButton.setEnabled(true);
		}
	}

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	@Override
	public void onDialogResult(BaseDialogFragment fragment, String tag, Bundle param, int resultCode, Object data) {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			presentReceiveListener = (PresentReceiveListener) activity;
		} catch (ClassCastException e) {
			// this may not be a problem.
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_receivepresent, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getTracker().sendView(ViewNames.mainViewName);
		EasyTracker.getInstance().dispatch();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		LayoutUtil.setMotionEventSplitting(view, false);

		afterCheckGroup = (ViewGroup) view.findViewById(R.id.viewGroupAfterCheck);
		getPresentButton = (ImageButton) view.findViewById(R.id.imageButtonGetPresent);
		inviteCountView = (TextView) view.findViewById(R.id.textViewInviteCount);
		presentPointView = (TextView) view.findViewById(R.id.textViewPresentDP);
		beforeCheckView = (TextView) view.findViewById(R.id.textViewBeforeCheck);

		getPresentButton.setOnClickListener(clickListener);
		// Stays disabled until updateView runs with a non-zero point total.
		getPresentButton.setEnabled(false);

		Point displaySize = LayoutUtil.getDisplaySize(getActivity().getApplicationContext());
		// The sizes below are base values multiplied by this width scale and truncated to int.
		// With a scale of 1.5, the header becomes 132 high and the title 240 by 120.
		float scale = LayoutUtils.scaleByWidth(displaySize.x);

		ViewGroup layout;
		ImageView imageView;
		TextView textView;

		layout = (ViewGroup) view.findViewById(R.id.header);
		LayoutUtil.setHeight(layout, (int) (88 * scale));

		imageView = (ImageView) view.findViewById(R.id.imageViewTitle);
		LayoutUtil.setSize(imageView, (int) (160 * scale), (int) (80 * scale));

		LayoutUtil.setSize(getPresentButton, (int) (324 * scale), (int) (86 * scale));

		textView = (TextView) view.findViewById(R.id.textViewHeader);
		LayoutUtil.scaleTextSize(textView, scale);
		LayoutUtil.scalePadding(textView, scale);

		LayoutUtil.scaleTextSize(inviteCountView, scale);
		LayoutUtil.scaleTextSize(beforeCheckView, scale);
		LayoutUtil.scaleTextSize(presentPointView, scale);

		textView = (TextView) view.findViewById(R.id.textViewOne);
		LayoutUtil.scaleTextSize(textView, scale);

		layout = (ViewGroup) view.findViewById(R.id.viewGroupOne);
		LayoutUtil.scalePadding(layout, scale);

		// Called last because it touches the views found above.
		requestData();
	}
}

/*
 * Shop screen that pages through purchasable items four to a page, shows the details of the
 * touched item and runs purchases. setItemDataList stores the items and refreshes the
 * ShopPagerAdapter, whose pages receive the list. Touch notifications from item buttons reach
 * ShopItemTouchListener only while the fragment is resumed, and they set selectedItemType; page
 * changes clear it to -1. The buy button opens a dialog whose result comes back in onDialogResult,
 * which reports the chosen type to the host activity and then re-reads the item's purchase state.
 * The view fields are nulled in onDestroyView, so the methods test them before use.
 */
package jp.co.telvivio.growtree.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.telvivio.growtree.constants.ViewNames;
import jp.co.telvivio.growtree.core.UseItemData;
import jp.co.telvivio.growtree.core.UseItemDataNative;
import jp.co.telvivio.growtree.dialog.BaseDialogFragment;
import jp.co.telvivio.growtree.dialog.IconMessageDialog;
import jp.co.telvivio.growtree.dialog.NotEnoughDialog;
import jp.co.telvivio.growtree.dialog.ResultTarget;
import jp.co.telvivio.growtree.game.LayoutUtils;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;
import jp.co.telvivio.ui.DebugLog;
import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.ui.NotificationCenter;
import jp.co.telvivio.ui.NotificationObserver;

public class ShopFragment extends BaseInfoFragment implements ResultTarget {
	public static String TAG = ShopFragment.class.getName();

	private ImageButton prevPageButton;
	private ImageButton nextPageButton;
	private TextView pageNumView;
	/**
	 * Package-visible so the click and page listeners can read the current page.
	 */
	ViewPager pager;
	private TextView pointView;
	private TextView itemTitleView;
	private TextView itemPurchasedView;
	private TextView itemDetailView;
	private View itemDetailContainer;
	private View selectItemView;
	private ImageButton buyButton;

	/**
	 * Type of the item currently touched, or -1 when nothing is selected. It is shared with the
	 * listeners and saved across recreation.
	 */
	int selectedItemType;
	/**
	 * Null until setItemDataList is called, and the pager shows no pages until then.
	 */
	List<UseItemDataNative> itemDataList;

        ItemSelectListener itemSelectListener;

	private final NotificationObserver itemTouchListener = new ShopItemTouchListener(this);
	private final OnPageChangeListener pageChangeListener = new ShopPageChangeListener(this);
	private final OnClickListener clickListener = new ShopClickListener(this);

	/**
	 * The button is null before onViewCreated and after onDestroyView.
	 */
	void setBuyButtonEnabled(final boolean enabled) {
		if (buyButton != null) {
			buyButton.setEnabled(enabled);
		}
	}

	public static ShopFragment newInstance() {
		ShopFragment fragment = new ShopFragment();
		return fragment;
	}

	/**
	 * Example: a limit of 3 with 3 purchases returns false, while a limit of -1 returns true
	 * whatever the count. Expects an item of this type to be in the list.
	 */
	final boolean canPurchase(final int itemId) {
		UseItemDataNative data = findItemData(itemId);
		// a purchase limit of -1 means the item can be bought any number of times
		if (data.getPurchaseLimit() != -1) {
			if (data.getPurchaseCount() >= data.getPurchaseLimit()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns 0 when the pager or its ShopPagerAdapter is not set, which keeps the arrows and the
	 * page label bounded.
	 */
	final int getPageCount() {
		if (pager != null) {
			PagerAdapter adapter = pager.getAdapter();
			if (adapter != null && adapter instanceof ShopPagerAdapter) {
				return ((ShopPagerAdapter)adapter).getCount();
			}
		}
		return 0;
	}

	/**
	 * Linear search by item type that returns the first match, or null when the list is unset or
	 * has no such type.
	 */
	final UseItemDataNative findItemData(final int itemId) {
		if (itemDataList != null) {
			int count = itemDataList.size();
			int idx;
			for (idx = 0; idx < count; ++idx) {
				UseItemDataNative temp = itemDataList.get(idx);
				if (itemId == temp.getType()) {
					return temp;
				}
			}
		}
		return null;
	}

	final void showCoinPurchase() {
		// Clears the selection before replacing the shop in fragmentContainer with the coin shop.
		selectedItemType = -1;
		AddonFragment fragment = AddonFragment.newInstance();
		BaseFragment.replaceWith(getFragmentManager(), R.id.fragmentContainer, fragment, true);
	}

	/**
	 * Shows the detail container when the type is found and the select-item prompt otherwise, so
	 * passing -1 clears the panel.
	 */
	final void updateItemDetail(final int itemId) {
		UseItemDataNative data = findItemData(itemId);
		if (itemDetailContainer != null) {
			itemDetailContainer.setVisibility(data != null ? View.VISIBLE : View.INVISIBLE);
		}
		if (selectItemView != null) {
			selectItemView.setVisibility(data == null ? View.VISIBLE : View.INVISIBLE);
		}

		if (itemTitleView != null && data != null) {
			// Title and detail text are looked up by a resource name built from the type; for
			// example, type 5 reads IDS_LBL_ITEM_TITLE_5 and IDS_LBL_ITEM_DETAIL_5.
			String contentKey = String.format("IDS_LBL_ITEM_TITLE_%d", itemId);
			String title = ResourceUtils.getStringByName(getActivity(), contentKey);
			itemTitleView.setText(title);
		}

		if (itemDetailView != null && data != null) {
			String contentKey = String.format("IDS_LBL_ITEM_DETAIL_%d", itemId);
			String text = ResourceUtils.getStringByName(getActivity(), contentKey);
			itemDetailView.setText(text);
		}

		if (itemPurchasedView != null && data != null) {
			String text = null;
			int count = data.getPurchaseCount();

			// Only limited items bought at least once show the count line; otherwise the text is
			// set to null, which empties the view.
			if (data.getPurchaseLimit() != -1 && count > 0) {
				text = String.format(getActivity().getString(R.string.IDS_LBL_ITEM_TITLE_8_EXTRA), count);
			}
			itemPurchasedView.setText(text);
		}
	}

	/**
	 * The page is 1-based. Example with 3 pages: page 1 disables previous, page 3 disables next,
	 * and page 2 enables both.
	 */
	private void updateNavButtons(final int page) {
		if (prevPageButton == null || nextPageButton == null) {
			return;
		}

		int pageCount = getPageCount();

		if (page <= 1) {
			prevPageButton.setEnabled(false);
			nextPageButton.setEnabled(true);
		} else if (pageCount <= page) {
			prevPageButton.setEnabled(true);
			nextPageButton.setEnabled(false);
		} else {
			prevPageButton.setEnabled(true);
			nextPageButton.setEnabled(true);
		}
	}

	final void updatePageNumber(final int page) {
		if (pageNumView != null) {
			// Formats the label from the 1-based page and the current page count, then brings the
			// arrows in line.
			String text = String.format(getActivity().getString(R.string.IDS_LBL_COMMON_PAGECOUNT), page, getPageCount());
			pageNumView.setText(text);

			updateNavButtons(page);
		}
	}

	final ShopItemFragment getPageFragment(final int position) {
		if (pager != null) {
			// FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>,
			// so this finds page fragments without keeping references. It returns null for pages
			// not yet created.
			String fragName = String.format(Locale.getDefault(), "android:switcher:%d:%d", pager.getId(), position);
			Fragment fragment = getChildFragmentManager().findFragmentByTag(fragName);

			if (fragment != null && fragment instanceof ShopItemFragment) {
				return (ShopItemFragment) fragment;
			}
		}

		return null;
	}

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	public void updatePoint(final int point) {
		// The field may have been cleared by onDestroyView or not set yet, so it is looked up from
		// the current view; this needs getView to be non-null.
		if (pointView == null) {
			pointView = (TextView)getView().findViewById(R.id.pointView);
		}
		String text = ResourceUtils.formatNumber(point);
		pointView.setText(text);
	}

	/**
	 * The NotEnoughDialog result opens the coin shop on OK. IconMessageDialog is dismissed here on
	 * both OK and cancel.
	 */
	@Override
	public void onDialogResult(BaseDialogFragment fragment, String tag, Bundle param, int resultCode, Object data) {
		boolean dismiss = false;
		// Dialogs are matched by name, not by the request codes given in showWithTarget.
		if (fragment.getDialogName().equals(NotEnoughDialog.TAG)) {
			if (resultCode == Activity.RESULT_OK) {
				showCoinPurchase();
			}
		} else if (fragment.getDialogName().equals(IconMessageDialog.TAG)) {
			if (resultCode == Activity.RESULT_OK) {
				SoundManager.getInstance().play(2);
				String viewName = String.format(ViewNames.useItemFormat, selectedItemType );
				EasyTracker.getTracker().sendEvent(
						ViewNames.shopViewName,
						viewName,
						"",
						0L
						);
				EasyTracker.getInstance().dispatch();
				if (itemSelectListener != null) {
					itemSelectListener.onItemSelected(this, selectedItemType);
				}

				// Runs after the listener has handled the selection, so the purchase count and
				// limit are read again for the panel and the buy button.
				updateItemDetail(selectedItemType);
				setBuyButtonEnabled(canPurchase(selectedItemType));
			}
			dismiss = true;
		}

		if (dismiss) {
			fragment.dismiss();
		}
	}

	public void setItemDataList(final UseItemData[] dataList) {
		DebugLog.logDebugMessage("ShopFragment setItemDataList()");
		// Each entry is wrapped in a new UseItemDataNative, and the old list is replaced, not
		// merged.
		itemDataList = new ArrayList<UseItemDataNative>();
		for (int idx = 0; idx < dataList.length; ++idx) {
			itemDataList.add(new UseItemDataNative(dataList[idx]));
		}

		if (pager != null) {
			PagerAdapter adapter = pager.getAdapter();
			if (adapter != null && adapter instanceof ShopPagerAdapter) {
				((ShopPagerAdapter) adapter).notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			itemSelectListener = (ItemSelectListener) activity;
		} catch (ClassCastException e) {
			// this may not be a problem.
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_shop, container, false);
	}

	@Override
	public void onDestroyView() {
		// Drops references to the destroyed views; the null checks elsewhere depend on this.
		prevPageButton = null;
		nextPageButton = null;
		pageNumView = null;
		pager = null;
		pointView = null;
		itemTitleView = null;
		itemPurchasedView = null;
		itemDetailView = null;
		itemDetailContainer = null;
		selectItemView = null;
		buyButton  = null;
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		itemSelectListener = null;
		super.onDetach();
	}

	@Override
	public void onPause() {
		// Paired with the registration in onResume, so item touches are handled only while the
		// fragment is resumed.
		NotificationCenter.removeObserver("NOTIFICATION_ITEMTOUCHDOWN", itemTouchListener);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		NotificationCenter.addObserver("NOTIFICATION_ITEMTOUCHDOWN", itemTouchListener);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Restored in onViewCreated so the selection survives recreation.
		outState.putInt("SAVESTATEKEY_SELECTITEMTYPE", selectedItemType);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getTracker().sendView(ViewNames.shopViewName);
		EasyTracker.getInstance().dispatch();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		LayoutUtil.setMotionEventSplitting(view, false);

		if (savedInstanceState != null) {
			selectedItemType = savedInstanceState.getInt("SAVESTATEKEY_SELECTITEMTYPE");
		}

		Point displaySize = LayoutUtil.getDisplaySize(getActivity().getApplicationContext());
		// All sizes below are base values times this width-based scale, truncated to int.
		float scale = LayoutUtils.scaleByWidth(displaySize.x);

		ViewGroup layout;
		ImageView imageView;
		ImageButton button;

		prevPageButton = (ImageButton) view.findViewById(R.id.prevPageBtn);
		nextPageButton = (ImageButton) view.findViewById(R.id.nextPageBtn);
		pageNumView = (TextView) view.findViewById(R.id.pageNumView);
		pager = (ViewPager) view.findViewById(R.id.pager);
		itemTitleView = (TextView) view.findViewById(R.id.itemTitleView);
		itemPurchasedView = (TextView) view.findViewById(R.id.itemPurchasedView);
		itemDetailView = (TextView) view.findViewById(R.id.itemDetailView);
		itemDetailContainer = view.findViewById(R.id.itemDetailContainer);
		selectItemView = view.findViewById(R.id.selectItemView);
		buyButton = (ImageButton) view.findViewById(R.id.itemBuyBtn);

		ImageView coinFrameView = (ImageView) view.findViewById(R.id.imageViewCoinFrame);

		if (pointView == null) {
			pointView = (TextView)view.findViewById(R.id.pointView);
		}

		layout = (ViewGroup) view.findViewById(R.id.header);
		LayoutUtil.setHeight(layout, (int)(88 * scale));

		imageView = (ImageView) view.findViewById(R.id.imageViewTitle);
		LayoutUtil.setSize(imageView, (int)(160 * scale), (int)(80 * scale));

		button = (ImageButton) view.findViewById(R.id.coinBuyBtn);
		button.setOnClickListener(clickListener);
		LayoutUtil.scalePadding(button, scale);
		LayoutUtil.setSize(button, (int)(160 * scale), (int)(80 * scale));

		layout = (ViewGroup) view.findViewById(R.id.pointDetailContainer);
		LayoutUtil.setHeight(layout, (int) (200 * scale));

		LayoutUtil.scaleTextSize(itemTitleView, scale);
		LayoutUtil.scaleTextSize(itemPurchasedView, scale);
		LayoutUtil.scaleTextSize(itemDetailView, scale);
		LayoutUtil.scaleTextSize(pageNumView, scale);
		LayoutUtil.scaleTextSize((TextView)selectItemView, scale);
		LayoutUtil.scaleTextSize(pointView, scale);

		LayoutUtil.setSize(buyButton, (int)(160 * scale), (int) (80 * scale));
		LayoutUtil.setSize(coinFrameView, (int)(160 * scale), (int) (72 * scale));

		LayoutUtil.setSize(prevPageButton, (int) (80 * scale), (int) (80 * scale));
		LayoutUtil.setSize(nextPageButton, (int) (80 * scale), (int) (80 * scale));

		// ボタンの状態変更
		setBuyButtonEnabled(false);

		prevPageButton.setOnClickListener(clickListener);
		nextPageButton.setOnClickListener(clickListener);
		buyButton.setOnClickListener(clickListener);

		pager.setOnPageChangeListener(pageChangeListener);

		ShopPagerAdapter adapter = new ShopPagerAdapter(this, getChildFragmentManager());
		pager.setAdapter(adapter);

		// Pages restored by the child fragment manager after recreation are not rebuilt through
		// getItem, so they get the current list here; pages not yet created get it in getItem.
		int pageCount = getPageCount();
		for (int idx = 0; idx < pageCount; ++idx) {
			ShopItemFragment fragment = getPageFragment(idx);
			if (fragment != null) {
				fragment.setItems(itemDataList);
			}
		}

		// Starts the label and arrows on page 1; onPageSelected keeps them in step afterwards.
		updatePageNumber(1);
		updateNavButtons(1);
	}
}

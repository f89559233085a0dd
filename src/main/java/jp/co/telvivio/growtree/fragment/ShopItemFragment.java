/*
 * Shows one page of four shop item buttons, filled from a list of UseItemDataNative given through
 * setItems, which must be called before the view is created. The page index travels in the
 * fragment arguments, and page p covers item types 4p+1 to 4p+4. Every button reports touches to
 * ShopItemTouchDownListener, and setButtonsEnabled toggles them all once the view exists.
 */
package jp.co.telvivio.growtree.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvivio.ui.DebugLog;
import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.core.UseItemDataNative;
import jp.co.telvivio.growtree.customview.OnTouchDownListener;
import jp.co.telvivio.growtree.customview.ShopItemButton;
import jp.co.telvivio.rollingzombie.R;

public class ShopItemFragment extends BaseFragment {

	public static final String TAG = ShopItemFragment.class.getName();

	// ショップアイテムリスト。
	private List items;
	
	private List itemButtons;

    /**
     * ページを新規作成する。
     */
	public static ShopItemFragment newInstance(int page) {
		ShopItemFragment frag = new ShopItemFragment();
        DebugLog.logDebugMessage(String.format("ShopItemFragment newInstance()"));
        Bundle args = new Bundle();
        // Stored in the arguments so onViewCreated can read the page back, including after the
        // fragment is recreated.
        args.putInt("ARGKEY_PAGEINDEX", page);
        frag.setArguments(args);
        return frag;
	}
	
	@Override
	public String getFragmentTag() {
       return TAG;
    }

	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * Does nothing before onViewCreated or after onDestroyView, when the button list is null.
	 */
	public void setButtonsEnabled(boolean enabled) {
		if ( itemButtons != null ) {
			for ( int i = 0; i < itemButtons.size(); i++ ) {
				ShopItemButton button = (ShopItemButton)itemButtons.get(i);
				button.setEnabled(enabled);
			}
		}
	}


	// ======================================================================
	/** ボタン押下処理 */
	private final OnTouchDownListener touchListener = new ShopItemTouchDownListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shopitem, container, false);
		
		return view;
	}
	
	
	
	@Override
	public void onDestroyView() {
		if ( itemButtons != null ) {
			itemButtons.clear();
			// Nulling the list makes later setButtonsEnabled calls skip the destroyed views.
			itemButtons = null;
		}
		super.onDestroyView();
	}



	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
        LayoutUtil.setMotionEventSplitting(view, false);

		Bundle args = getArguments();
		int page = args.getInt("ARGKEY_PAGEINDEX");

		itemButtons = new ArrayList();
		itemButtons.add((ShopItemButton) view.findViewById(R.id.itemBtn1));
		itemButtons.add((ShopItemButton) view.findViewById(R.id.itemBtn2));
		itemButtons.add((ShopItemButton) view.findViewById(R.id.itemBtn3));
		itemButtons.add((ShopItemButton) view.findViewById(R.id.itemBtn4));

		for ( int i = 0; i < itemButtons.size(); i++ ) {
			ShopItemButton button = (ShopItemButton) itemButtons.get(i);
			button.setOnTouchDownListener(touchListener);
		}

		// Example: page 1 gives types 5 to 8, and type 6 goes to button (6 - 1) % 4 = 1, the
		// second button.
		int start = (page * 4) + 1;
		int end = start + 4 - 1;

		for (int type = start; type <= end; type++) {
			UseItemDataNative itemData = null;

			// Linear search: with duplicate types the first match wins, and a type with no data
			// leaves its button as laid out.
			for (int j = 0; j < items.size(); j++) {
				if (((UseItemDataNative)items.get(j)).getType() == type) {
					itemData = ((UseItemDataNative)items.get(j));
					break;
				}
			}

			if (itemData == null) continue;

			ShopItemButton btn = ((ShopItemButton) itemButtons.get((type - 1) % 4));
			btn.setItemType(itemData.getType());
			btn.setPrice(itemData.getDPoint());
		}
	}
}

/*
 * Lists at most five add-on items from the AddonFragment's addons list, each in an AddonCellView.
 * getCount also toggles the fragment's empty text, which is visible when there is no list or no
 * item.
 */
package jp.co.telvivio.growtree.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import jp.co.telvivio.growtree.customview.AddonCellView;
import jp.co.telvivio.growtree.network.BillingData;

class BillingAdapter extends BaseAdapter {

	final AddonFragment fragment;
	public BillingAdapter(AddonFragment _fragment) {
		super();
		fragment = _fragment;
	}
	
	@Override
	public int getCount() {
		final int ITEM_COUNT = 5;
		int count = 0;
		if ( fragment.addons == null ) {
			fragment.emptyText.setVisibility(View.VISIBLE);
		} else {
			count = fragment.addons.size();
			// Caps the count, so 8 add-ons show 5 rows.
			count = count > ITEM_COUNT ? ITEM_COUNT : count;
			if ( count > 0 ) {
				fragment.emptyText.setVisibility(View.INVISIBLE);
			} else {
				fragment.emptyText.setVisibility(View.VISIBLE);
			}
		}
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddonCellView v = null;
		if ( convertView != null ) {
			v = (AddonCellView) convertView;
		}
		// The listener and sizes are set only when a cell is created; recycled cells keep them.
		if ( v == null ) {
			v = new AddonCellView(fragment.getActivity());
			v.setOnClickListener(fragment.clickListener);
			v.setButtonHeight(fragment.buttonSize);
			v.setRatio(fragment.scale);
		}
		// The tag carries the row position as an Integer, the form MinorConfirmListener reads back
		// as the purchase index.
		v.setTag(Integer.valueOf(position));
		v.setPosition(position);
		if ( fragment.addons != null ) {
			v.setBillingData((BillingData) fragment.addons.get(position));
		}
		
		return v;
	}

}

/*
 * Feeds PresentListDialog's list. The row count comes from the dialog's presents field, read at
 * call time. Each row shows a numbered title and the list element at that position, formatted into
 * a count string. Inflated rows are reused through a PresentViewHolder kept in the view tag.
 */
package jp.co.telvivio.growtree.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import jp.co.telvivio.rollingzombie.R;

class PresentListAdapter extends BaseAdapter {
	final PresentListDialog dialog;
	private LayoutInflater mInflater;
	public PresentListAdapter(PresentListDialog dialog){
		super();
		this.dialog = dialog;
		this.mInflater = ((LayoutInflater)dialog
				.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	/**
	 * A null presents list, as before onCreateDialog has run, yields zero rows instead of failing.
	 */
	public int getCount() {
		int count = 0;
		if (this.dialog.presents != null){
			count = this.dialog.presents.size();
		}
		return count;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		PresentViewHolder holder = null;
		// A fresh row is inflated and its holder stored as the tag only when there is no recycled
		// view to reuse.
		if (convertView == null) {
			holder = new PresentViewHolder();
			view = this.mInflater.inflate(R.layout.layout_presentcell, null);
			holder.titleText = (TextView) view.findViewById(R.id.textViewTitle);
			holder.valueText = (TextView) view.findViewById(R.id.textViewValue);
			view.setTag(holder);
		} else {
			holder = (PresentViewHolder) view.getTag();
		}

		// The last row uses the DETAIL2 label and all other rows use DETAIL1, each given the
		// 1-based position. With three items, rows read 1, 2 and 3, and only row 3 uses DETAIL2.
		if (position + 1 == getCount())
			holder.titleText.setText(String.format(this.dialog
					.getResources().getString(R.string.IDS_LBL_PRESENT_DETAIL2),
					position + 1));
		else {
			holder.titleText.setText(String.format(this.dialog
					.getResources().getString(R.string.IDS_LBL_PRESENT_DETAIL1),
					position + 1));
		}
		holder.valueText.setText(
				" " + String.format(
						this.dialog.getResources().getString(R.string.invite_presentlist_count),
						this.dialog.presents.get(position)));
		return view;
	}
}

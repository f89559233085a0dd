/*
 * Turns a tap on an album cell into an app-wide notification whose arguments are the owning cell
 * fragment and then the tapped view, in that order, so receivers must read them by position.
 */
package jp.co.telvivio.growtree.fragment;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvivio.ui.NotificationCenter;

class AlbumAnimalClickListener implements View.OnClickListener {

	final AlbumAnimalCellFragment fragment;
	
	AlbumAnimalClickListener(AlbumAnimalCellFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		List<Object> args = new ArrayList<Object>();
		args.add(this.fragment);
		args.add(v);
		NotificationCenter.postNotification("NOTIFICATION_ALBUMANIMALCLICK", args);
	}
}

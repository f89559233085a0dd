/*
 * Handles the album's animal-click notification by opening a detail dialog for the tapped animal.
 * The tap is ignored while a detail dialog is already present. Otherwise it builds the name,
 * description and count texts from the fragment's album data and resources, then shows the dialog.
 * Only after a successful show does it mark the animal's detail as read and hide the button's new
 * icon.
 */
package jp.co.telvivio.growtree.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import jp.co.telvivio.ui.NotificationObserver;
import jp.co.telvivio.growtree.core.AlbumDataNative;
import jp.co.telvivio.growtree.customview.AlbumAnimalButton;
import jp.co.telvivio.growtree.dialog.AnimalDetailDialog;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class AnimalClickListener implements NotificationObserver {
	
	final AlbumFragment fragment;
	
	AnimalClickListener(AlbumFragment _fragment) {
		fragment = _fragment;
	}
	
	@Override
	public void onNotification(String name, Object userData) {
		final FragmentManager fm = fragment.getFragmentManager();
		Fragment dialog = fm.findFragmentByTag(AnimalDetailDialog.TAG);
		// A dialog already in the manager means one is open, so repeated taps don't stack dialogs.
		if(dialog != null) return;
		SoundManager.getInstance().play(4);
		if(userData instanceof List) {
			List list = (List)userData;
			// The payload must be a two-element List whose second entry is the tapped
			// AlbumAnimalButton; anything else is ignored after the sound plays.
			if(list.size() == 2) {
				AlbumAnimalButton button = (AlbumAnimalButton)list.get(1);
				int animalId = button.getAnimalType();
				// ステータスの取得
				AlbumDataNative albumData = fragment.findAlbum(animalId);
				
				// 動物名の取得
				String nameAndNo   = String.format(fragment.getResources().getString(R.string.IDS_LBL_ALBUM_ANIMALNAME),animalId, ResourceUtils.getAnimalName(fragment.getActivity(), animalId));
				
				// 動物の詳細取得
				String detail = ResourceUtils.getAlbumAnimalDetail(fragment.getActivity(), animalId);
				
				String countNuts = String.format(fragment.getResources().getString(R.string.IDS_LBL_ALBUM_ANIMALCOUNT)
						, ResourceUtils.formatNumber(albumData.getNutsCount())
						, ResourceUtils.formatNumber(albumData.getCount()));
				
				// Any exception from showing the dialog is swallowed, and the animal stays unread.
				try {
					// ダイアログのインスタンス化
					AnimalDetailDialog detailDialog = AnimalDetailDialog.newInstance(animalId, nameAndNo, detail, countNuts);
					// フラグメントマネージャにフラグメントを追加する
					
					detailDialog.show(fm, AnimalDetailDialog.TAG);
					// Runs the show transaction now, so the dialog is already in the manager when
					// the next tap checks for it.
					fm.executePendingTransactions();
				} catch ( Exception e ) {
					return;
				}
				
				// 未読なら既読にして、NEWアイコンを消す
				if ( ! GamePrefs.isAnimalDetailRead(animalId) ) {
					GamePrefs.setAnimalDetailRead(animalId);
					button.setNewIconHide(true);
				}
			}
		}
		
	}
	
}

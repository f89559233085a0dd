/*
 * Shows one album cell: a single animal button whose background image is picked from the album
 * entry's type. The owner creates it with newInstance and must then call setAlbumData before the
 * view is built, because onViewCreated reads the type straight from that data. Taps go through the
 * shared listener, which forwards this fragment and the tapped view as a notification.
 */
package jp.co.telvivio.growtree.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.core.AlbumDataNative;
import jp.co.telvivio.growtree.customview.AlbumAnimalButton;
import jp.co.telvivio.rollingzombie.R;

public class AlbumAnimalCellFragment extends BaseFragment {

	public static final String TAG = AlbumAnimalCellFragment.class.getName();

	// ボタン
	private AlbumAnimalButton animalButton;

	// アルバムデータ
	private AlbumDataNative albumData;
	
	// リスナー
	private final View.OnClickListener clickListener = new AlbumAnimalClickListener(this);

	/**
	 * The page index is kept in the arguments bundle, so it survives the framework recreating the
	 * fragment.
	 */
	public static AlbumAnimalCellFragment newInstance(int pageIndex) {
		AlbumAnimalCellFragment fragment = new AlbumAnimalCellFragment();
		
		Bundle bundle = new Bundle();
		bundle.putInt("ARGKEY_PAGEINDEX", pageIndex);
		fragment.setArguments(bundle);
		
		return fragment;
	}
	
	@Override
	public String getFragmentTag() {
		return TAG;
	}

	/**
	 * Must be called before onViewCreated, which reads this field without a null check.
	 */
	public void setAlbumData(AlbumDataNative data) {
		this.albumData = data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_rareanimalcell, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// 表示サイズ調整
		LayoutUtil.setMotionEventSplitting(view, false);

		// 背景設定
		int bgId = 0, type = this.albumData.getType();
		// Types 27 and 29 share one background, as do 28 and 30; any type outside 26 to 30 leaves
		// bgId at 0, and that 0 is what reaches the button.
		switch(type) {
		case 26:
			bgId = R.drawable.album_bg_friend04_seiryu;
			break;
		case 27:
		case 29:
			bgId = R.drawable.album_bg_friend04_gennbu_byakko;
			break;
		case 28:
		case 30:
			bgId = R.drawable.album_bg_friend04_suzaku_kirin;
			break;
		}
		
		// ボタン
		this.animalButton = (AlbumAnimalButton)view.findViewById(R.id.animalBtn);

		// 設定
		this.animalButton.setOnClickListener(this.clickListener);
		this.animalButton.setImageResourceOfButton(bgId);
		this.animalButton.setEnabled(true);
		this.animalButton.setAnimalType(type);
	}
}

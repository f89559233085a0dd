/*
 * Shows one album page of five animal buttons. newInstance stores the page index in the arguments,
 * and the owner must call setAnimals before the view is created, because onViewCreated reads that
 * list directly. onViewCreated gives each button a background and the one shared click listener.
 * It then enables only the buttons whose animal type appears in the list. Page N covers types 5N+1
 * through 5N+5.
 */
package jp.co.telvivio.growtree.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.core.AlbumDataNative;
import jp.co.telvivio.growtree.customview.AlbumAnimalButton;
import jp.co.telvivio.rollingzombie.R;

/**
 * アルバムのページ画面
 * 
 */
public class AlbumPageFragment extends BaseFragment {
	/** クラスタグ */
	public static final String TAG = AlbumPageFragment.class.getName();

	/** ボタンリスト */
	private List buttons;

	/** 動物リスト */
	private List animals;

	/** クリックリスナー */
	private final View.OnClickListener clickListener = new AlbumPageAnimalClickListener(this);

	/**
	 * インスタンスの作成
	 * 
	 * @param pageIndex
	 *            ページインデックス
	 * @return 新しいインスタンス
	 */
	public static AlbumPageFragment newInstance(int pageIndex) {
		AlbumPageFragment fragment = new AlbumPageFragment();
		Bundle args = new Bundle();
		args.putInt("ARGKEY_PAGEINDEX", pageIndex);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	/**
	 * リストを設定します。
	 * 
	 * @param animals
	 *            　リスト
	 */
	public void setAnimals(List animals) {
		this.animals = animals;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_animalcell, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LayoutUtil.setMotionEventSplitting(view, false);

		// This reads back the value newInstance stored, so a fragment built without newInstance
		// has no arguments here.
		final int pageIndex = getArguments().getInt("ARGKEY_PAGEINDEX");

		// Button order matters: list position k holds the button for the page's (k+1)th type,
		// which the slot mapping below relies on.
		buttons = new ArrayList();
		buttons.add((AlbumAnimalButton) view.findViewById(R.id.animalBtn1));
		buttons.add((AlbumAnimalButton) view.findViewById(R.id.animalBtn2));
		buttons.add((AlbumAnimalButton) view.findViewById(R.id.animalBtn3));
		buttons.add((AlbumAnimalButton) view.findViewById(R.id.animalBtn4));
		buttons.add((AlbumAnimalButton) view.findViewById(R.id.animalBtn5));

		for (int i = 0; i < buttons.size(); i++) {
			AlbumAnimalButton btn = (AlbumAnimalButton) buttons.get(i);
			int imageResource;
			// Buttons 0 to 2 share one background, button 3 gets a second one and button 4 a
			// third.
			if (0<=i && i<=2) {
				imageResource = R.drawable.album_bg_friend01;
			} else if (i == 3) {
				imageResource = R.drawable.album_bg_friend02;
			} else {
				imageResource = R.drawable.album_bg_friend03;
			}
			btn.setImageResourceOfButton(imageResource);
			btn.setOnClickListener(clickListener);
		}

		// このページに表示する動物タイプの範囲 (1ページ5種類)
		int from = 1 + (pageIndex*5);
		// For pageIndex 1, from is 6 and to is 10, so this page shows types 6 to 10.
		int to = from + 5 -1;
		for (int i=from; i<=to; i++) {
			AlbumDataNative albumData = null;
			// This is a linear search for the first entry with type i. With duplicates the
			// earliest one wins, and if no entry matches, albumData stays null.
			for (int j=0; j<animals.size(); j++) {
				if (((AlbumDataNative)animals.get(j)).getType() == i) {
					albumData = (AlbumDataNative)animals.get(j);
					break;
				}
			}
			// (i-1)%5 turns the type back into a button slot: type 8 gives slot 2, the third
			// button.
			AlbumAnimalButton btn = (AlbumAnimalButton) buttons.get((i-1)%5);
			if (albumData == null) {
				// A type missing from the list disables its button and marks it with -1 instead of
				// a real type.
				btn.setEnabled(false);
				btn.setAnimalType(-1);
			} else {
				btn.setEnabled(true);
				btn.setAnimalType(albumData.getType());
			}
		}
	}
}

/*
 * Shows the album screen: a ViewPager of album pages followed by one page per rare animal, plus a
 * completion percentage, page buttons and a help button. setAlbums wraps the raw data into
 * albumList and builds rareAlbumList from types 26 and up, in ascending type order. onViewCreated
 * hands these lists to any page fragments the child FragmentManager restored. The current page is
 * shown 1-based in the page label and decides which page buttons are enabled. The page listener
 * saves it to GamePrefs, and onViewCreated restores it. The animal-click observer is registered
 * only between onResume and onPause.
 */
package jp.co.telvivio.growtree.fragment;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.ui.NotificationCenter;
import jp.co.telvivio.ui.NotificationObserver;
import jp.co.telvivio.growtree.constants.ViewNames;
import jp.co.telvivio.growtree.core.AlbumData;
import jp.co.telvivio.growtree.core.AlbumDataNative;
import jp.co.telvivio.growtree.game.LayoutUtils;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.rollingzombie.R;

public class AlbumFragment extends BaseFragment {
	
	/**
	 * Number of ordinary animals, used as the denominator of the completion percentage.
	 */
	static int TOTAL_ANIMAL_COUNT = 25;
	static public String TAG = AlbumFragment.class.getName();
	
	private TextView pageNumView;
	private TextView percentView;
	private ImageButton prevButton;
	private ImageButton nextButton;
	
	/**
	 * Package-visible so the listeners can move pages. It is null once the view is destroyed,
	 * which the listeners check.
	 */
	ViewPager pager;
	/**
	 * Both lists hold AlbumDataNative and stay null until setAlbums runs.
	 */
	List albumList;
	List rareAlbumList;

	private final View.OnClickListener buttonClickListener = new ButtonClickListener(this);
	private final NotificationObserver notificationListener  = new AnimalClickListener(this);
	private final ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	
	// ステータスの取得
	final AlbumDataNative findAlbum(int animalType) {
		// Linear search by animal type; returns null when no album is set or no entry matches.
		if( albumList != null) {
			for(int i = 0; i < albumList.size(); i++) {
				AlbumDataNative data = (AlbumDataNative)albumList.get(i);
				if(data.getType() == animalType) return data;
			}
		}
		return null;
	}

	/**
	 * ページカウントを得る
	 */
	final int getPageCount() {
		// Returns zero when the pager or its AlbumPagerAdapter is absent, so callers see no pages
		// before the view exists.
		int totalCount = 0;
		if ( pager != null ) {
			PagerAdapter adapter = pager.getAdapter();
			if ( adapter != null && adapter instanceof AlbumPagerAdapter ) {
				totalCount = ((AlbumPagerAdapter)adapter).getCount();
			}
		}
		return totalCount;
	}
	
	/**
	 * ページテキストを更新する
	 *
	 */
	final void updatePageText(int newPage) {
		// newPage is 1-based. Nothing is updated once the view is gone.
		if ( pageNumView != null ) {
			// テキスト
			
			String pageText = String.format(getActivity().getString(R.string.IDS_LBL_COMMON_PAGECOUNT)
					, newPage, getPageCount());
			pageNumView.setText(pageText);
			
			updateButtons(newPage);
		}
	}
	
	/**
	 * ボタンを更新する
	 */
	private void updateButtons(int newPage) {
		if ( prevButton != null && nextButton != null ) {
			int totalPage = getPageCount();
			// Checked in order: page 1 or below disables prev; a page at or past the total
			// disables next; any page in between enables both.
			if ( newPage <= 1 ) {
				prevButton.setEnabled(false);
				nextButton.setEnabled(true);
			} else if ( totalPage <= newPage ) {
				prevButton.setEnabled(true);
				nextButton.setEnabled(false);
			} else {
				prevButton.setEnabled(true);
				nextButton.setEnabled(true);
			}
		}
	}
	/**
	 * {@inheritDoc}<br>
	 */
	@Override
	public String getFragmentTag() {
		return TAG;
	}
	
	/**
	 * アルバム情報をセットします。
	 */
	public void setAlbums(AlbumData[] albums) {
		// Each entry is wrapped so the rest of the screen reads a single data type.
		albumList = new ArrayList();
		for(int i = 0; i < albums.length; i++) {
			albumList.add(new AlbumDataNative(albums[i]));
		}
		
		rareAlbumList = new ArrayList();
		if(albums != null) {
			for(int i = 0; i < albumList.size(); i++) {
				AlbumDataNative albumData = (AlbumDataNative)albumList.get(i);
				int type = albumData.getType();
				// Types 26 and up are rare. Each is inserted just after the last entry with a
				// smaller type, which keeps the list ascending. Inserting 28 into [27, 30] gives
				// next = 1 and [27, 28, 30]; an equal type goes before the existing entry.
				if(26 <= type) {
					int next = 0;
					for(int index = 0; index < rareAlbumList.size(); index ++) {
						AlbumDataNative rareData = (AlbumDataNative)rareAlbumList.get(index);
						int rareType = rareData.getType();
						if(rareType < type) {
							next = index + 1;
						} 
					}
					rareAlbumList.add(next, albumData);
				}
			}
		}
		
		// Refreshes the pager if the view already exists; otherwise the adapter built in
		// onViewCreated picks up the new lists.
		if ( pager != null ) {
			PagerAdapter adapter = pager.getAdapter();
			if ( adapter != null && adapter instanceof AlbumPagerAdapter) {
				((AlbumPagerAdapter)adapter).notifyDataSetChanged();
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_album, container, false);
	}

	@Override
	public void onDestroyView() {
		// Clearing these references turns later clicks and page events into no-ops, through the
		// listeners' null checks.
		prevButton = null;
		nextButton = null;
		pageNumView = null;
		pager = null;
		super.onDestroyView();
	}



	@Override
	public void onPause() {
		// The observer lives only while the fragment is resumed, so notifications that arrive
		// while paused open no dialog.
		NotificationCenter.removeObserver("NOTIFICATION_ALBUMANIMALCLICK", notificationListener);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		NotificationCenter.addObserver("NOTIFICATION_ALBUMANIMALCLICK", notificationListener);
	}

	@Override
	public void onStart() {
		super.onStart();

		// GoogleAnalytics
		EasyTracker.getTracker().sendView(ViewNames.albumViewName);
        // Sends the album screen view to Google Analytics and dispatches it at once.
        EasyTracker.getInstance().dispatch();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// タッチを無効化
		LayoutUtil.setMotionEventSplitting(view, false);
		
		layoutViews(view);
		prevButton = (ImageButton)view.findViewById(R.id.prevPageBtn);
		nextButton = (ImageButton)view.findViewById(R.id.nextPageBtn);
		pageNumView = (TextView)view.findViewById(R.id.pageNumView);
		pager = (ViewPager)view.findViewById(R.id.pager);
		percentView = (TextView)view.findViewById(R.id.textViewPercent);
		pager.setOnPageChangeListener(pageChangeListener);
		AlbumPagerAdapter adapter = new AlbumPagerAdapter(this, getChildFragmentManager());
		pager.setAdapter(adapter);
		// 子フラグメントの取得(もし再構築なら)
		{
			// After recreation, the child manager may already hold page fragments, and each is
			// given the current lists. Pages from initPageCount on are rare cells: with 3 album
			// pages, page index 4 takes rareAlbumList entry 1.
			int totalPageCount = getPageCount();
			int initPageCount = adapter.getAlbumPageCount();
			for ( int i = 0; i < totalPageCount; ++i ) {
				Fragment fragment = findPageFragment(i);
				if ( fragment != null ) {
					if ( fragment instanceof AlbumPageFragment ) {
						((AlbumPageFragment)fragment).setAnimals(albumList);
					} else if ( fragment instanceof AlbumAnimalCellFragment) {
						AlbumAnimalCellFragment rareFragment = (AlbumAnimalCellFragment) fragment;
						
						rareFragment.setAlbumData((AlbumDataNative)rareAlbumList.get(i-initPageCount));
					}
				}
			}
		}
		{
			// The stored page is 1-based while the pager is 0-based; false jumps there without
			// animation.
			int pageNum = GamePrefs.getAlbumShowPage();
			pager.setCurrentItem(pageNum - 1, false);
			updatePageText(pageNum);
			updateButtons(pageNum);
		}
		// Rare entries are left out. Integer division rounds down. For example, 12 ordinary entries
		// give 12*100/25 = 48.
		int percent = albumList != null ? (albumList.size() - rareAlbumList.size()) * 100 / TOTAL_ANIMAL_COUNT : 0;
		percentView.setText(String.valueOf(percent));
		// リスナー登録
		view.findViewById(R.id.imageButtonHelp).setOnClickListener(buttonClickListener);
		prevButton.setOnClickListener(buttonClickListener);
		nextButton.setOnClickListener(buttonClickListener);
	}


	/**
	 * レイアウト調整
	 */
	private void layoutViews(View v) {
		// Every size below is derived from the screen width through scaleBy640, and heights follow
		// each drawable's own aspect ratio.
		Point screenSize = LayoutUtil.getDisplaySize(getActivity());

		// 背景(上枠)
		ImageView bgView = (ImageView)v.findViewById(R.id.bgView);
		Drawable bgDraw = bgView.getDrawable();
		int bgHeight = bgDraw.getIntrinsicHeight();
		int bgWidth = bgDraw.getIntrinsicWidth();
		// Fills the screen width and keeps the drawable's aspect ratio; a 640 by 200 image on a
		// 1080-wide screen gets height 200*1080/640 = 337.
		int scaledBgHeight = (int)(((float)(bgHeight * screenSize.x))/bgWidth);
		LayoutUtil.setSize(bgView, screenSize.x, scaledBgHeight);
		
		// ヘッダー(ヘルプボタン枠)
		View header = v.findViewById(R.id.header);
		LayoutUtil.setHeight(header, (int)LayoutUtils.scaleBy640(screenSize.x, 88.0f));
		int sideMargin = (int)LayoutUtils.scaleBy640(screenSize.x, 26.0f);
		LayoutUtil.setRelativeMargins(header, sideMargin, -1, sideMargin, -1);
		
		// タイトル
		ImageView title = (ImageView)v.findViewById(R.id.titleView);
		float titleWidth = LayoutUtils.scaleBy640(screenSize.x, 160.0f);
		LayoutUtil.setSize(title, (int)titleWidth
				, (int)(title.getDrawable().getIntrinsicHeight()*titleWidth/title.getDrawable().getIntrinsicWidth()));
		
		// ヘルプボタン
		ImageButton helpButton = (ImageButton)v.findViewById(R.id.imageButtonHelp);
		float size = LayoutUtils.scaleBy640(screenSize.x, 80.0f);
		LayoutUtil.setSize(helpButton, (int)size, (int)size);
		
		// 達成率ラベル
		View completeContainer = v.findViewById(R.id.completeContainer);
		float scaleWidth = LayoutUtils.scaleBy640(screenSize.x, 588.0f);
		int scaleHeight = (int)(completeContainer.getBackground().getIntrinsicHeight()*scaleWidth/completeContainer.getBackground().getIntrinsicWidth()); 
		LayoutUtil.setSize(completeContainer, (int)scaleWidth, scaleHeight);
		
		ImageView completeText = (ImageView)v.findViewById(R.id.imageViewCompleteText);
		scaleWidth = LayoutUtils.scaleBy640(screenSize.x, 370.0f);
		scaleHeight = (int)(completeText.getDrawable().getIntrinsicHeight()*scaleWidth/completeText.getDrawable().getIntrinsicWidth()); 
		LayoutUtil.setSize(completeText, (int)scaleWidth, scaleHeight);
		
		TextView textView = (TextView)v.findViewById(R.id.textViewPercent);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.scaleBy640(screenSize.x, 40.0f));
		
		ImageView percentMark = (ImageView)v.findViewById(R.id.imageViewPercent);
		scaleWidth = LayoutUtils.scaleBy640(screenSize.x, 36.0f);
		scaleHeight = (int)(percentMark.getDrawable().getIntrinsicHeight()*scaleWidth/percentMark.getDrawable().getIntrinsicWidth()); 
		LayoutUtil.setSize(percentMark, (int)scaleWidth, scaleHeight);
		
		// ページ番号部分
		ImageButton pageButton = (ImageButton)v.findViewById(R.id.prevPageBtn);
		scaleWidth = LayoutUtils.scaleBy640(screenSize.x, 80.0f);
		LayoutUtil.setSize(pageButton, (int)scaleWidth, (int)scaleWidth);
		

		
		// The next button reuses scaleWidth from the previous button, so both are the same square.
		pageButton = (ImageButton)v.findViewById(R.id.nextPageBtn);
		LayoutUtil.setSize(pageButton, (int)scaleWidth, (int)scaleWidth);
		
		textView = (TextView)v.findViewById(R.id.pageNumView);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.scaleBy640(screenSize.x, 34.0f));
		
		// ページコンテナー
		View pageContainer = v.findViewById(R.id.pageContainer);
		sideMargin = (int)LayoutUtils.scaleBy640(screenSize.x, 26.0f);
		int bottomMargin = (int)LayoutUtils.scaleBy640(screenSize.x, 120.0f);
		LayoutUtil.setRelativeMargins(pageContainer, sideMargin, -1, sideMargin, bottomMargin);
	}
	
	/**
	 * Builds the tag under which the support library's FragmentPagerAdapter stores page fragments,
	 * from the pager's id and the 0-based page index. Returns null when there is no pager or no
	 * such fragment.
	 */
	private Fragment findPageFragment(int pageIndex) {
		Fragment fragment = null;
		if ( pager != null ) {
			String name = String.format(Locale.getDefault(), "android:switcher:%d:%d", pager.getId(), pageIndex);
			fragment = getChildFragmentManager().findFragmentByTag(name);
			
		}
		return fragment;
	}
	
	public static AlbumFragment newInstance() {
		AlbumFragment fragment = new AlbumFragment();
		return fragment;
	}
}

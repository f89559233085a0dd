/*
 * Shows the achievement list. setAchievements groups raw achievement data into a two-level
 * SparseArray, keyed first by group type and then by type within the group, and an
 * AchievementAdapter built from this fragment backs the list. The header, title and help button
 * are scaled from the display width, and help taps go to HelpButtonListener.
 */
package jp.co.telvivio.growtree.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.constants.ViewNames;
import jp.co.telvivio.growtree.core.GetAchieveData;
import jp.co.telvivio.growtree.core.GetAchieveDataNative;
import jp.co.telvivio.growtree.game.LayoutUtils;
import jp.co.telvivio.rollingzombie.R;

public class TrophyFragment extends BaseInfoFragment {

	public static String TAG = TrophyFragment.class.getName();

	private ListView trophyList;

	/**
	 * Maps groupType to typeInGroup to data; null until setAchievements is called.
	 */
	SparseArray<SparseArray<GetAchieveDataNative>> achievementsByGroup;
	
	/** レイアウト拡縮 */
	float titleScale;
	
	/** ボタン押下処理 */
	private final View.OnClickListener clickListener = new HelpButtonListener(this);
	
	public static TrophyFragment newInstance() {
		TrophyFragment fragment = new TrophyFragment();
		return fragment;
	}
	
	@Override
	public String getFragmentTag() { return TAG; }
	
	public void setAchievements(GetAchieveData[] datas) {
		 // Each call rebuilds the map from scratch. An entry with the same group and type as an
		 // earlier one replaces it, and an empty array leaves an empty map.
		 achievementsByGroup = new SparseArray();
		 
		 for (int i = 0; i <  datas.length; i++) {
			GetAchieveDataNative data = 
				new GetAchieveDataNative( datas[i] );

			int groupType = data.getGroupType();
			
			int typeInGroup = data.getTypeInGroup();
			
			SparseArray subGroup = achievementsByGroup.get(groupType);
			// A sub-group is created on the first achievement of each group type.
			if ( subGroup == null ) {
				subGroup = new SparseArray();
				achievementsByGroup.put(groupType, subGroup);
			}

			subGroup.put(typeInGroup, data);
		 }
	}
	
		@Override
		public View onCreateView(LayoutInflater inflater,
		        ViewGroup container,
		        Bundle savedInstanceState) {

		    return inflater.inflate(R.layout.fragment_trophy, container, false);
		}
		
		@Override
		public void onStart() {
			super.onStart();
			
			Tracker easyTracker = EasyTracker.getTracker();
			// Reports this screen to Google Analytics and dispatches it at once.
			easyTracker.sendView(ViewNames.trophyViewName);
			
			// Google Analytics
			EasyTracker.getInstance().dispatch();
		}
		
		
		
		@Override
	    public void onViewCreated(View view, Bundle savedInstanceState) {
	        super.onViewCreated(view, savedInstanceState);
	    	
	        LayoutUtil.setMotionEventSplitting(view, false);
	        
	        Point displaySize = LayoutUtil.getDisplaySize(getActivity().getApplicationContext());

			// Example: with titleScale 1.5 the header is 132 px high, the title 240 x 120 and the
			// help button 120 x 120, with its padding scaled by the same factor.
			titleScale = LayoutUtils.scaleByWidth(displaySize.x);
			
			// 画面解像度に従って、ヘッダを拡縮する。
			ViewGroup header = (ViewGroup)view.findViewById(R.id.header);
			LayoutUtil.setHeight(header, (int)(titleScale * 88));
			
			ImageView imageViewTitle = (ImageView)view.findViewById(R.id.imageViewTitle);
			LayoutUtil.setSize(imageViewTitle, (int)(titleScale * 160), (int)(titleScale * 80));
	        
	        ImageButton helpBtn = (ImageButton)view.findViewById(R.id.imageButtonHelp);
	         
	         helpBtn.setOnClickListener(clickListener);
	         LayoutUtil.scalePadding(helpBtn, titleScale);
	         LayoutUtil.setSize(helpBtn, (int)(80 * titleScale), (int)(80 * titleScale));
			
	         AchievementAdapter adapter = new AchievementAdapter(this);
	         
	         trophyList = (ListView)view.findViewById(R.id.listView);
	         trophyList.setFocusable(true);
	         trophyList.setItemsCanFocus(true);
	         trophyList.setAnimationCacheEnabled(false);
	         trophyList.setScrollingCacheEnabled(false);
	         trophyList.setAdapter(adapter);
	         trophyList.setClickable(true);
		}
		
}

/*
 * Flattens the trophy fragment's two-level SparseArray of achievements into one list: a section
 * header for each group, followed by that group's achievements. getCount and locate walk the
 * groups in the same key order. locate turns a list position into a 1-based group number plus
 * either -1 for the header or a 1-based child number. getView reuses a recycled row only when its
 * tag holder matches the row kind; otherwise it inflates and scales a new row. It then fills the
 * row from the achievement data or the group title. Every row is disabled, so the list only
 * displays.
 */
package jp.co.telvivio.growtree.fragment;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvivio.ui.LayoutUtil;
import jp.co.telvivio.growtree.core.GetAchieveDataNative;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.rollingzombie.R;

class AchievementAdapter extends BaseAdapter {

	/**
	 * Application context, used for string and resource lookups when rows are bound.
	 */
	private Context context;
	private LayoutInflater inflater;
	final TrophyFragment fragment;
	
	public AchievementAdapter(TrophyFragment _fragment) {
		super();

		fragment = _fragment;
		Activity activity = fragment.getActivity();
		context = activity.getApplicationContext();
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Maps a flat position to a group and a child. Example with groups of sizes 2 and 3: at
	 * position 4, group one covers header 0 and children 1 to 2, so off becomes 3. In group two,
	 * begin is 4 and end is 7, giving group 2, child 4-4+1 = 1. Returns null when the position
	 * lies past the last row.
	 */
	private AdapterPosition locate(int index) {
		final SparseArray<SparseArray<GetAchieveDataNative>> array = fragment.achievementsByGroup;
		AdapterPosition result = new AdapterPosition(this);
		int off = 0;
		final int N = array.size();
		for ( int i = 0; i < N; ++i ) {
			SparseArray<GetAchieveDataNative> group = array.get(array.keyAt(i));
			if ( off == index ) {
				result.group = i+1;
				result.child = -1;
				return result;
			}
			int begin = off+1;
			int end = begin + group.size();
			if ( begin <= index && index < end ) {
				result.group = i+1;
				result.child = index-begin+1;
				return result;
			}
			off = end;
		}
		return null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 位置の算出
		AdapterPosition pos = locate(position);
		
		// ビューが未生成か不適切な場合
		View row = null;
		if ( convertView != null ) {
			Object holder = convertView.getTag();
			// A recycled row is kept only if its holder type matches the row kind, because the
			// casts below assume the matching holder.
			if ( holder != null && pos.child >= 0 && holder instanceof TrophyCellHolder ) {
				row = convertView;
			} else if ( holder != null && pos.child < 0 && holder instanceof SectionHolder ) {
				row = convertView;
			}
		}
		
		if ( row == null && pos.child >= 0 ) {
			// trophycellビューの生成
			TrophyCellHolder holder;
			row = inflater.inflate(R.layout.layout_trophycell, null, false);
			holder = new TrophyCellHolder(this);
			row.setTag(holder);
			
			holder.titleView = (TextView) row.findViewById(R.id.titleView);
			holder.imageView = (ImageView) row.findViewById(R.id.imageViewTrophy);
			
			// Sizes follow titleScale; at 0.5 the trophy image becomes 50 by 50 and the background
			// 300 by 64.
			LayoutUtil.scaleTextSize(holder.titleView, fragment.titleScale);
			LayoutUtil.setSize(holder.imageView, (int)(100.0f*fragment.titleScale), (int)(100.0f*fragment.titleScale));
			LayoutUtil.setSize(row.findViewById(R.id.bgView), (int)(600.0f*fragment.titleScale), (int)(128.0f*fragment.titleScale));
			LayoutUtil.scalePadding(row, fragment.titleScale);
		} else if ( row == null && pos.child < 0 ) {
			// 見出しビューの生成
			SectionHolder holder;
			row = inflater.inflate(R.layout.layout_trophysection, null, false);
			holder = new SectionHolder(this);
			row.setTag(holder);

			holder.titleView = (TextView) row.findViewById(R.id.titleView);
			LayoutUtil.scaleTextSize(holder.titleView, fragment.titleScale);
			LayoutUtil.setSize(row.findViewById(R.id.bgView), (int)(600.0f*fragment.titleScale), (int)(44.0f*fragment.titleScale));
		}
		
		if ( pos.child >= 0 ) {
			TrophyCellHolder holder = (TrophyCellHolder) row.getTag();
			GetAchieveDataNative achievement = getAchievement(pos);
			// タイトル設定
			holder.titleView.setText(ResourceUtils.buildAchievementDetail(context
					, achievement.isHide(), achievement.getGroupType(), achievement.getCondition(), achievement.isReleased(), achievement.getTreeType()));
			
			int imageId = achievement.isReleased() ? ResourceUtils.getAchievementDrawableId(achievement.getTrophyType()) : R.drawable.achievement_none;
			holder.imageView.setImageResource(imageId);
		} else if ( pos.child < 0 ) {
			SectionHolder holder = (SectionHolder)row.getTag();
			// pos.group is used here as a key, so this relies on the groups being keyed by their
			// 1-based position.
			SparseArray<GetAchieveDataNative> group = fragment.achievementsByGroup.get(pos.group);
			// allHide stays true only when every achievement in the group is hidden, or when the
			// group is empty; the first visible one ends the loop.
			boolean allHide = true;
			int N = group.size();
			for ( int i = 0; i < N; ++i ) {
				allHide = group.get(group.keyAt(i)).isHide();
				if ( ! allHide ) {
					break;
				}
			}
			// Otherwise the title resource is looked up by a name built from the group number;
			// group 2 reads IDS_LBL_ACHIEVEMENT_TITLE_2.
			String name = allHide ? context.getString(R.string.IDS_LBL_ACHIEVEMENT_DETAIL_10_SUB)
					: ResourceUtils.getStringByName(context, String.format("IDS_LBL_ACHIEVEMENT_TITLE_%d", pos.group));
			
			// 見出しの設定
			holder.titleView.setText(name);
			return row;
		}
		return row;
	}

	/**
	 * Both lookups are by key, so children must be keyed 1 to size to match the numbers locate
	 * produces.
	 */
	private GetAchieveDataNative getAchievement(AdapterPosition pos) {
		SparseArray<GetAchieveDataNative> group =  fragment.achievementsByGroup.get(pos.group);
		return group.get(pos.child);
	}

	@Override
	public int getCount() {
		// Counts one header row plus each achievement for every group; groups of sizes 2 and 3
		// give 7.
		final SparseArray<SparseArray<GetAchieveDataNative>> array = fragment.achievementsByGroup;
		int count = 0;
		final int N = array.size();
		for ( int i = 0; i < N; ++i ) {
			SparseArray<GetAchieveDataNative> group = array.get(array.keyAt(i));
			// 見出し分を追加
			count += 1;
			count += group.size();
		}
		return count;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disables every row, so none can be selected or clicked.
		return false;
	}

	
}

/*
 * Feeds TrophyDialog's list from its trophies field, casting each element to GetAchieveDataNative.
 * A row's text comes from ResourceUtils.buildAchievementDetail, using the trophy's hidden, group,
 * condition, released and tree values. Its image is a placeholder until the trophy is released,
 * after which the trophy type picks the drawable. Rows reuse inflated views through a
 * TrophyViewHolder in the view tag. isEnabled returns false for every position, so no row can be
 * selected.
 */
package jp.co.telvivio.growtree.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvivio.growtree.core.GetAchieveDataNative;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.rollingzombie.R;

class TrophyAdapter extends BaseAdapter {
    final TrophyDialog dialog;
    private Context context;
    private LayoutInflater inflater;

    public TrophyAdapter(TrophyDialog dialog) {
        super();
        this.dialog = dialog;

        Activity activity = dialog.getActivity();
        // Text is built with the application context, and the activity is used only to obtain the
        // inflater.
        this.context = activity.getApplicationContext();
        this.inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    public int getCount() {
        // Unlike the present adapter, there is no null check here, so trophies must be set before
        // the list asks for a count.
        return this.dialog.trophies.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.layout_newtrophycell, null, false);

            TrophyViewHolder viewHolder = new TrophyViewHolder();
            view.setTag(viewHolder);

            viewHolder.titleView = ((TextView) view.findViewById(R.id.titleView));
            viewHolder.trophyImage = ((ImageView) view.findViewById(R.id.imageViewTrophy));
        }
        // The holder is read back from the tag on both paths, so fresh and recycled rows are
        // filled the same way.
        TrophyViewHolder holder = (TrophyViewHolder) view.getTag();
        GetAchieveDataNative trophy = (GetAchieveDataNative) this.dialog.trophies.get(position);
        String text = ResourceUtils.buildAchievementDetail(this.context, trophy.isHide(),
                trophy.getGroupType(), trophy.getCondition(), trophy.isReleased(), trophy.getTreeType());
        holder.titleView.setText(text);
        // An unreleased trophy always shows achievement_none, whatever its trophy type.
        int img = R.drawable.achievement_none;
        if (trophy.isReleased()) {
            img = ResourceUtils.getAchievementDrawableId(trophy.getTrophyType());
        }
        holder.trophyImage.setImageResource(img);

        return view;
    }

    public boolean isEnabled(int position) {
        return false;
    }
}

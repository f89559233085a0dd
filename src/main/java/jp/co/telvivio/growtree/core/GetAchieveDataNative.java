/*
 * Serializable, detached copy of a GetAchieveData. The constructor pulls seven ints from its
 * nested AchieveData and two flags from the outer record, and the getters return those stored
 * values without touching native code.
 */
package jp.co.telvivio.growtree.core;

import java.io.Serializable;

public class GetAchieveDataNative implements Serializable {
	private static final long serialVersionUID = 292308540495769101L;
	private int mDPoint;
	private int mGroupType;
	private int mCondition;
	private int mTreeType;
	private int mTrophyType;
	private int mType;
	private int mTypeInGroup;

	private boolean mHide;
	private boolean mIsReleased;

	/**
	 * data must be non-null, and its getAchieveData must return a non-null AchieveData; otherwise
	 * the cast or the first getter throws.
	 */
	public GetAchieveDataNative(GetAchieveData data) {
		AchieveData achieveData = (AchieveData) data.getAchieveData();
		mDPoint = achieveData.getDPoint();
		mGroupType = achieveData.getGroupType();
		mCondition = achieveData.getCondition();
		mTreeType = achieveData.getTreeType();
		mTrophyType = achieveData.getTrophyType();
		mType = achieveData.getType();
		mTypeInGroup = achieveData.getTypeInGroup();
		// The two flags come from the outer record, not from the nested achievement.
		mHide = data.getHide();
		mIsReleased = data.getIsReleased();
	}

	public int getCondition() {
		return this.mCondition;
	}

	public int getDPoint() {
		return this.mDPoint;
	}

	public int getGroupType() {
		return this.mGroupType;
	}

	public int getTreeType() {
		return this.mTreeType;
	}

	public int getTrophyType() {
		return this.mTrophyType;
	}

	public int getType() {
		return this.mType;
	}

	public int getTypeInGroup() {
		return this.mTypeInGroup;
	}

	/**
	 * Exposes the stored hide flag under an is-style name.
	 */
	public boolean isHide() {
		return mHide;
	}

	public boolean isReleased() {
		return mIsReleased;
	}

}

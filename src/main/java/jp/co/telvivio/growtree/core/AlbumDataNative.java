/*
 * Serializable snapshot of an AlbumData. The constructor copies its four int values once, and the
 * getters then return those copies with no native calls. Later changes to the AlbumData are not
 * reflected here.
 */
package jp.co.telvivio.growtree.core;

import java.io.Serializable;

public class AlbumDataNative implements Serializable {
	private static final long serialVersionUID = -3299600849228384458L;
	/**
	 * Plain ints, so the snapshot keeps no native address and can be serialized.
	 */
	private int mCount;
	private int mNutsCount;
	private int mTreeType;
	private int mType;

	/**
	 * data must be non-null. Each field is read through one JNI getter at construction time.
	 */
	public AlbumDataNative(AlbumData data) {
		mCount = data.getCount();
		mNutsCount = data.getNutsCount();
		mTreeType = data.getTreeType();
		mType = data.getType();
	}

	public int getCount() {
		return mCount;
	}

	public int getNutsCount() {
		return mNutsCount;
	}

	public int getTreeType() {
		return mTreeType;
	}

	public int getType() {
		return mType;
	}

}

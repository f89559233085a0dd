/*
 * Base for the app's fragments. It logs every lifecycle callback under the tag FragmentLog,
 * prefixed with the subclass name. If the hosting activity implements FragmentListener, it also
 * passes the view-created, started, resumed and paused events on to it after the framework's own
 * handling. The listener is captured in onAttach and cleared in onDetach, so notices go out only
 * while the fragment is attached. Static helpers find fragments by container ID or tag, and
 * replaceWith swaps one in under the subclass's getFragmentTag, which is the string findByTag
 * later matches.
 */
package jp.co.telvivio.growtree.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.telvivio.ui.DebugLog;

/**
 * フラグメントの基底クラス
 * 
 */
public abstract class BaseFragment extends Fragment{	
	/** 状態監視リスナー */
	private FragmentListener listener;

	/**
	 * フラグメントマネージャと追加したIDから抜き出します。
	 * 
	 * @param fm
	 *            フラグメントマネージャ
	 * @param id
	 *            コンテナID
	 * @return フラグメント
	 */
	public static BaseFragment findById(FragmentManager fm, int id) {
		Fragment fragment = fm.findFragmentById(id);
		// A fragment of another class in the slot gives null, just as an empty slot does.
		if (fragment != null && fragment instanceof BaseFragment) {
			return (BaseFragment) fragment;
		}
		return null;
	}

	/**
	 * フラグメントマネージャとタグから抜き出します。
	 * 
	 * @param fm
	 *            フラグメントマネージャ
	 * @param tag
	 *            タグ
	 * @return フラグメント
	 */
	public static BaseFragment findByTag(FragmentManager fm, String tag) {
		Fragment fragment = fm.findFragmentByTag(tag);
		if (fragment != null && fragment instanceof BaseFragment) {
			return (BaseFragment) fragment;
		}
		return null;
	}

	/**
	 * フラグメントを入れ替えます。
	 * 
	 * @param fm
	 * @param containerId
	 * @param fragment
	 * @param addToBackStack
	 */
	public static void replaceWith(FragmentManager fm, int containerId, BaseFragment fragment,
			boolean addToBackStack) {
		FragmentTransaction ft = fm.beginTransaction();
		// Registering under getFragmentTag lets findByTag find this fragment later by the same
		// string.
		ft.replace(containerId, fragment, fragment.getFragmentTag());
		if (addToBackStack) {
			// With this entry, pressing back undoes the replace; without it, back does not bring
			// the previous fragment back.
			ft.addToBackStack(null);
		}
		// commit runs the transaction later rather than at once, so findById or findByTag called
		// right after may not see the new fragment yet.
		ft.commit();
	}

	/**
	 * 自身のタグ
	 * 
	 * @return
	 */
	public abstract String getFragmentTag();

	/**
	 * ログ
	 * 
	 * @param msg
	 */
	private void log(String msg) {
		String tag = "FragmentLog";
		DebugLog.logDebug(tag, getClass().getSimpleName() + ":" + msg);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		log("onActivityCreated");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		log("onAttach");
		// The cast is the only check on the activity. When it fails, listener keeps its earlier
		// value, which is null at first and is reset to null in onDetach.
		try {
			listener = (FragmentListener) activity;
		} catch (ClassCastException e) {
			// アクティビティがリスナーを実装していない場合は通知しない
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log("onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		log("onCreateView");
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		log("onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		log("onDestroyView");
	}

	@Override
	public void onDetach() {
		// Dropping the reference here means the fragment neither keeps nor notifies an activity it
		// is leaving.
		listener = null;
		super.onDetach();
		log("onDetach");
	}

	@Override
	public void onPause() {
		super.onPause();
		log("onPause");
		if (listener != null) {
			listener.onFragmentPaused(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		log("onResume");
		if (listener != null) {
			listener.onFragmentResumed(this);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		log("onStart");
		if (listener != null) {
			listener.onFragmentStarted(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// onStop is only logged, because the listener has no stop notice.
		log("onStop");
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		log("onViewCreated");
		if (listener != null) {
			// Subclasses that call super first, as the album page does, notify the listener before
			// their own view setup runs.
			listener.onFragmentViewCreated(this);
		}
	}
}

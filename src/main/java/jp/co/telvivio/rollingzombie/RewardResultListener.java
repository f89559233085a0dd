/*
 * Handles a reward check. Only when resultCode is 0 and point is positive does it play a sound,
 * credit the points, pause the engine and show the reward dialog; message is ignored.
 */
package jp.co.telvivio.rollingzombie;

import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rewardcheck.ResultListener;

class RewardResultListener implements ResultListener {

	final MainActivity activity;
	RewardResultListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(int resultCode, int point, String message) {
		if (resultCode == 0) {
			if (point > 0) {
			
				SoundManager.getInstance().play(2);
				// 報酬を取得した、
				activity.growTree.AddDPoint(point);
				activity.growTree.Pause();
				// ダイアログを表示する。
				activity.showRewardDialog(point);
			}
		}
	}

}

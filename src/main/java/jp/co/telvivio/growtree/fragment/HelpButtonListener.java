/*
 * Opens the help screen from the trophy screen's help button by replacing the main fragment
 * container; any other view only plays the sound.
 */
package jp.co.telvivio.growtree.fragment;

import android.view.View;

import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class HelpButtonListener implements View.OnClickListener {
	
	final TrophyFragment fragment;
	
	HelpButtonListener(TrophyFragment _fragment) {
		fragment = _fragment;
	}
	
	@Override
	public void onClick(View v) {
		SoundManager.getInstance().play(4);
		switch( v.getId() ) {
		case R.id.imageButtonHelp:
			{
				HelpFragment helpFragment = HelpFragment.newInstance();
				BaseFragment.replaceWith(fragment.getFragmentManager(), R.id.fragmentContainer, helpFragment, true);
			}
			break;
		}
	}
}

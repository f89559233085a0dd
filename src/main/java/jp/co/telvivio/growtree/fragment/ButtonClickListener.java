/*
 * Handles the album screen's help, previous and next buttons, playing a sound on each click.
 */
package jp.co.telvivio.growtree.fragment;

import android.view.View;

import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class ButtonClickListener implements View.OnClickListener {
	
	final AlbumFragment fragment;
	
	ButtonClickListener(AlbumFragment _fragment) {
		fragment = _fragment;
	}
	
	@Override
	public void onClick(View v) {
		SoundManager.getInstance().play(4);
		switch(v.getId()) {
		// ヘルプ
        case R.id.imageButtonHelp:
        	{
				HelpFragment helpFragment = HelpFragment.newInstance();
				// Replaces the main container's content with the help screen.
				BaseFragment.replaceWith(fragment.getFragmentManager(), R.id.fragmentContainer, helpFragment, true);
        	}
			break;
        case R.id.prevPageBtn:
        	// Pager indexes are 0-based. The page moves only when the target page exists, so page
        	// 0 has no previous page and the last page has no next.
        	if ( fragment.pager != null ) {
        		int newPage = fragment.pager.getCurrentItem()-1;
        		if ( newPage >= 0 ) {
	        		fragment.pager.setCurrentItem(newPage, true);
	        	}
        	}
        	break;
        case R.id.nextPageBtn:
        	if ( fragment.pager != null ) {
        		int newPage = fragment.pager.getCurrentItem()+1;
        		if ( fragment.getPageCount() > newPage ) {
        			fragment.pager.setCurrentItem(newPage, true);
        		}
        	}
        	break;
		}
	}
	
}

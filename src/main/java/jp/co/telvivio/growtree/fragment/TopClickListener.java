/*
 * Handles every tap on the title screen for its TopFragment. Info and Help play sound 4 and
 * replace the fragment container. The sound button toggles sound and refreshes the icon. The root
 * view starts the game once the policy is accepted, and otherwise opens the agreement dialog,
 * whose results go to TopFragment.onDialogResult.
 */
package jp.co.telvivio.growtree.fragment;

import android.view.View;

import jp.co.telvivio.growtree.dialog.AgreementDialog;
import jp.co.telvivio.growtree.network.GamePrefs;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class TopClickListener implements View.OnClickListener {
	final TopFragment owner;
	
	TopClickListener(TopFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButtonInfo:
			{
				SoundManager.getInstance().play(4);
				
				InfoFragment fragment = InfoFragment.newInstance();
				BaseFragment.replaceWith(owner.getFragmentManager(),
						R.id.fragmentContainer, 
						fragment, true);
			}
			break;
			
		case R.id.imageButtonHelp:
			{
				SoundManager.getInstance().play(4);
				
				HelpFragment fragment = HelpFragment.newInstance();
				BaseFragment.replaceWith(owner.getFragmentManager(),
						R.id.fragmentContainer, 
						fragment, true);
			}
			break;
				
		case R.id.imageButtonSound:
			
			// The click sound plays only when toggleSound returns true.
			if ( GamePrefs.toggleSound() ) {
				SoundManager.getInstance().play(4);
			}
		
			owner.updateSoundIcon();

		break;

		case R.id.viewGroupRoot:

			if ( GamePrefs.isPolicyEnd() ) { 
				// transitioning blocks a second replace from a double tap; TopFragment clears it
				// in onResume.
				if (!owner.transitioning ) {
					owner.transitioning = true;
					
					SoundManager.getInstance().play(1);
					
					GameFragment game = GameFragment.newInstance();
					BaseFragment.replaceWith(owner.getFragmentManager(),
							R.id.fragmentContainer, 
							game, true);
				}

			} else if (!owner.hasStartDialog()) {
				// Show Dialog
				SoundManager.getInstance().play(1);

				// hasStartDialog above keeps a second agreement dialog from being stacked.
				AgreementDialog agreementDialog = AgreementDialog.newInstance();
				agreementDialog.showWithTarget(owner.getFragmentManager(),
						AgreementDialog.TAG, 
						owner, 0);
			}
			break;
		}
	}

}

/*
 * Handles the help screen's four buttons. Every click first plays sound 4. Three of the buttons
 * then open a URL taken from string resources through an ACTION_VIEW intent. The agreement button
 * instead shows a new AgreementPageDialog, targeted at the help fragment with request code 0.
 */
package jp.co.telvivio.growtree.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.co.telvivio.growtree.dialog.AgreementPageDialog;
import jp.co.telvivio.growtree.network.SoundManager;
import jp.co.telvivio.rollingzombie.R;

class HelpClickListener implements View.OnClickListener {
  final HelpFragment helpFragment;

  HelpClickListener(HelpFragment helpFragment) {
    this.helpFragment = helpFragment;
  }

  public void onClick(View view) {
    // The sound plays before the switch, so it sounds even for a view id that matches no case.
    SoundManager.getInstance().play(4);
    Uri uri;
    Intent intent;
    switch (view.getId()) {
    case R.id.imageButtonHelpPage:
      // The support, privacy and law cases differ only in which string resource supplies the URL,
      // and each reads it at click time.
      uri = Uri.parse(helpFragment.getActivity().getResources().getString(R.string.url_support));
      intent = new Intent(Intent.ACTION_VIEW, uri);
      helpFragment.getActivity().startActivity(intent);
      break;
    case R.id.buttonLinkAgreement:
      new AgreementPageDialog().showWithTarget(helpFragment.getFragmentManager(),
                                            AgreementPageDialog.TAG, helpFragment, 0);
      break;
    case R.id.buttonLinkPrivacy:
      uri = Uri.parse(helpFragment.getActivity().getResources().getString(R.string.url_privacy));
      intent = new Intent(Intent.ACTION_VIEW, uri);
      helpFragment.getActivity().startActivity(intent);
      break;
    case R.id.buttonLinkLaw:
      uri = Uri.parse(helpFragment.getActivity().getResources().getString(R.string.url_law));
      intent = new Intent(Intent.ACTION_VIEW, uri);
      helpFragment.getActivity().startActivity(intent);
      break;
    }

  }
}

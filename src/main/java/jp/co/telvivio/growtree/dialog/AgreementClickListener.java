/*
 * Routes clicks from the agreement dialog's three buttons to sendResult on that dialog: agree
 * reports 5, disagree 1 and preview 4, always with null data; any other view id is ignored.
 */
package jp.co.telvivio.growtree.dialog;

import android.view.View;

import jp.co.telvivio.rollingzombie.R;

class AgreementClickListener implements View.OnClickListener {

	final AgreementDialog dialog;

	AgreementClickListener(AgreementDialog dialog) {

		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.imageButtonAgree :
				this.dialog.sendResult(5, null);
				break;
			case R.id.imageButtonDiagree :
				this.dialog.sendResult(1, null);
				break;

			case R.id.imageButtonPreview :
				this.dialog.sendResult(4, null);
				break;
		}
	};
}

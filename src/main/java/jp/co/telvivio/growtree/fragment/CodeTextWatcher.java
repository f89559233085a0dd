/*
 * Only afterTextChanged acts: once an edit is applied it has InputCodeFragment recheck its send
 * button, so the check sees the final text; the other two callbacks do nothing.
 */
package jp.co.telvivio.growtree.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the send button of InputCodeFragment each time the code is edited.
 */
class CodeTextWatcher implements TextWatcher {

	final InputCodeFragment fragment;

	CodeTextWatcher(InputCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.updateSendButton();
	}
}

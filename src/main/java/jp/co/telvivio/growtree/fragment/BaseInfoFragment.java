/*
 * Abstract BaseFragment subtype that adds no behaviour; HelpFragment extends it.
 */
package jp.co.telvivio.growtree.fragment;

public abstract class BaseInfoFragment extends BaseFragment {

	public BaseInfoFragment() {
		super();
	}

}

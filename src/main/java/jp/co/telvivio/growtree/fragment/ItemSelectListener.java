package jp.co.telvivio.growtree.fragment;

/**
 * Receives the position picked in the given ShopFragment.
 */
public interface ItemSelectListener {

	public abstract void onItemSelected(ShopFragment source, int position);

}

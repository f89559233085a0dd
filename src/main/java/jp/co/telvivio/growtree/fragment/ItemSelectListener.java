package jp.co.telvivio.growtree.fragment;

/**
 * Receives the item type picked in the given ShopFragment.
 */
public interface ItemSelectListener {

	public abstract void onItemSelected(ShopFragment source, int itemType);

}

/*
 * Caches a present row's title and value text views between getView calls.
 */
package jp.co.telvivio.growtree.dialog;

import android.widget.TextView;

class PresentViewHolder {
	TextView titleText;
	TextView valueText;
}

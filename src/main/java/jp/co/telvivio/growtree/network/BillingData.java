/*
 * Holder for one billing item's strings. release sets every field to null, so the object holds no
 * strings afterwards.
 */
package jp.co.telvivio.growtree.network;

// 課金アイテム1件の情報（getSkuDetailsのDETAILS_LISTの1要素）
public class BillingData {
	public String sku;
	public String type;
	public String price;
	public String title;
	public String description;

	public void release() {
		sku = null;
		type = null;
		price = null;
		title = null;
		description = null;
	}
}

/*
 * Holds the purchasable product ids, the dpoint each one grants and a test switch, all as static
 * fields that can be changed.
 */
package jp.co.telvivio.growtree.constants;

/**
 * The dpoint each product credits ascends: 6 < 16 < 60 < 100 < 150.
 */
public class GameConstants {
	
	public static boolean testMode = false;
	public static String productId001  = "jp.co.telvivio.rollingzombie.product001";
	public static String productId002  = "jp.co.telvivio.rollingzombie.product002";
	public static String productId003  = "jp.co.telvivio.rollingzombie.product003";
	public static String productId004  = "jp.co.telvivio.rollingzombie.product004";
	public static String productId005  = "jp.co.telvivio.rollingzombie.product005";
	
	public static String testPurchasedId = "android.test.purchased";
	
	/**
	 * Each productDpNNN is the dpoint for the productIdNNN with the same suffix.
	 */
	public static int productDp001 = 6;	
	
	public static int productDp002 = 16;
	public static int productDp003 = 60;
	public static int productDp004 = 100;
	public static int productDp005 = 150;
	
	/**
	 * testProductDp goes with testPurchasedId and equals productDp004.
	 */
	public static int testProductDp = 100;

}

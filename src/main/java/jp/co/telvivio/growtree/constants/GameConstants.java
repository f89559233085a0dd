package jp.co.telvivio.growtree.constants;

/**
 * Level limits ascend: 16 < 60 < 100 < 150.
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
	 * TutorialDialog formats its page count with a literal 6; keep both equal.
	 */
	public static int tutorialPageCount = 6;	
	
	public static int lowLevelLimit = 16;
	public static int midLevelLimit = 60;
	public static int highLevelLimit = 100;
	public static int maxLevelLimit = 150;
	
	public static int maxTreeCount = 100;

}

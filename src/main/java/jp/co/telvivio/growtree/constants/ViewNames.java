/*
 * Gathers the shared string names for screens, formatted event names and button labels as static
 * fields.
 */
package jp.co.telvivio.growtree.constants;

public class ViewNames {

	/**
	 * Plain screen names, used as they are with no formatting.
	 */
	public static String topViewName = "Top View";
	public static String helpViewName = "Help View";
	public static String infoViewName = "Info View";
	public static String epilogueViewName = "Epilogue View";
	public static String mainViewName = "Main View";
	
	public static String shopViewName = "Shop View";
	public static String addonViewName = "Addon View";
	public static String albumViewName = "Album View";
	public static String trophyViewName = "Trophy View";
	public static String inviteRootViewName = "Invite Root View";
	public static String inviteFriendViewName = "Invite Friend View";
	public static String inviteInputCodeViewName = "Invite InputCode View";
	public static String inviteReceivePresentViewName = "Invite ReceivePresent View";
	public static String agreementViewName = "Agreement View";
	public static String invitationViewName = "Invitation View";
	
	/**
	 * Format patterns take int arguments in order; for example String.format(treeTypeTreeLvFormat,
	 * 2, 3) gives "TreeType2_TreeLv3", and releaseTreeFormat with 4 gives "Release_Tree4".
	 */
	public static String treeTypeTreeLvFormat = "TreeType%d_TreeLv%d";
	public static String treeTypeFruitLvFormat = "TreeType%d_FruitLv%d";
	public static String releaseTreeFormat = "Release_Tree%d";
	public static String endingFormat = "Ending_%d";
	public static String useItemFormat = "Use_Item%d";
	public static String purchaseAddonFormat = "Purchase_Addon%d";
	public static String getAnimalFormat = "Get_Animal%d";
	/**
	 * Unlike the names around it, inputInviteCodeName has no placeholder, so it is used as it is.
	 */
	public static String inputInviteCodeName = "Input_InviteCode";
	public static String getPresentFormat = "Get_Present%d";
	public static String getTrophyFormat = "Get_Trophy%d";
	
	/**
	 * Fixed names for a button, a limit and the answers, none of which are formatted.
	 */
	public static String agreementDialogButton = "AgreementDialog_Button";
	
	public static String pointMax = "PointMax";
	
	public static String agree = "Agree";
	public static String disagree = "Disagree";
	public static String check = "Check";
}

/*
 * Runs the native core through CoreGame in a fresh temporary folder for each test and checks the
 * data its callbacks carry. The tests cover the nine callbacks and values of a new game's resume,
 * what each sub window receives, and how dpoint purchases are charged, limited and expired. They
 * also check that points, dpoint and tutorial progress are saved by Pause and Term and read back
 * by a new game in the same folder.
 */
package jp.co.telvivio.growtree.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The core's data as the screens get it (issue 8): resume, the sub windows, the shop, the save data. */
@RunWith(RobolectricTestRunner.class)
public class CoreDataTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void resumeSendsTheWholeStateOfANewGame() throws Exception {
		CoreGame g = new CoreGame(dir.getRoot());
		g.resume();
		// The list is compared whole, so an added, dropped or reordered resume callback fails
		// here.
		assertEquals(Arrays.asList("OnResumePossessedNutsDataArray", "OnResumeTreeDataArray", "OnResumeTreeAbilityDataArray",
				"OnResumeTreeDroped", "OnResumeAnimals", "OnResumeUsingItem", "OnResumePoint", "OnResumeDPoint", "OnResumeTutorial"), g.names());
		TreeData[] trees = (TreeData[]) g.arg("OnResumeTreeDataArray", 0);
		assertEquals(1, trees.length);
		assertEquals(1, trees[0].getType());
		// Index 2 is the third argument of the last OnResumeTreeDataArray, and a new game sends 1
		// there.
		assertEquals(1, g.arg("OnResumeTreeDataArray", 2));
		assertEquals(4, ((TreeAbilityData[]) trees[0].getAbilityDataArray()).length);
		TreeAbilityData[] abilities = (TreeAbilityData[]) g.arg("OnResumeTreeAbilityDataArray", 0);
		assertEquals(2, abilities.length);
		assertEquals(3, abilities[0].getType());
		assertEquals(1, abilities[0].getLevel());
		// This necessary experience of 10 matches the 10 starting points checked below, and
		// level-up is reported as enabled.
		assertEquals(10, abilities[0].getNecessaryEx());
		assertTrue(abilities[0].getLevelUpEnabled());
		assertEquals(5, ((NutsData[]) g.arg("OnResumePossessedNutsDataArray", 0)).length);
		assertEquals(0, ((DropData[]) g.arg("OnResumeTreeDroped", 0)).length);
		assertEquals(10L, g.arg("OnResumePoint", 0));
		assertEquals(0, g.arg("OnResumeDPoint", 0));
		assertEquals(1, g.arg("OnResumeTutorial", 0));
	}

	@Test
	public void subWindowsGetTheirDataBeforeOpenSubWindowReturns() throws Exception {
		CoreGame g = new CoreGame(dir.getRoot());
		g.core.OpenSubWindow(1);
		assertEquals(0, ((AlbumData[]) g.arg("OnOpenAlbum", 1)).length);
		g.core.OpenSubWindow(2);
		// Indexed by group type, so the 14 entries cover groups 0 to 13, and a group type above 13
		// throws.
		int[] perGroup = new int[14];
		for (GetAchieveData got : (GetAchieveData[]) g.arg("OnOpenAchievement", 0)) {
			AchieveData a = (AchieveData) got.getAchieveData();
			// The counter is increased before the comparison, so within each group typeInGroup
			// must run 1, 2, 3 in the order the array lists them.
			assertEquals(++perGroup[a.getGroupType()], a.getTypeInGroup());
			assertFalse(got.getIsReleased());
			// This holds only if every group 3 entry is hidden; for other groups both sides are
			// false whatever getHide returns.
			assertEquals(a.getGroupType() == 3, got.getHide() && a.getGroupType() == 3); // the acorn tree is not found yet
		}
		for (int group = 1; group <= 13; group++) {
			assertTrue(perGroup[group] > 0);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// writeObject needs GetAchieveData to be Serializable, and the copy read back must report
		// a pointer of 0.
		new ObjectOutputStream(bytes).writeObject(((GetAchieveData[]) g.arg("OnOpenAchievement", 0))[0]);
		Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(0, GetAchieveData.getCPtr((GetAchieveData) copy)); // the copy frees nothing of the original's
		g.core.OpenSubWindow(4);
		UseItemData[] items = (UseItemData[]) g.arg("OnOpenShop", 0);
		assertEquals(8, items.length);
		assertEquals(8, ((ItemData) items[7].getItemData()).getType());
		// A new game has 0 dpoint, and the first shop item is reported as not purchasable.
		assertFalse(items[0].getPurchaseValid());
		g.core.OpenSubWindow(5);
		assertEquals(false, g.arg("OnOpenAddon", 0));
	}

	@Test
	public void purchaseSpendsDPointUnderPriceAndLimitAndTheEffectRunsOut() throws Exception {
		CoreGame g = new CoreGame(dir.getRoot());
		g.core.AddDPoint(40);
		assertEquals(40, g.arg("OnDPointChanged", 0));
		g.core.PurchaseItem(4); // 5 dpoint, 3600 s
		// Argument 1 of OnPurchaseItem is the dpoint left: 40 − 5 = 35.
		assertEquals(35, g.arg("OnPurchaseItem", 1));
		// Item type 4 is at index 3 of the purchased array.
		UseItemData bought = ((UseItemData[]) g.arg("OnPurchaseItem", 0))[3];
		assertEquals(1, bought.getPurchaseCount());
		assertEquals(3600, bought.getSumEffectTime());
		assertEquals(4, ((ItemData) ((UseItemData[]) g.arg("OnUsingItem", 0))[0].getItemData()).getType());
		for (int i = 0; i < 3; i++) {
			g.core.PurchaseItem(5); // 10 dpoint, at most 3 times
		}
		// Three purchases of item 5 at 10 each: 35 − 30 = 5.
		assertEquals(5, g.arg("OnDPointChanged", 0));
		g.calls.clear();
		g.core.AddDPoint(20);
		g.core.PurchaseItem(5);
		g.core.AddDPoint(-20);
		g.core.PurchaseItem(7); // 8 dpoint
		// Only the two AddDPoint calls send callbacks. Item 5 is refused after its third purchase
		// even with 25 dpoint, and item 7 costs 8 with only 5 left, so refused purchases send
		// nothing.
		assertEquals(Arrays.asList("OnDPointChanged", "OnDPointChanged"), g.names());
		g.resume();
		// After 3599 of the item's 3600 seconds nothing has expired, and one more second expires
		// item type 4.
		g.pass(3599);
		assertNull(g.arg("OnExpireItem", 0));
		g.pass(1);
		assertEquals(4, ((ItemData) ((UseItemData[]) g.arg("OnExpireItem", 0))[0].getItemData()).getType());
	}

	@Test
	public void pointsAndDPointSurvivePauseAndReload() throws Exception {
		CoreGame g = new CoreGame(dir.getRoot());
		g.resume();
		g.core.AddDPoint(7);
		// Closing tutorial 1 makes the tree drop, and picking up that first drop takes the 10
		// starting points to 11.
		g.core.CloseTutorial(1);
		g.core.PickUpDropItem(((DropData[]) g.arg("OnTreeToDrop", 0))[0].getPositionId());
		// Pause must report success, and Term ends this core before a second CoreGame reloads the
		// same folder.
		assertTrue(g.core.Pause());
		g.core.Term();
		CoreGame h = new CoreGame(dir.getRoot());
		h.resume();
		assertEquals(11L, h.arg("OnResumePoint", 0));
		assertEquals(7, h.arg("OnResumeDPoint", 0));
		assertEquals(3, h.arg("OnResumeTutorial", 0));
	}
}

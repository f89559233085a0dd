/*
 * Plays the native core through CoreGame and checks the results. The tests follow the tutorial
 * from first leaf to first friend, and check that actions with nothing to act on or too little to
 * pay send no callbacks. They check that sped-up time fills each drop place once and brings
 * animals and sends them away, and that befriending leads to a new tree to choose. The last test
 * checks that completing the album under a small inline rule text first lifts the level cap and
 * then ends the game.
 */
package jp.co.telvivio.growtree.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Time passing and play (issue 9), driven by the shipped rule file. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void tutorialLeadsThroughLeafLevelUpNutsAndFriend() throws Exception {
		CoreGame g = new CoreGame(dir.getRoot());
		g.resume();
		g.calls.clear();
		// After the clear, two closes of tutorial 1 produce just a drop and tutorial 2, in that
		// order.
		g.core.CloseTutorial(1);
		g.core.CloseTutorial(1);
		assertEquals(Arrays.asList("OnTreeToDrop", "OnShowTutorial"), g.names());
		assertEquals(2, g.arg("OnShowTutorial", 0));
		DropData leaf = ((DropData[]) g.arg("OnTreeToDrop", 0))[0];
		assertEquals(1, leaf.getType());
		g.core.PickUpDropItem(leaf.getPositionId());
		assertEquals(11L, g.arg("OnPointChanged", 0));
		assertEquals(3, g.arg("OnShowTutorial", 0));

		g.core.RaiseTreeAbilityLevel(4);
		// Raising ability 4 costs 10 of the 11 points, leaving 1.
		assertEquals(1L, g.arg("OnPointChanged", 0));
		// Entry 1 of the abilities array is the one raised here, now at level 2 and needing 20.
		TreeAbilityData drop = ((TreeAbilityData[]) g.arg("OnTreeAbilitiesChanged", 0))[1];
		assertEquals(2, drop.getLevel());
		assertEquals(20, drop.getNecessaryEx());
		assertEquals(4, g.arg("OnShowTutorial", 0));
		DropData nuts = ((DropData[]) g.arg("OnTreeToDrop", 0))[0];
		assertEquals(2, nuts.getType());

		g.core.PickUpDropItem(nuts.getPositionId());
		// The nuts pickup puts one into the first nuts entry, and the friendship below spends it
		// back to 0.
		assertEquals(1, ((NutsData[]) g.arg("OnPossessedNutsDataChanged", 0))[0].getCount());
		assertEquals(5, g.arg("OnShowTutorial", 0));
		AnimalData animal = ((AnimalData[]) g.arg("OnComingAnimals", 0))[0];
		g.core.ApproachAnimal(animal.getPositionId());
		g.core.MakeFriendWithAnimal(animal.getPositionId());
		g.core.AwayFromAnimal();
		assertEquals(0, ((NutsData[]) g.arg("OnPossessedNutsDataChanged", 0))[0].getCount());
		assertEquals(1, ((AlbumData) g.arg("OnBecomeFriendsWithAnimal", 1)).getCount());
		AchieveData firstFriend = (AchieveData) ((GetAchieveData[]) g.arg("OnGetAchievements", 0))[0].getAchieveData();
		assertEquals(1, firstFriend.getGroupType());
		// Starting dpoint is 0, so after the first-friend achievement the total equals that
		// achievement's dpoint.
		assertEquals(firstFriend.getDPoint(), g.arg("OnDPointChanged", 0));
		assertEquals(6, g.arg("OnShowTutorial", 0));

		g.core.CloseTutorial(6);
		g.calls.clear();
		g.resume();
		// Once tutorial 6 is closed, a later resume sends no tutorial step at all.
		assertNull(g.arg("OnResumeTutorial", 0));
	}

	@Test
	public void emptyPlacesTooFewPointsAndMissingNutsChangeNothing() throws Exception {
		CoreGame g = new CoreGame(dir.getRoot());
		g.resume();
		g.core.RaiseTreeAbilityLevel(3); // 10 of the 10 points
		g.calls.clear();
		// With 0 points left, this raise, a pickup at position 7 where nothing has dropped, and
		// befriending an absent animal must all send no callbacks.
		g.core.RaiseTreeAbilityLevel(3);
		g.core.PickUpDropItem(7);
		g.core.MakeFriendWithAnimal(0);
		assertEquals(Collections.emptyList(), g.names());
		while (g.arg("OnComingAnimals", 0) == null) {
			g.pass(30);
		}
		AnimalData animal = ((AnimalData[]) g.arg("OnComingAnimals", 0))[0];
		// No nuts have been picked up, and befriending the arrived animal is refused.
		g.core.MakeFriendWithAnimal(animal.getPositionId());
		assertNull(g.arg("OnBecomeFriendsWithAnimal", 0));
	}

	@Test
	public void timeMakesTheTreeGrowDropAndDrawAnimals() throws Exception {
		CoreGame g = new CoreGame(dir.getRoot());
		g.resume();
		// At 60 times faster, the 30 one-second steps cover 1800 seconds of game time.
		g.core.SetTimesFaster(60);
		Set<Integer> places = new HashSet<>();
		for (int i = 0; i < 30; i++) {
			g.pass(1);
		}
		for (Object[] call : g.calls) {
			if (call[0].equals("OnTreeToDrop")) {
				for (DropData d : (DropData[]) call[1]) {
					// Set.add returns false for a position seen before, so a place dropped twice
					// fails, as does a position of 50 or above.
					assertTrue(places.add(d.getPositionId()) && d.getPositionId() < 50);
				}
			}
			if (call[0].equals("OnComingAnimals")) {
				assertTrue(((AnimalData[]) call[1])[0].getPositionId() < 3);
			}
		}
		assertEquals(20, places.size()); // the capacity at gradation 2 (1200 s of 1800)
		assertTrue(((TreeData) g.arg("OnTreeGradationChanged", 0)).getGradation() >= 1);
		assertNotNull(g.arg("OnGoAwayAnimals", 0));
	}

	@Test
	public void befriendingTheRulesAnimalFindsATreeThatCanBeChosen() throws Exception {
		CoreGame g = new CoreGame(dir.getRoot());
		g.resume();
		g.playUntil("OnFindNewTree");
		assertEquals(2, ((TreeData) g.arg("OnFindNewTree", 0)).getType());
		assertEquals(3, ((AnimalData) g.arg("OnFindNewTree", 1)).getType());
		// Tutorial 8 must be shown exactly once across the whole run.
		assertEquals(1, Collections.frequency(Arrays.asList(g.calls.stream().filter(c -> c[0].equals("OnShowTutorial")).map(c -> c[1]).toArray()), 8));
		Set<Integer> groups = new HashSet<>();
		for (Object[] call : g.calls) {
			for (int i = 0; call[0].equals("OnGetAchievements") && i < ((GetAchieveData[]) call[1]).length; i++) {
				groups.add(((AchieveData) ((GetAchieveData[]) call[1])[i].getAchieveData()).getGroupType());
			}
		}
		assertTrue(groups.contains(3)); // the acorn tree's first trophy comes with the tree
		// Choosing tree 2 resends the resume data: two trees, no animals, and a third argument of
		// 2 where a new game sent 1.
		g.core.ChoiseTreeToGrow(2);
		assertEquals(2, ((TreeData[]) g.arg("OnResumeTreeDataArray", 0)).length);
		assertEquals(1, g.arg("OnResumeTreeDataArray", 1));
		assertEquals(2, g.arg("OnResumeTreeDataArray", 2));
		assertEquals(0, ((AnimalData[]) g.arg("OnResumeAnimals", 0)).length);
	}

	@Test
	public void completingTheAlbumLiftsTheLevelCapThenEndsTheGame() throws Exception {
		// The rule text is given inline instead of the shipped file, and CoreGame writes it to
		// .rule before Init.
		CoreGame g = new CoreGame(dir.getRoot(), "INIT 10 1 1 999999\nTREE 1 0 1 1 1\nABILITY 2 10 0\nABILITY 3 100 0 5 5\nABILITY 4 1 0 5\n"
				+ "ANIMAL 1 0 1 1000 1 1\nANIMAL 26 0 1 1000 1 30\n");
		g.resume();
		assertEquals(-1L, ((TreeAbilityData[]) g.arg("OnResumeTreeAbilityDataArray", 0))[0].getNecessaryEx()); // at the cap
		g.playUntil("OnCompleteAnimalStateChanged");
		// The first call reports state 1, and entry 0 then needs 5 experience instead of -1.
		assertEquals(1, g.arg("OnCompleteAnimalStateChanged", 0));
		assertEquals(5L, ((TreeAbilityData[]) g.arg("OnTreeAbilitiesChanged", 0))[0].getNecessaryEx());
		// Clearing is needed because arg finds the last call and playUntil stops as soon as one
		// exists, so without it the second play would return at once.
		g.calls.clear();
		g.playUntil("OnCompleteAnimalStateChanged");
		assertEquals(2, g.arg("OnCompleteAnimalStateChanged", 0));
	}
}

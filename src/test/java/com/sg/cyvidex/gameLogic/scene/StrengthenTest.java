package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.GameHarness.*;
import static org.junit.Assert.assertEquals;

import com.sg.cyvidex.SaveRecord;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * Jobs 12 and 14: part 0 strengthened for 300 crystals, the next level (600) refused with the
 * crystal offer, refused too; the upgrade completes achievement 19 (200 crystals), whose badge on
 * the menu leads to its claim, saved with the upgrade.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StrengthenTest {

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void strengthenThenClaimItsAchievement() throws Exception {
		SaveRecord record = new SaveRecord();
		record.rank = 2;				// strengthen open, its tutorials seen
		record.teached[7] = record.teached[8] = record.teached[12] = record.teached[13] = true;
		record.showCg = record.showMagic = false;
		record.crystal = 800;
		startAtMenu(record);
		assertEquals("badge before", false, badge());

		tap("ui/menu.pack", "010");
		waitForScreen(GStrengthenPlane.class);
		tap("ui/strenthen_plane.pack", "048");	// level up part 0
		assertEquals("level 1, crystals 500, achievement 19 completed", "1, 500, true", part());
		tap("ui/strenthen_plane.pack", "048");	// 600 needed: the crystal offer
		waitFor("the crystal offer", buyWindow(true));
		tap("ui/erci.pack", "guanbi");
		assertEquals("购买失败！", nextGameToast());
		waitFor("the offer to close", buyWindow(false));
		assertEquals("level 1, crystals 500, achievement 19 completed", "1, 500, true", part());

		tap("ui/select_plane.pack", "006");
		waitForScreen(GMenu.class);
		assertEquals("badge after the upgrade", true, badge());
		tap("ui/menu.pack", "013-2");
		waitForScreen(GAchievement.class);
		for (int i = 0; i < 3; i++)		// scroll to row 19
			drag(200, 660, 200, 276, 8);
		tap("ui/achievement.pack", "018");
		assertEquals("获得宝石x200", nextGameToast());
		actor("ui/achievement.pack", "017");	// the row's claimed mark
		assertEquals("crystals", 700, (int) onGl(new Callable<Integer>() {
			@Override
			public Integer call() {
				return GPlayData.getCrystal();
			}
		}));
		SaveRecord saved = SaveRecord.read();
		assertEquals("saved: completed, awarded, crystals, part 0's level", "true true 700 1",
				saved.completed[19] + " " + saved.award[19] + " " + saved.crystal + " " + saved.upgrade[0]);
		tap("ui/select_plane.pack", "006");
		waitForScreen(GMenu.class);
		assertEquals("badge after the claim", false, badge());
	}

	/** Whether the menu shows the badge of unclaimed achievements. */
	static boolean badge() {
		return onGl(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GMenu.me.groupNotice != null && GMenu.me.groupNotice.getStage() != null;
			}
		});
	}

	/** Part 0's level, the crystals and achievement 19's completion. */
	static String part() {
		return onGl(new Callable<String>() {
			@Override
			public String call() {
				return GUpgradeData.getData(0).getLevel() + ", " + GPlayData.getCrystal() + ", "
						+ GAchieveData.getData(19).isCompleted();
			}
		});
	}
}

package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.GameHarness.*;
import static org.junit.Assert.assertEquals;

import com.sg.cyvidex.SaveRecord;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * Job 13: boss 2 chosen on easy, through the plane choice into its fight; the win leads back to
 * the boss choice, which shows the difficulty beaten; with achievement 3, hard is open too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BossModeTest {

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void bossTwoOnEasyWonAndRecorded() throws Exception {
		SaveRecord record = new SaveRecord();
		record.showCg = false;
		record.showMagic = false;
		record.rank = 2;				// boss mode open, boss 2 reached
		record.teached[13] = true;		// no story on the menu
		record.shield = 5;
		record.upgrade[1] = record.upgrade[2] = 5;	// wings and guns strengthened
		record.completed[3] = record.award[3] = true;	// achievement 3: every difficulty open
		startAtMenu(record);
		tap("ui/menu.pack", "008");
		waitForScreen(GSelectBoss.class);
		tap("ui/select_rank.pack", "017");		// boss 2
		tap("ui/select_plane.pack", "005");
		tap("ui/select_rank.pack", "043");		// easy
		waitForScreen(GSelectPlane.class);
		tap("ui/select_plane.pack", "005");
		waitForScreen(GMainScene.class);
		assertEquals("mode 1, boss 2, difficulty 0", onGl(new Callable<String>() {
			@Override
			public String call() {
				return "mode " + GMap.getGameMode() + ", boss " + GPlayData.getBossRank() + ", difficulty " + GMap.getDifficult();
			}
		}));
		waitForBoss(true);
		waitForBoss(false);
		waitForScreen(GSelectBoss.class);
		assertEquals("boss 2's difficulty", 1, (int) onGl(new Callable<Integer>() {
			@Override
			public Integer call() {
				return (int) GPlayData.getBossDiff(1);
			}
		}));
		actor("ui/select_rank.pack", "043-0");		// the boss's badge: easy beaten

		// achievement 3 opens a difficulty above the one beaten
		tap("ui/select_plane.pack", "005");
		tap("ui/select_rank.pack", "045");		// hard
		waitForScreen(GSelectPlane.class);
		assertEquals(2, GMap.getDifficult());
	}
}

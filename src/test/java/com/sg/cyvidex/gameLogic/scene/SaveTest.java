/*
 * Starts the game from a record with many fields set and checks, on the GL thread, what the game
 * read from it: counters, plane, upgrade levels, a bought gift, achievements and the shop's
 * crystal label. It then deletes the save file and enters the plane choice, which must write the
 * file again. The rewritten record must read back equal to the one the test started from.
 */
package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.GameHarness.*;
import static org.junit.Assert.assertEquals;

import com.sg.cyvidex.SaveRecord;
import com.sg.cyvidex.core.util.GMessage;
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
 * Job 17: a start reads the saved progress (crystals, rank, items, a bought flag, upgrade
 * levels, achievements), and the game saves it back unchanged (the plane choice saves), so the
 * next start reads the same.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SaveTest {

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void progressReadAtStartAndSavedBack() throws Exception {
		final SaveRecord record = new SaveRecord();
		record.showCg = false;
		record.showMagic = false;
		record.teached[13] = true;
		record.rank = 3;
		record.life = 4;
		record.curPlane = 1;
		record.killNum = 77;
		record.shield = 2;
		record.crystal = 123456;
		record.totalCrystal = 200000;
		record.score = 4321;
		record.bomb = 3;
		record.bossDiff[0] = 2;
		record.bombUse[1] = 1;
		record.locked[1] = false;
		record.completed[0] = record.award[0] = record.completed[1] = true;
		// Six levels of one digit each, so the check below reads them joined as "123045".
		record.upgrade = new byte[] {1, 2, 3, 0, 4, 5};
		record.bought[16] = true;
		record.cost = 6;
		startAtMenu(record);
		// Everything is read inside one onGl call, so all the values come from the same point of
		// play.
		assertEquals("crystal 123456, rank 3, life 4, shield 2, bomb 3, plane 1, levels 123045, gift 16 bought, "
				+ "achievements 0 awarded 1 completed, shop shows 123456", onGl(new Callable<String>() {
			@Override
			public String call() {
				String levels = "";
				for (int i = 0; i < 6; i++)
					levels += GUpgradeData.getData(i).getLevel();
				return "crystal " + GPlayData.getCrystal() + ", rank " + GPlayData.getRank() + ", life " + GPlayData.getLife()
						+ ", shield " + GPlayData.getShield() + ", bomb " + GPlayData.getBomb() + ", plane " + GPlayData.getCurPlane()
						+ ", levels " + levels + ", gift 16 " + (GMessage.isBuyed[16] ? "bought" : "not bought")
						+ ", achievements 0 " + (GAchieveData.getData(0).isAward() ? "awarded" : "not awarded")
						+ " 1 " + (GAchieveData.getData(1).isCompleted() ? "completed" : "not completed")
						+ ", shop shows " + GMenu.labelCrystal.getText();
			}
		}));

		// Without the delete, the read below could find an older file and pass even if the plane
		// choice never saved.
		SaveRecord.FILE.delete();
		tap("ui/menu.pack", "007");
		waitForScreen(GSelectPlane.class);
		// Comparing the toString of both records checks each field toString includes in one
		// assertion; a field lost or changed on the way shows as a difference here.
		assertEquals(record.toString(), SaveRecord.read().toString());
	}
}

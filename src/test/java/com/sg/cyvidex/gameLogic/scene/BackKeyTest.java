package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.GameHarness.*;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.sg.cyvidex.SaveRecord;
import com.sg.cyvidex.gameLogic.game.GPlayData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 16 on the menu's screens: achievements, plane choice and boss choice go back to the menu,
 * strengthen only once taught, and the menu's back key ends the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BackKeyTest {

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void backKeyOnMenuScreens() throws Exception {
		SaveRecord record = new SaveRecord();
		record.rank = 2;				// boss mode and strengthen open
		record.teached[13] = true;
		record.showCg = false;
		record.showMagic = false;
		startAtMenu(record);

		tap("ui/menu.pack", "013-2");
		waitForScreen(GAchievement.class);
		key(Keys.BACK);
		waitForScreen(GMenu.class);

		tap("ui/menu.pack", "010");
		waitForScreen(GStrengthenPlane.class);
		key(Keys.BACK);
		idle(500);
		assertTrue("the back key left strengthen before it was taught", onGl(isScreen(GStrengthenPlane.class)));
		onGl(new Runnable() {
			@Override
			public void run() {
				GPlayData.setIsTeached(7, true);
			}
		});
		key(Keys.BACK);
		waitForScreen(GMenu.class);

		tap("ui/menu.pack", "008");
		waitForScreen(GSelectBoss.class);
		key(Keys.BACK);
		waitForScreen(GMenu.class);

		tap("ui/menu.pack", "007");
		waitForScreen(GSelectPlane.class);
		key(Keys.BACK);
		waitForScreen(GMenu.class);

		key(Keys.BACK);
		waitForFinish();
	}
}

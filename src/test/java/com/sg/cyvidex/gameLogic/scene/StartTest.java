package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.SaveRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** Job 1: the loading screen's progress, the open screen, and a tap there opens the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartTest {

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void loadingShowsProgressThenOpenScreenThenMenu() throws Exception {
		start(new SaveRecord());
		// the bar's lit segments (one per 5%), seen frame by frame until the open screen
		final boolean[] seen = new boolean[21];
		waitFor("the open screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				if (GLoad.progressBar != null) {
					int lit = 0;
					for (Actor segment : GLoad.progressBar.getChildren())
						if (segment.isVisible())
							lit++;
					seen[lit] = true;
				}
				return screen() instanceof GOpenScreen;
			}
		});
		boolean partly = false;
		for (int i = 1; i < 20; i++)
			partly |= seen[i];
		assertTrue("the bar never showed part of the progress", partly);
		assertTrue("the bar never filled", seen[20]);

		tap(240, 400);
		waitForScreen(GMenu.class);
		assertEquals(GMain.MENU_ID, GMain.screenId);
	}
}

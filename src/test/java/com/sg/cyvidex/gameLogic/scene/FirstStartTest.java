package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sg.cyvidex.GMain;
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
 * Jobs 3, 4 and 5 from a first start: the story pages, the plane-unlock scene and its two
 * tutorials, the plane choice (a turn to the locked plane 1 shows its unlock condition and the
 * confirm refuses it, plane 0 is confirmed), the stage choice and the play of rank 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FirstStartTest {

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void storyUnlockScenePlaneChoiceAndStage() throws Exception {
		startAtMenu(new SaveRecord());

		tap("ui/menu.pack", "007");		// start: the story's first page
		waitForScreen(GCgScreen.class);
		tap("ui/cgbutton.pack", "skin");
		waitFor("the story's second page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				GCgScreen cg = (GCgScreen) screen();
				return cg.storyPage2.isVisible() && cg.storyPage2.getColor().a == 1;
			}
		});
		tap("ui/cgbutton.pack", "skin");
		waitForScreen(GMagicalPlane.class);
		assertEquals("the scene of plane 0, screen 5, story off", "0, 5, false", state());
		tap("ui/ui_public.pack", "003-2");	// tutorial 1, then the energy fills and tutorial 2
		tap("ui/ui_public.pack", "003-2");
		waitForScreen(GSelectPlane.class);
		SaveRecord saved = SaveRecord.read();
		assertEquals("saved: story, unlock scene, tutorials 1 and 2", "false false true true",
				saved.showCg + " " + saved.showMagic + " " + saved.teached[1] + " " + saved.teached[2]);

		waitFor("the carousel to settle", idleCarousel());
		drag(300, 490, 200, 490, 10);		// to plane 1, locked
		assertEquals("通过第1关开启", nextGameToast());
		waitFor("plane 1 in front", selected(1));
		tap("ui/select_plane.pack", "005");
		assertEquals("暂未开启", nextGameToast());
		assertTrue(onGl(isScreen(GSelectPlane.class)));
		drag(200, 490, 300, 490, 10);		// back to plane 0
		waitFor("plane 0 in front", selected(0));
		tap("ui/select_plane.pack", "005");
		waitForScreen(GLoad.class);
		waitForScreen(GSelectRank.class);
		assertEquals(GMain.SELECT_RANK_ID, GMain.screenId);

		tap("ui/select_plane.pack", "005");	// start the stage
		waitForScreen(GLoad.class);
		waitForScreen(GMainScene.class);
		assertEquals("screen, mode, map rank, plane", GMain.PLAYUI_ID + ", 0, 1, 0", onGl(new Callable<String>() {
			@Override
			public String call() {
				return GMain.screenId + ", " + GMap.getGameMode() + ", " + field(GMap.class, "rank") + ", " + GPlayData.getCurPlane();
			}
		}));
	}

	/** The plane whose unlock the scene shows, the screen id and the story flag. */
	static String state() {
		return onGl(new Callable<String>() {
			@Override
			public String call() {
				return ((GMagicalPlane) screen()).planeId + ", " + GMain.screenId + ", " + GMenu.isShowCg;
			}
		});
	}

	static Callable<Boolean> idleCarousel() {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GSelectPlane.me.selectPlaneGroup.getActions().size == 0;
			}
		};
	}

	/** Whether plane id is chosen and the carousel has settled on it. */
	static Callable<Boolean> selected(final int id) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return GSelectPlane.planeId == id && GSelectPlane.prePlaneId == id && idleCarousel().call();
			}
		};
	}
}

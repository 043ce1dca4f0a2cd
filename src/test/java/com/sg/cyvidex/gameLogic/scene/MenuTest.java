package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.SaveRecord;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.gameLogic.game.GPlayData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.concurrent.Callable;

/** Job 2: the daily gift claimed on the first start of a day, and the menu's sound switch. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MenuTest {

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void dailyGiftOnceADayAndSoundSwitch() throws Exception {
		startAtMenu(null);
		waitFor("the daily gift on the menu", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GMenu.me != null && GMenu.me.getGroup.getStage() != null;
			}
		});
		// day 0 of a first start: 500 crystals, saved with today's date
		tap("ui/get.pack", "002");
		assertEquals("crystals", 500, crystal());
		SaveRecord saved = SaveRecord.read();
		Calendar now = Calendar.getInstance();
		assertEquals("saved day", now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH),
				saved.lastYear + "-" + saved.lastMonth + "-" + saved.lastDay);
		assertEquals("saved crystals", 500, saved.crystal);
		tap("ui/ui_public.pack", "003-2");	// the gift's note

		tap("ui/menu.pack", "015");		// the sound switch: off, then on
		assertEquals("silence true, music true, sounds true", silence());
		tap("ui/menu.pack", "015");
		assertEquals("silence false, music false, sounds false", silence());

		// a second start the same day: what a new process holds (no gift claimed yet), the
		// record read as at start, the open screen and the menu
		onGl(new Runnable() {
			@Override
			public void run() {
				GMenu.isAward = false;
				GRecord.readRecord(0, null);
				GMenu.me.setScreen(GMain.openScreen());
			}
		});
		openMenu();
		assertFalse("the gift is offered again", onGl(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GMenu.me.getGroup.getStage() != null;
			}
		}));
		assertEquals("crystals read back", 500, crystal());
	}

	static int crystal() {
		return onGl(new Callable<Integer>() {
			@Override
			public Integer call() {
				return GPlayData.getCrystal();
			}
		});
	}

	/** GPlayData's silence flag and GSound's silence of music and of sounds. */
	static String silence() {
		return onGl(new Callable<String>() {
			@Override
			public String call() {
				return "silence " + GPlayData.getIsSilence() + ", music " + field(GSound.class, "musicSilence") + ", sounds "
						+ field(GSound.class, "soundSilence");
			}
		});
	}
}

package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.GameHarness.*;
import static org.junit.Assert.assertEquals;

import com.sg.cyvidex.SaveRecord;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.gameLogic.game.GPlayData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * Job 15's gift offers, each opened and refused: the menu's super gift (and the crystal offer
 * that follows its refusal), the menu's tiangong gift, and the gift girl of the plane choice at
 * rank 4. Nothing is given, and the game goes on to the stage choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GiftOfferTest {

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void giftOffersRefused() throws Exception {
		SaveRecord record = new SaveRecord();
		record.rank = 4;				// the plane choice offers gift 17
		record.teached[13] = true;
		record.showCg = record.showMagic = false;
		record.crystal = 1000;
		startAtMenu(record);
		final String before = "crystal 1000, bomb 0, shield 0, life 1, bought none";

		tap("ui/chaozhilibao.pack", "chaozhilibao");
		tap("ui/chaozhilibao.pack", "goumai");
		tap("ui/erci.pack", "goumai");		// unpaid
		assertEquals("购买失败！", nextGameToast());
		waitFor("the crystal offer after it", buyWindow(true));
		tap("ui/erci.pack", "guanbi");
		assertEquals("购买失败！", nextGameToast());
		waitFor("the offer to close", buyWindow(false));
		assertEquals(before, given());

		tap("ui/libao.pack", "tiangongicon");
		tap("ui/libao.pack", "buy");
		tap("ui/erci.pack", "guanbi");
		assertEquals("购买失败！", nextGameToast());
		waitFor("the offer to close", buyWindow(false));
		assertEquals(before, given());

		tap("ui/menu.pack", "007");
		waitForScreen(GSelectPlane.class);
		tap("ui/libao.pack", "buy");		// the gift girl
		tap("ui/erci.pack", "goumai");
		assertEquals("购买失败！", nextGameToast());
		waitFor("the offer to close", buyWindow(false));
		assertEquals(before, given());
		assertEquals(1000, SaveRecord.read().crystal);

		tap("ui/select_plane.pack", "005");
		waitForScreen(GSelectRank.class);
	}

	/** What the player has, and the gifts bought. */
	static String given() {
		return onGl(new Callable<String>() {
			@Override
			public String call() {
				String bought = "";
				for (int i = 0; i < GMessage.isBuyed.length; i++)
					if (GMessage.isBuyed[i])
						bought += " " + i;
				return "crystal " + GPlayData.getCrystal() + ", bomb " + GPlayData.getBomb() + ", shield "
						+ GPlayData.getShield() + ", life " + GPlayData.getLife() + ", bought" + (bought.isEmpty() ? " none" : bought);
			}
		});
	}
}

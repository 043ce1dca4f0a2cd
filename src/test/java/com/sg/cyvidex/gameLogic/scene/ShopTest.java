/*
 * Runs the menu shop's purchases against a record holding 30000 crystals. It buys shields for
 * crystals until there are too few, then buys crystals through billing three times: an unpaid
 * purchase, a closed offer, and one made after EgamePay.paid is set. After each step it checks the
 * toast, the counters read on the GL thread and, where relevant, the saved record. Every step
 * depends on the counts the one before it left.
 */
package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.sg.cyvidex.SaveRecord;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;

import cn.egame.terminal.paysdk.EgamePay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The menu shop's purchases: a shield for crystals with and without enough of them, and 50000
 * crystals through the billing SDK (a MainActivity reward) unpaid, refused and paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShopTest {

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void shopPurchases() throws Exception {
		SaveRecord record = new SaveRecord();
		record.crystal = 30000;
		startAtMenu(record);
		tap("ui/shangcheng.pack", "gui_shop");

		// 30000 - 20000 leaves 10000 crystals, the value checked below.
		tap(shopItem(3));				// a shield for 20000 crystals
		tap("ui/shangcheng.pack", "buy");
		assertEquals(GStrRes.gift5.get() + GStrRes.shield1.get(), nextGameToast());
		assertEquals("crystals", 10000, value(CRYSTAL));
		assertEquals("shields", 1, value(SHIELD));
		SaveRecord saved = SaveRecord.read();
		assertEquals("saved crystals", 10000, saved.crystal);
		assertEquals("saved shields", 1, saved.shield);
		// The same item again: 10000 is less than the 20000 price, so it is refused and nothing
		// changes.
		tap("ui/shangcheng.pack", "buy");
		assertEquals("宝石不足！", nextGameToast());
		assertEquals("crystals", 10000, value(CRYSTAL));
		assertEquals("shields", 1, value(SHIELD));

		tap(shopItem(0));				// 50000 crystals, paid with money
		tap("ui/shangcheng.pack", "buy");
		tap("ui/erci.pack", "goumai");
		assertEquals("购买失败！", nextGameToast());
		// The failed purchase leaves the 10000 from the shield step.
		assertEquals("crystals", 10000, value(CRYSTAL));
		tap("ui/shangcheng.pack", "buy");
		tap("ui/erci.pack", "guanbi");
		assertEquals("购买失败！", nextGameToast());
		assertEquals("crystals", 10000, value(CRYSTAL));
		assertFalse("the purchase window stays", onGl(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GMenu.buyGroup.isVisible();
			}
		}));

		// With paid set, the same offer succeeds: 10000 + 50000 = 60000.
		EgamePay.paid = true;
		tap("ui/shangcheng.pack", "buy");
		tap("ui/erci.pack", "goumai");
		assertEquals("获得宝石50000！", nextGameToast());
		assertEquals("crystals", 60000, value(CRYSTAL));
		assertEquals("saved crystals", 60000, SaveRecord.read().crystal);
	}

	/**
	 * Selects which counter value() returns.
	 */
	static final int CRYSTAL = 0, SHIELD = 1;

	static int value(final int which) {
		return onGl(new Callable<Integer>() {
			@Override
			public Integer call() {
				return which == CRYSTAL ? GPlayData.getCrystal() : GPlayData.getShield();
			}
		});
	}

	/** The shop's item n (0 to 2 for money, 3 to 5 for crystals), a Button of shopGroup. */
	static Actor shopItem(final int n) {
		return onGl(new Callable<Actor>() {
			@Override
			public Actor call() {
				// Only Button children are counted, so the n-th button is found whatever other
				// actors shopGroup holds.
				int i = 0;
				for (Actor a : GMenu.shopGroup.getChildren())
					if (a instanceof Button && i++ == n)
						return a;
				// Null when shopGroup has fewer than n + 1 buttons.
				return null;
			}
		});
	}
}

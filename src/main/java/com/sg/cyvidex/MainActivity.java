/*
 * Starts the game and connects its purchase points to a billing SDK, its own confirm window,
 * Android dialogs and exit. A purchase runs in steps: sendMessage(id) shows the game's confirm
 * window, then buyparam or okorfalsefun is called, and payResult applies the outcome. buyparam
 * reads the point from parambuyint, so that field must hold the id before the window's buy button
 * calls it. Android-side work goes through handler on the main looper. Anything that touches game
 * state is posted back to the GL thread with Gdx.app.postRunnable.
 */
package com.sg.cyvidex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.GMagicalPlane;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GStrengthenPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 启动游戏；计费点的确认、付费与结果，对话框和退出。
 * 安卓的事都在主线程（handler）做，结果经 GMessage.success()/fail() 或 Gdx.app.postRunnable 回到游戏。
 */
public class MainActivity extends AndroidApplication {

	/** 登录统计的渠道号 */
	static final String CHANNEL = "egame";

	/**
	 * Set in onCreate and used as the Context for dialogs, toasts and the billing call, so the
	 * static methods need onCreate to have run first.
	 */
	public static MainActivity me;

	/**
	 * 计费点 0~26：0~15 同 GMessage 的表（12~14 三个超值礼包共用 12），16~18 礼包女神，
	 * 20~22 商城，24、25 战机（GSelectPlane 的 2、3 号），26 天宫礼包。
	 * 标题须是 GMenu.stringToImage 认得的字面量。
	 */
	static final String[] BUY_TITLE = {
			"开启高级功能", "魔装机神", "必杀补给", "护盾补给", "死亡复活", "宝石X10000",
			"升至满级（宝石转化）", "升至满级（辅助支援）", "升至满级（定海神针）",
			"升至满级（变身攻击）", "升至满级（神通护盾）", "升至满级（必杀攻击）",
			"超值礼包", "超值礼包", "超值礼包", "土豪金礼包",
			"新手小礼包", "新手大礼包", "女儿国送礼", null,
			"宝石50000", "宝石150000", "生命6", null,
			"齐天大圣", "斗战胜佛", "天宫礼包"};

	/** 16 起的说明（0~15 用 GMessage.BUY_INFO） */
	static final String[] BUY_DESC = {
			null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
			"宝石18888必杀1护盾1生命1", "宝石88888必杀5护盾5生命5", "宝石38888必杀2护盾2生命2", null,
			"宝石X50000", "宝石X150000", "生命X6", null,
			"解锁战机齐天大圣", "解锁战机斗战胜佛", "必杀X1护盾X1"};

	/** 价格（元）；0~15 同 GMessage.BUY_PRICE */
	public static float[] BUY_PRICEMM = {
			4, 4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 15, 15, 15, 29,
			4, 20, 10, 0,
			4, 10, 6, 0,
			6, 8, 0.1f};

	/** 16~18、26 的礼包：宝石、必杀、护盾、生命（16~18 同 GMenu.giftdata） */
	static final int[][] GIFT = {
			{18888, 1, 1, 1}, {88888, 5, 5, 5}, {38888, 2, 2, 2}, {0, 1, 1, 0}};

	/** 商城用宝石买的护盾、必杀、生命（80~82） */
	static final int[] CRYSTAL_PRICE = {20000, 20000, 30000};

	/**
	 * Flags shared with the game screens. deadofchaozhi chooses which super-gift payIndex point 13
	 * maps to and is cleared after every point below 16. parambuybool holds the last result.
	 * isParam20TwiceWindow marks a shop purchase made from the strengthen screen.
	 */
	public static boolean deadofchaozhi, parambuybool, okorfalse, isParam20TwiceWindow;
	public static int parambuyint;

	/**
	 * Bound to the main looper, so posted Runnables run on the Android UI thread, where dialogs
	 * and toasts have to be created.
	 */
	static Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me = this;
		// Assigned before initialize, so GMain.dialog is already in place when the game listener
		// is handed over.
		GMain.dialog = new NoticeDilog();
		initialize(new GMain());
		HttpGet.post(CHANNEL);
	}

	/** 在 GL 线程打开游戏自己的购买确认窗口 */
	public static void sendMessage(final int id) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Only ids below 16 read GMessage.BUY_INFO. BUY_DESC is null at 0–15, 19 and 23.
				// For example, id 20 gets its title and description from index 20 here and a price
				// of 4 from BUY_PRICEMM.
				String desc = id < 16 ? GMessage.BUY_INFO[id] : BUY_DESC[id];
				GMenu.drawBuy(BUY_TITLE[id], desc, BUY_PRICEMM[id], id).setVisible(true);
			}
		});
	}

	/** 确认窗口的购买键：请计费 SDK 付费 */
	public static void buyparam() {
		// Captured before posting, so the point that is charged and rewarded is the one current
		// when the button was pressed, even if parambuyint changes before the handler runs.
		final int id = parambuyint;
		handler.post(new Runnable() {
			@Override
			public void run() {
				// All three outcomes go through payResult; a cancel is treated exactly like a
				// failure.
				EgamePay.pay(me, id, new PayInterface() {
					@Override
					public void onPaySuccess() {
						payResult(id, true);
					}

					@Override
					public void onPayFailure() {
						payResult(id, false);
					}

					@Override
					public void onPayCanceled() {
						payResult(id, false);
					}
				});
			}
		});
	}

	/** 确认窗口的关闭键：不买 */
	public static void okorfalsefun() {
		// Closing the window takes the same path as a failed payment, so GMessage.fail and the
		// failure toast behave the same.
		payResult(parambuyint, false);
	}

	/**
	 * 付费结果交给游戏：GMessage 的计费点由 GMessage.payIndex 选处理，其余的奖励在这里给。
	 */
	static void payResult(final int id, final boolean paid) {
		// Posted to the GL thread because everything below changes game and UI state.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				parambuybool = paid;
				// For id 13, deadofchaozhi picks between the pause and the supply super-gift
				// payIndex. Ids 0–5, 14 and 15 use the id itself, and 6–12 keep the value
				// GMessage.send already set.
				if (id < 16) {
					// 6~12 只经 GMessage.send 而来，payIndex 已由它设好（强化满级、三个超值礼包）
					if (id == 13)
						GMessage.payIndex = deadofchaozhi ? GMessage.PP_PAUSE_SUPERGIFTS : GMessage.PP_SUPPY_SUPERGIFTS;
					else if (id < 6 || id > 12)
						GMessage.payIndex = id;
					deadofchaozhi = false;
					if (paid)
						GMessage.success();
					else
						GMessage.fail();
					// 死后的土豪金礼包：买了就复活，没买就接着问复活
					if (id == GMessage.PP_GIFTS && GMain.screenId == GMain.PLAYUI_ID && !GScene.getUserPlane().isAlive()) {
						if (paid) {
							// The plane is reborn, its shield is reset, and the death mask is
							// hidden, so play resumes straight away.
							GScene.getUserPlane().reborn();
							GScene.getUserPlane().resetShield();
							GPlayUI.gShapeMask.setVisible(false);
						} else {
							GPlayUI.drawSupply(5);
						}
					}
					// Returns here so the reward branches and the save below apply only to points
					// 16 and up.
					return;
				}
				if (!paid) {
					// Cleared on failure too, so a later purchase does not refresh the strengthen
					// screen by mistake.
					isParam20TwiceWindow = false;
					GUITools.addToast("购买失败！");
					return;
				}
				// Shop points: 22 adds six lives, 20 adds 50000 crystals and 21 adds 150000.
				if (id >= 20 && id <= 22) {
					if (id == 22)
						GPlayData.setLife(GPlayData.getLife() + 6);
					else
						GPlayData.addCrystal(id == 20 ? 50000 : 150000);
					if (GMenu.labelCrystal != null)
						GMenu.labelCrystal.setText(Integer.toString(GPlayData.getCrystal()));
					// 强化界面宝石不够时来买的，刷新它的宝石数
					if (isParam20TwiceWindow && GStrengthenPlane.me != null)
						GStrengthenPlane.me.drawMoney(0, 0);
					isParam20TwiceWindow = false;
				} else if (id == 24 || id == 25) {
					// id - 22 maps 24 to slot 2 and 25 to slot 3 in both the bought and locked
					// tables.
					GMessage.isBuyed[id - 22] = true;
					GMagicalPlane.isLocked[id - 22] = false;
				} else {
					// Covers 16, 17, 18 and 26. Gift row is id - 16 (0–2), and 26 uses row 3 with
					// its bought flag stored at 19. For example, id 17 uses row 1: +88888 crystals
					// and +5 each of bomb, shield and life.
					int gift = id == 26 ? 3 : id - 16;
					GMessage.isBuyed[id == 26 ? 19 : id] = true;
					GPlayData.addCrystal(GIFT[gift][0]);
					GPlayData.setBomb(GPlayData.getBomb() + GIFT[gift][1]);
					GPlayData.setShield(GPlayData.getShield() + GIFT[gift][2]);
					GPlayData.setLife(GPlayData.getLife() + GIFT[gift][3]);
					// The button is removed after a successful buy, so this gift cannot be offered
					// again on the same menu.
					if (id == 26 && GMenu.tiangongButton != null)
						GMenu.tiangongButton.remove();
				}
				GUITools.addToast("获得" + BUY_TITLE[id] + "！");
				// Saved after the rewards are applied, so the record includes them.
				GRecord.writeRecord(0, null);
			}
		});
	}

	/** 商城用宝石买护盾、必杀、生命（80~82） */
	public static void postSuccess(int index) {
		// index must be 80–82, which maps to CRYSTAL_PRICE 0–2; any other value falls outside the
		// table.
		int price = CRYSTAL_PRICE[index - 80];
		// Checked before deducting, so the balance never goes below zero. For example, 25000
		// crystals against the 30000 life price shows the toast and changes nothing.
		if (GPlayData.getCrystal() < price) {
			GUITools.addToast("宝石不足！");
			return;
		}
		GPlayData.reduceCrystal(price);
		String item;
		// 80 is a shield, 81 is a bomb, and any other index (82) is a life.
		if (index == 80) {
			GPlayData.addShield();
			item = GStrRes.shield1.get();
		} else if (index == 81) {
			GPlayData.addBomb();
			item = GStrRes.bomb1.get();
		} else {
			GPlayData.addLife();
			item = GStrRes.life1.get();
		}
		GMenu.labelCrystal.setText(Integer.toString(GPlayData.getCrystal()));
		GUITools.addToast(GStrRes.gift5.get() + item);
		GRecord.writeRecord(0, null);
	}

	/** NoticeDilog 的 DIALOG_ 对话框：0 关于，1 帮助，4 退出，5 吐司 */
	public static void getDialog(final int id) {
		// Runs on the UI thread; ids not listed in the switch do nothing.
		handler.post(new Runnable() {
			@Override
			public void run() {
				switch (id) {
				case 0:
					new AlertDialog.Builder(me).setTitle("关于").setMessage(GStrRes.about.get())
							.setPositiveButton("确定", null).show();
					break;
				case 1:
					new AlertDialog.Builder(me).setTitle("帮助").setMessage(GStrRes.help.get())
							.setPositiveButton("确定", null).show();
					break;
				case 4:
					new AlertDialog.Builder(me).setTitle("退出").setMessage("确定退出游戏吗？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									exitGame();
								}
							}).setNegativeButton("取消", null).show();
					break;
				case 5:
					// Text and duration are read from NoticeDilog's static fields when this runs,
					// so they must be set before getDialog(5) is called.
					Toast.makeText(me, NoticeDilog.toastInfo, NoticeDilog.time).show();
					break;
				}
			}
		});
	}

	/** 结束游戏：窗口关闭后活动也结束 */
	public static void exitGame() {
		Gdx.app.exit();
	}
}

/*
 * Coordinates in-game purchases. send records which item was requested, then either grants it at
 * once for a one-time item already owned or hands a mapped pay-point id to GMain.dialog. The
 * payment side reports back only through success() or fail(), which set sendST. The update service
 * registered in the static block turns that flag into sendSuccess() or sendFail() on the next
 * update and clears it. Grants change GPlayData, unlock flags and the current screen's UI, then
 * write the record; isBuyed and cost are saved and restored by writeMessageData and
 * readMessageData.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.GEvaluation;
import com.sg.cyvidex.gameLogic.scene.GLoad;
import com.sg.cyvidex.gameLogic.scene.GMagicalPlane;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.GStrengthenPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GMessage {

	/**
	 * Item indices into BUY_NAME, BUY_INFO, the payCode arrays and BUY_PRICE, which all hold 16
	 * entries in the same order; indices 7 to 11 have no constant and are reached only as pay
	 * points derived from PP_BUYMAX in send.
	 */
	public static final byte PP_OPENRANK = 0;
	public static final byte PP_MAGICPLANE = 1;
	public static final byte PP_BOMB = 2;
	public static final byte PP_SHIERD = 3;
	public static final byte PP_REBORN = 4;
	public static final byte PP_MONEY = 5;
	public static final byte PP_BUYMAX = 6;
	public static final byte PP_SUPPY_SUPERGIFTS = 12;
	public static final byte PP_PAUSE_SUPERGIFTS = 13;
	public static final byte PP_MONEY_SUPERGIFTS = 14;
	public static final byte PP_GIFTS = 15;

	public final static byte MAGIC_SCREEN = 0;
	public final static byte EVALUATE_SCREEN = 1;
	public final static byte BOSS_START_SCREEN = 2;
	public final static byte RANK_START_SCREEN = 3;
	
	public static int buyID;
	/**
	 * Running total raised by every purchase handled in sendSuccess; it is saved as a 16-bit short
	 * by writeMessageData.
	 */
	private static int cost;
	
	static float delay;

	public static final int SEED_ST_EMPTY = -1;
	public static final int SEED_ST_FAIL = 0;
	public static final int SEED_ST_SUCCESS = 1;
	
	/**
	 * Result flag written by success() and fail() and read by the update service; only the value
	 * present at an update is seen, so two results reported between the same pair of updates are
	 * handled as one.
	 */
	public static int sendST = SEED_ST_EMPTY;

	static {
		// Pay results arrive from another thread; they are handled here on the next update
		GStage.registerUpdateService("messageUpdate", new GStage.GUpdateService() {
			
			@Override
			public boolean update(float delta) {
				switch(sendST) {
				case SEED_ST_FAIL:
					sendFail();
					break;
				case SEED_ST_SUCCESS:
					sendSuccess();
					break;
				default :break;
				}
				
				// Reset after dispatch so the same result is not handled again on the following
				// update.
				sendST = SEED_ST_EMPTY;
				return false;
			}
		});
		
	}

	private static AndroidMessage message;
	
	/**
	 * One flag per item index; the 20 slots cover the 16 items and also fix the save layout. Only
	 * PP_OPENRANK and PP_MAGICPLANE are set true here, which makes those two one-time purchases
	 * that send grants again without payment.
	 */
	public static boolean[] isBuyed = new boolean[20];
	public static boolean isShowPayCg = true;
	public static boolean isShowPay = false;

	
	/**
	 * Item index of the purchase in progress, kept unmapped so sendSuccess and sendFail see the
	 * game's own item rather than the pay point passed to the dialog.
	 */
	public static int payIndex;
	
	public static final String BUY_INFO[] = {
			"开启高级功能,赠送必杀*1, 量子护盾*1, 宝石*1000",
			"提前开启魔装机神",
			"获得必杀X5",
			"获得量子护盾X5",
			"玩家原地复活，并额外获得两条生命",
			"宝石x10000",
			"宝石转化回收功能升到满级5级",
			"僚机支援功能升到满级5级",
			"粒子光炮功能升到满级5级",
			"变身攻击功能升到满级5级",
			"量子护盾功能升到满级5级",
			"必杀功能升到满级5级",
			"宝石5万必杀10护盾10生命1",
			"宝石5万必杀10护盾10生命1",
			"宝石5万必杀10护盾10生命1",
			"宝石15万必杀15护盾15生命3"};
	
	
	public static final String BUY_NAME[] = {
			"开启高级功能",
			"魔装机神",
			"必杀X5",
			"护盾X5",
			"死亡复活生命X2",
			"宝石X10000",
			"升至满级（宝石转化）",
			"升至满级（僚机支援）",
			"升至满级（粒子光炮）",
			"升至满级（变身攻击）",
			"升至满级（量子护盾）",
			"升至满级（必杀攻击）",
			"宝石5万必杀10护盾10生命1",
			"宝石5万必杀10护盾10生命1",
			"宝石5万必杀10护盾10生命1",
			"宝石15万必杀15护盾15生命3"};
	
	
	/**
	 * Entries 12 to 14 repeat one code, matching the way send collapses the three super gifts onto
	 * a single pay point.
	 */
	public static final String payCode_mm[] = {"MM_PAYCODE_01", "MM_PAYCODE_02", "MM_PAYCODE_03", "MM_PAYCODE_04", "MM_PAYCODE_05", "MM_PAYCODE_06", "MM_PAYCODE_07", "MM_PAYCODE_08", "MM_PAYCODE_09", "MM_PAYCODE_10",
		"MM_PAYCODE_11", "MM_PAYCODE_12", "MM_PAYCODE_13", "MM_PAYCODE_13", "MM_PAYCODE_13", "MM_PAYCODE_14"};

	public static final String payCode_dx[] = {"DX_PAYCODE_01", "DX_PAYCODE_02", "DX_PAYCODE_03", "DX_PAYCODE_04", "DX_PAYCODE_05", "DX_PAYCODE_06", "DX_PAYCODE_07", "DX_PAYCODE_08", "DX_PAYCODE_09", "DX_PAYCODE_10",
		"DX_PAYCODE_11", "DX_PAYCODE_12", "DX_PAYCODE_13", "DX_PAYCODE_13","DX_PAYCODE_13", "DX_PAYCODE_14"};
	
	public static final String payCode_lt[] = {"LT_PAYCODE_01", "LT_PAYCODE_02", "LT_PAYCODE_03", "LT_PAYCODE_04", "LT_PAYCODE_05", "LT_PAYCODE_06", "LT_PAYCODE_07", "LT_PAYCODE_08", "LT_PAYCODE_09", "LT_PAYCODE_10",
		"LT_PAYCODE_11", "LT_PAYCODE_12", "LT_PAYCODE_13", "LT_PAYCODE_13", "LT_PAYCODE_13", "LT_PAYCODE_14"};

	public static final int BUY_PRICE[] = {4, 4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 15, 15, 15, 29};
	

	public static int getCost() {
		return cost;
	}
	
	
	public static void setMessage(AndroidMessage m) {
		message = m;
	}
	
	/**
	 * Save layout is one boolean per isBuyed slot followed by cost as a short; readMessageData
	 * must read in the same order, and changing isBuyed's length shifts cost in existing saves.
	 */
	public static void writeMessageData(DataOutputStream d) throws IOException{
		for(int i = 0; i < isBuyed.length; i++){
			d.writeBoolean(isBuyed[i]);
		}
		d.writeShort(cost);
	}
	
	public static void readMessageData(DataInputStream d) throws IOException{
		for(int i = 0; i < isBuyed.length; i++){
			isBuyed[i] = d.readBoolean();
		}
		cost = d.readShort();
	}
	public boolean getIsBuy(int id) {
		return isBuyed[id];
		
	}
	
	public static void setbuyScreenID(int i) {
			buyID = i;
	}

	
	
	/**
	 * Example of the mapping: send(13) keeps payIndex 13 but asks the dialog for pay point 12;
	 * send(15) passes 15 unchanged; send(6) with GStrengthenPlane.partId 2 asks for pay point 8.
	 */
	public static void send(int i) {
		payIndex = i;

		// An owned one-time item is granted straight away with no payment round trip; this direct
		// call still adds to cost.
		if(isBuyed[payIndex]) {
			sendSuccess();
		} else {

			// each strengthen part has its own pay point after PP_BUYMAX
			if(i == 6)
				i += GStrengthenPlane.partId;
			
			// the three super gifts share one pay point
			if(i > 12 && i != 15)
				i = 12;
			
			GMain.dialog.sendMessage(i);
			
		}
		
	}
	
	/**
	 * Only records the result; the grant runs during the next stage update through the registered
	 * service.
	 */
	public static void success() {
		sendST = SEED_ST_SUCCESS;
	}
	
	public static void fail() {
		sendST = SEED_ST_FAIL;
	}

	/**
	 * Applies the grant for payIndex: every success adds 2 to cost, 4 in all for PP_OPENRANK, then
	 * one case updates data and UI, and the shared tail shows str as a toast and writes the
	 * record.
	 */
	public static void sendSuccess() {
		
		String buyName = BUY_NAME[payIndex];
		String str = "";
		
		GMain.dialog.getEventCount(buyName);
		
		cost += 2;
		
		
		switch(payIndex) {
		case PP_OPENRANK: 
			cost += 2;
			
			getOpenRankSuccess();
			
			// Marking the item bought makes later send calls for it skip payment.
			isBuyed[payIndex] = true;
			
			str = "开启高级功能成功！";
			break;
		case PP_MAGICPLANE:
			
			str = "成功获得魔装机神！";
			
			GUITools.drawTishi("恭喜您，\n成功获得魔装机神!", (byte) 1);
			
			isBuyed[payIndex] = true;
			
			GMagicalPlane.isLocked[3] = false;
			
			GAchieveData.complete(8);
			
			break;
		case PP_BOMB: 
			
			GPlayData.setBomb(GPlayData.getBomb() + 5);

			// Shrinks the supply panel and then queues the action from getCountAction; sendFail
			// uses the same pair, so the panel closes whether or not the purchase succeeds.
			GPlayUI.supplyGroup.addAction(Actions.scaleTo(0,0,0.1f));
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3,GPlayUI.supplyGroup));
			
			str = "获得必杀X5！";
			
			break;
		case PP_SHIERD:
			
			str = "获得护盾X5！";
			GPlayUI.supplyGroup.addAction(Actions.scaleTo(0,0,0.1f));
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3,GPlayUI.supplyGroup));
			GPlayData.setShield(GPlayData.getShield() + 5);
			break;
			
		case PP_REBORN: 
			
			str = "成功获得生命X2";
			// Life is set to 2, not added to, before the plane is revived.
			GPlayData.setLife(2);
			GPlayUI.drawPlaneLives();
			GScene.getUserPlane().reborn();
			GScene.getUserPlane().resetShield();
			
			GAchieveData.complete(7);
			
			GPlayUI.gShapeMask.setVisible(false);
			
			GSound.playMusic();
			
			GPlayUI.isFirstReborn = 1;
			
			break;
		case PP_MONEY: 
			
			str = " 获得宝石X10000";
			
			GPlayData.addCrystal(10000);
			
			GStrengthenPlane.me.drawMoney(0,0);
			break;
			
		case PP_BUYMAX:
			str = "强化成功!";
			// The part upgraded is read from GStrengthenPlane.partId, the same value send added to
			// the pay point.
			GStrengthenPlane.me.drawLevelMax(GStrengthenPlane.partId);
			break;
		case PP_SUPPY_SUPERGIFTS: 

			str = "获得超值礼包！";
			
			// Lives are redrawn only when GMain.screenId is 7; a dead plane is revived below,
			// while a live one gains a life instead.
			if(GMain.screenId == 7)
				GPlayUI.drawPlaneLives();
			
			if(!GScene.getUserPlane().isAlive()) {
			
				GScene.getUserPlane().reborn();
				GScene.getUserPlane().resetShield();
				GAchieveData.complete(7);
				
				GPlayUI.supplyGroup.addAction(Actions.scaleTo(0,0,0.1f));
				
				GPlayUI.gShapeMask.setVisible(false);
				
				GSound.playMusic();
				
			} else {
				GPlayData.setLife(GPlayData.getLife() + 1);
			}
			
			GAchieveData.complete(7);
			
			GPlayData.setBomb(GPlayData.getBomb() + 10);
			GPlayData.setShield(GPlayData.getShield() + 10);
			GPlayData.addCrystal(50000);

			break;
			
		case PP_MONEY_SUPERGIFTS: 
			
			str = "获得超值礼包！";
			GPlayData.setLife(GPlayData.getLife() + 1);
			GAchieveData.complete(7);
			GPlayData.setBomb(GPlayData.getBomb() + 10);
			GPlayData.setShield(GPlayData.getShield() + 10);
			GPlayData.addCrystal(50000);

			// GStrengthenPlane.me is checked for null, so the money display is refreshed only when
			// that screen's instance exists.
			if(GStrengthenPlane.me != null) {
				
				GStrengthenPlane.me.drawMoney(0,0);
				
			}
			break;
		case PP_PAUSE_SUPERGIFTS:

			str = "获得超值礼包！";
			
			GPlayData.setLife(GPlayData.getLife() + 1);

			GPlayUI.drawPlaneLives();
			
			GPlayData.setBomb(GPlayData.getBomb() + 10);
			GPlayData.setShield(GPlayData.getShield() + 10);
			GPlayData.addCrystal(50000);
			
			if(GPlayUI.pauseGroup != null) {
				GPlayUI.pauseGroup.addAction(Actions.sequence(Actions.scaleTo(0,0,0.3f,Interpolation.elasticOut), GPlayUI.getCountAction(3,  GPlayUI.pauseGroup)));
			}
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3,GPlayUI.supplyGroup));
			
			break;
		case PP_GIFTS:
			str = "获得土豪金礼包！";
			
			GPlayData.setBomb(GPlayData.getBomb() + 15);
			GPlayData.setShield(GPlayData.getShield() + 15);
			GPlayData.addCrystal(150000);
			GPlayData.setLife(GPlayData.getLife() + 3);
			
			// On screen 7 this case unpauses and returns early, so neither the toast nor
			// GRecord.writeRecord below runs for it.
			if(GMain.screenId == 7) {
				GScene.pauseGame(false);
				
				GSound.playMusic();
				
				GPlayUI.drawPlaneLives();
				
				return;
				
			}
			
			if(GPlayUI.pauseGroup != null) {
				GPlayUI.pauseGroup.addAction(Actions.sequence(Actions.scaleTo(0,0,0.3f,Interpolation.elasticOut), GPlayUI.getCountAction(3,  GPlayUI.pauseGroup)));
			}


			if(GStrengthenPlane.me != null) {
				GStrengthenPlane.me.drawMoney(0, 0);
			}
			break;
		default:
		}

		GUITools.addToast(str);;

		GRecord.writeRecord(0, null);
		
	}

	/**
	 * Restores the UI state the purchase prompt left for payIndex and always ends with a failure
	 * toast; no game data is changed here.
	 */
	public static void sendFail() {
		switch(payIndex) {
		case PP_REBORN: 
			GUITools.drawTishi("挑战关卡失败！", (byte) 3);
			break;

		case PP_SHIERD:
			GPlayUI.supplyGroup.addAction(Actions.scaleTo(0,0,0.1f));
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3,GPlayUI.supplyGroup));
			break;

		case PP_BOMB: 
			GPlayUI.supplyGroup.addAction(Actions.scaleTo(0,0,0.1f));
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3,GPlayUI.supplyGroup));
			break;
		case PP_MONEY_SUPERGIFTS:
			// A failed money super gift falls back to offering the plain PP_MONEY item, which
			// starts a new purchase and overwrites payIndex.
			send(PP_MONEY);
			break;

		case PP_SUPPY_SUPERGIFTS:


			GPlayUI.drawSupply(2);
			break;

		case PP_PAUSE_SUPERGIFTS:
			if(GPlayUI.pauseGroup != null)
				GPlayUI.pauseGroup.addAction(Actions.sequence(Actions.scaleTo(0,0,0.3f,Interpolation.elasticOut), GPlayUI.getCountAction(3, GPlayUI.pauseGroup)));
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3,  GPlayUI.supplyGroup));
			break;
		case PP_OPENRANK:
			GUITools.drawTishi("开启高级功能失败！", (byte) 2);
			break;
		case PP_BUYMAX: 
			break;
		case PP_GIFTS:
			if(GMain.screenId == 7) {
				GScene.pauseGame(false);
				
				GSound.playMusic();
				
			}
			break;
		default:
		}

		GUITools.addToast("购买失败！");
	}
	
	/**
	 * Grants the PP_OPENRANK rewards. On screen 1 it starts loading from the menu; on screen 5 it
	 * clears isRank and switches to the evaluation screen. On every screen it then adds 1000
	 * crystals, one bomb and one shield.
	 */
	public static void getOpenRankSuccess() {
		
		switch(GMain.screenId) {
		case 1:
			GLoad.initLoadingGroup(1, GMenu.me);
			break;
		case 5:
			GEvaluation.isRank = false;
			GMagicalPlane.me.setScreen(GMain.evaluationScreen());
			break;
		}
		
		GPlayData.addCrystal(1000);
		GPlayData.addBomb();
		GPlayData.addShield();
		GUITools.addToast("获得护盾X1,必杀X1,宝石X1000");
	}
	
	/**
	 * Screen-specific handling when PP_OPENRANK is not granted; screen ids without a case do
	 * nothing, and only screen 1 shows a toast.
	 */
	public static void getOpenRankFailure() {
		

		
		switch(GMain.screenId) {
		case 2:
			GSelectPlane.me.setToOne();
			break;
		case 3:
			GEvaluation.isRank = false;
			break;
		case 5:
			GEvaluation.isRank = false;
			GMagicalPlane.me.setScreen(GMain.evaluationScreen());
			break;
		case 8:
			GEvaluation.me.setScreen(GMain.menuScreen());
			break;
		case 1:
			GUITools.addToast("尚未开启高级功能！");
		}
		

		
		
	}
	
	public static boolean getIsBuyed(int what) {
		return isBuyed[what];
	}
	
	
	public interface AndroidMessage {

		void send();
		
	}

}

/*
 * Sets up the game on a 480x848 virtual stage fitted to the device's aspect ratio, installs a
 * back-key handler, and opens on the loading screen. The static factories each return a new screen
 * object. The back handler reads screenId, which is written through setScreenId, to pick its
 * action: it either sets the previous screen, pauses play, exits, or does nothing. On dispose, the
 * pool and particle minimums are saved before the base class releases the game.
 */
package com.sg.cyvidex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GDevice;
import com.sg.cyvidex.core.util.GDirectedGame;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GShapeTools;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GPool;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.DialogIntereface;
import com.sg.cyvidex.gameLogic.scene.GAchievement;
import com.sg.cyvidex.gameLogic.scene.GCgScreen;
import com.sg.cyvidex.gameLogic.scene.GEvaluation;
import com.sg.cyvidex.gameLogic.scene.GLoad;
import com.sg.cyvidex.gameLogic.scene.GMagicalPlane;
import com.sg.cyvidex.gameLogic.scene.GMainScene;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GOpenScreen;
import com.sg.cyvidex.gameLogic.scene.GSelectBoss;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.GSelectRank;
import com.sg.cyvidex.gameLogic.scene.GStrengthenPlane;
import com.sg.cyvidex.gameLogic.scene.GpassGameScreen;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;

public class GMain extends GDirectedGame {

	public static final int GAME_WIDTH = 480;		// 游戏宽度
	public static final int GAME_HEIGHT = 848;		// 游戏高度
	
	/**
	 * These ids are the values runBackKey matches screenId against, so each must stay distinct and
	 * match what setScreenId is given.
	 */
	public static final byte ACHIVEMENT_ID = 0;
	public static final byte MENU_ID = 1;			// 菜单界面Id
	public static final byte SELECT_PLANE_ID = 2;	// 飞机选择Id
	public static final byte SELECT_RANK_ID = 3;	// 难度选择Id
	public static final byte SELECT_BOSS_ID = 4;	// BOSS选择Id
	public static final byte MAGIC_PALNE_ID = 5;	// 魔法面板Id
	public static final byte STRENGHTEN_PLANE_ID = 6;	//强化飞机Id
	public static final byte PLAYUI_ID = 7;
	public static final byte EVALUATION_ID = 8;
	
	public static final int TEST_SHOOTER = 0;	// 测试飞机子弹
	public static final int TEST_PARTICLE = 1;	// 测试粒子
	public static final int TEST_MAP = 2;		// 测试游戏
	public static final boolean isTest = false;	// 是否测试状态
	public static final int testType = TEST_MAP;// 测试类型
	public static GScreen shooterTestScreen;			// 飞机测试界面
	public static GScreen mapEditorScreen;		// 地图编辑界面
	
	public static GMain me;
	public static boolean isDebug = false;
	public static DialogIntereface dialog;
	public static int screenHeight = 0;
	/**
	 * -1 matches no case, so the back key does nothing until an id has been set.
	 */
	public static int screenId = -1;
	
	@Override
	public void create() {
		//初始化
		GDevice.setDeviceKeyListener(new GDevice.GDeviceKeyListener(false, true) {
			
			@Override
			public void runMenuKey() {
			}
			
			@Override
			public void runBackKey() {
				// Configured on every back press, before the switch, so any screen change the
				// switch makes uses this slice transition.
				GTransitionSlice.init(0.3f, 2, 240, Interpolation.circleOut);
				switch (screenId) {
				case ACHIVEMENT_ID:
					GAchievement.me.setScreen(menuScreen());
					break;
				case MENU_ID:
					MainActivity.exitGame();
					break;
				case SELECT_PLANE_ID:
					GSelectPlane.me.setScreen(menuScreen());
					break;
				// Rank selection has no back action; the key is ignored there.
				case SELECT_RANK_ID:
					break;
				case SELECT_BOSS_ID:
					GSelectBoss.me.setScreen(menuScreen());
					break;
				// Unlike the other cases, this one goes back through GMain's own setScreen, to
				// plane selection rather than the menu.
				case MAGIC_PALNE_ID:
					setScreen(selectPlaneScreen());
					break;
				case STRENGHTEN_PLANE_ID:
					// Back leaves this screen only when GPlayData.getIsTeached(7) is true;
					// otherwise the key is ignored.
					if(GPlayData.getIsTeached(7))
						GStrengthenPlane.me.setScreen(menuScreen());
					break;
				// In play, the back key pauses the game and shows the pause group instead of
				// leaving the screen; initPause does nothing when play is already paused or the
				// plane is down.
				case PLAYUI_ID:
					GPlayUI.initPause();
					break;
				case EVALUATION_ID:
					// Same getIsTeached(7) gate; the exit dialog opens only once it is true.
					if(GPlayData.getIsTeached(7))
						GUITools.exitDialog(1);
					break;
				default:
					break;
				}
			}
		});
		// Sizes GStage before the first screen is set.
		init();
		// 游戏初始化
		setScreen(loadScreen());
		// Called after the load screen is set, once that screen is current.
		GLoad.initLoadingGroup();
	}
	/**
	 * With assignWidth at 0, the first test needs a negative ratio, so any real portrait or
	 * landscape size takes the second branch. For example, 1080x1920 gives a ratio of 0.5625,
	 * stageW 480 and stageH 853.33, so screenHeight becomes 853, and offsetX and offsetY stay 0.
	 */
	private void init() {
		// assignWidth为0时以宽度作为基准
		float assignWidth=0;
		// stage : 整个游戏舞台大小
		float offsetX=0f,offsetY=0f,stageW=GAME_WIDTH,stageH=GAME_HEIGHT;
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		float screenProportion = screenWidth / screenHeight;
		
		// The ratio is 0 only when the width is 0; the stage then falls back to 480x848.
		if(screenProportion != 0){
			// Pins the height and widens the stage, centring the 480 game width. For example, a
			// ratio of 0.75 gives stageW 636 and offsetX (480-636)/2 = -78.
			if((assignWidth!=0&&screenProportion>assignWidth)||(assignWidth==0&&screenProportion<assignWidth)/*横屏*/){
				stageH = GAME_HEIGHT;
				stageW = GAME_HEIGHT * screenProportion;
				offsetX = (GAME_WIDTH - stageW) / 2;
			}else if((assignWidth!=0&&screenProportion<assignWidth)||(assignWidth==0&&screenProportion>assignWidth)/*竖屏*/){
				stageW = GAME_WIDTH;
				stageH = GAME_WIDTH / screenProportion;
				// Adding 0.5 before the cast rounds to the nearest pixel, so 853.33 becomes 853.
				GMain.screenHeight = (int) (stageH+0.5f);
			}
		}else{
			stageW = GAME_WIDTH;
			stageH = GAME_HEIGHT;
		}
		final Color color=Color.BLACK;
		// The border callbacks paint black bars outside the game area; a negative offset makes
		// -offset a positive bar size.
		GStage.init(stageW, stageH, offsetX, offsetY, new GStage.StageBorder() {
			@Override
			public void drawVerticalBorder(SpriteBatch batch, float stageH, float offsetX) {
				// With offsetX -78, this fills x -78 to 0 and the next line fills 480 to 558, each
				// stageH tall.
				GShapeTools.drawRectangle(batch, color, offsetX, 0, -offsetX, stageH, true);
				GShapeTools.drawRectangle(batch, color, GAME_WIDTH, 0, -offsetX, stageH, true);
			}
			
			@Override
			public void drawHorizontalBorder(SpriteBatch batch, float stageW, float offsetY) {
				// Same scheme vertically: one bar below y 0 and one above GAME_HEIGHT, each
				// -offsetY tall.
				GShapeTools.drawRectangle(batch, color, 0, offsetY, stageW, -offsetY, true);
				GShapeTools.drawRectangle(batch, color, 0, GAME_HEIGHT, stageW, -offsetY, true);
			}
		});
	}
	public static void setScreenId(int screenId) {
		GMain.screenId = screenId;
	}
	// ************************
	// 获得开场界面
	// ************************
	public static GScreen openScreen() {
		// Like every factory here, it builds a new screen object on each call rather than reusing
		// one.
		return new GOpenScreen();
	}
	
	// ************************
	// 获得封面界面
	// ************************
	public static GScreen loadScreen() {
		return new GLoad();
	}
	
	// ************************
	// 获得游戏主界面
	// ************************
	public static GScreen gameScreen() {
		return new GMainScene();
	}
	
	// ************************
	// 获得菜单界面
	// ************************
	public static GScreen menuScreen() {
		return new GMenu();
	}
	// ************************
	// 魔法朋友界面
	// ************************
	public static GScreen magicalPlaneScreen() {
		return new GMagicalPlane();
	}
	// ************************
	// 强化飞机界面
	// ************************
	public static GScreen upgradeScreen() {
		return new GStrengthenPlane();
	}
	// ************************
	// BOSS选择界面
	// ************************
	public static GScreen selectBossScreen() {
		return new GSelectBoss();
	}
	// ************************
	// 飞机选择界面
	// ************************
	public static GScreen selectPlaneScreen() {
		return new GSelectPlane();
	}
	/**
	 * Builds the same screen type as selectPlaneScreen.
	 */
	public static GScreen planeScreen() {
		return new GSelectPlane();
	}
	// ************************
	// 剧情界面
	// ************************
	public static GScreen cgScreen() {
		return new GCgScreen();
	}
	// ************************
	// 通关界面
	// ************************
	public static GScreen winScreen() {
		return new GpassGameScreen();
	}
	// ************************
	// 难度选择界面
	// ************************
	public static GScreen selectRankScreen() {
		return new GSelectRank();
	}
	// ************************
	// 成就界面
	// ************************
	public static GScreen achievementScreen() {
		return new GAchievement();
	}
	public static GScreen evaluationScreen() {
		return new GEvaluation();
	}
	
	@Override
	public void dispose() {
		System.out.println("############## gmain dispose");
		// The pool minimums are saved first, while both pools are still available, before
		// super.dispose releases the game.
		GPool.saveAllFreeMin();
		GParticleSystem.saveAllFreeMin();
		super.dispose();
	}
}

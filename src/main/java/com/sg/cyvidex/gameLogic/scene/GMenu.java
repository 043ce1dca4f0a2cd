/*
 * Builds the main menu on the shared scene2d ui layer and owns the popups that other screens
 * reuse. init loads the atlases, then draws the buttons, the bottom bar, the paused logo animation
 * and the dim overlay mengSprite. It then either shows the daily-gift panel or schedules the logo
 * to resume, and finally builds the shop, about and gift panels hidden. Popups are shown and
 * hidden by click listeners, always together with mengSprite. Much of the state is static, so
 * static entry points such as drawBuy, drawTeach, drawUITeach and drawGiftGirl need the atlases
 * and mengSprite that an earlier init left in place. Tutorial steps chain through teachGroup: a
 * dialog click leads to drawUITeach, then to setTouchArea, and that touch opens the next step.
 */
package com.sg.cyvidex.gameLogic.scene;

import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.MainActivity;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GLayerGroup;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.util.Calendar;

/**
 * Menu screen; the single live instance is published in me so static callbacks such as the id 0
 * dialog can reach instance members like clearGet.
 */
public class GMenu extends GScreen {

	/**
	 * Atlases loaded by initRes and unloaded again by dispose; they are only valid between those
	 * two calls.
	 */
	TextureAtlas menuAtlas,menuBgAtlas,getAtlas;
	/**
	 * Static atlases are loaded in initRes but never unloaded in dispose, so static popups such as
	 * drawBuy and drawGiftGirli can still use them after the menu is gone.
	 */
	public static TextureAtlas libaoAtlas,shangchengAtlas;
	public static TextureAtlas buyAtlas, yindaoAtlas;
	public static TextureAtlas chaozhilibaoAtlas;
	/**
	 * Read by both drawTeach variants, setTouchArea's callers and drawAbout; no code in this class
	 * assigns it, so it must already be non-null before any of them runs.
	 */
	public static TextureAtlas publicAtlas;
	/**
	 * Chooses the target of the start button: true opens the cg screen, false opens the
	 * plane-selection flow directly.
	 */
	public static boolean isShowCg = true;
	
	/**
	 * getGroup holds the daily-gift panel, aboutGroup the help/about panel, and groupNotice the
	 * achievement badge that is rebuilt on each drawAchNum call with a non-zero count.
	 */
	Group getGroup,aboutGroup,groupNotice;
	GLayerGroup groupMenu,bottomGroup;
	/**
	 * Static so that teach dialog 13 can resume the logo from a static listener.
	 */
	static GLayerGroup logoGroup;
	
	//## use for get gift.
	String[] daysGetNames = new String[]{"005","006","007","008","009","010","011"};
	Image[] daysGetImages;
	/**
	 * Reference date (year, month, day) that checkDay compares against; today counts consecutive
	 * claim days and is advanced or reset by getToday.
	 */
	public static int lastDay = 17;
	public static int today = 0;
	
	/**
	 * Three reward names picked at random by index on gift day 6; the order must match that
	 * switch: 0 shield, 1 bomb, 2 life.
	 */
	String[] secretGet = new String[]{GStrRes.shield1.get(),
			GStrRes.bomb1.get(),GStrRes.life1.get()};
	/**
	 * Shared popup groups; each draw method replaces the static reference, so only the most
	 * recently built panel can be toggled.
	 */
	static Group tempGroup;
	
	public static Group girlGroup;
	
	static Group shopGroup;
	
	public static Button chaozhiButton;//超值礼包按钮
	public static Group chaozhiGroup;//超值礼包
	
	public static Button moreGameButton;//更多游戏
	static Group moreGameGroup;

	public static Button tiangongButton;//天宫礼包按钮
	public static Group tiangongGroup;//天宫礼包
	/**
	 * Half-transparent black dim shown behind every menu popup; it is created by drawMeng and must
	 * exist before any listener or drawGet calls setVisible on it.
	 */
	static GShapeSprite mengSprite;
	
	/**
	 * Separate dim that lives inside buyGroup, so it shows and hides together with the purchase
	 * confirmation.
	 */
	static GShapeSprite mengSprite2;
	static Group buyGroup;
	
	public static int lastYear = 2014;
	public static int lastMonth = 2;
	
	
	//## for new directer
	static Group teachGroup,bishayindaoGroup,hudunyindaoGroup,chaozhilibaoyindaoGroup,
	xinshouxiaolibaoyindaoGroup;
	static long lastgifttime = 0;
	/**
	 * Set by the constructor and cleared by dispose; the id 0 dialog listener calls me.clearGet
	 * through it.
	 */
	public static GMenu me;
	
	/**
	 * Shop slot currently picked, from 0 to 5; index i selects ImageSelect[i] and decides which
	 * purchase call the buy button makes.
	 */
	public boolean shengyin;
	static boolean isShowTeach = false;
	public static Label labelCrystal;
	int shangweilingquNum = 22;
	
	public GMenu() {
		super();
		me = this;
	}
	
	/**
	 * Becomes true once today's gift panel has been shown (drawGet) or when checkDay reports the
	 * same day; init then skips drawGet.
	 */
	static boolean isAward = false;
	/**
	 * One row per gift offer, used by drawGiftGirl: the first value fills the first label, and the
	 * other three values fill the remaining three count labels.
	 */
	static int[][] giftdata = new int [][]{
		{18888,1,1,1},
		{88888,5,5,5},
		{38888,2,2,2}}
	;
	//日历
		public static Calendar c = Calendar.getInstance();
		/**
		 * Seven slots, of which the shop fills and toggles only indexes 0 to 5.
		 */
		static Image[] ImageSelect = new Image[7];
		static int curselectm = 0;
		/**
		 * Set to true by the story dialogs (ids 3 and 9) once the player's rank is at least 2.
		 */
		public static boolean isTishiguo = false;
		
		public static boolean xinshouxiaoyindao = false;
		public static boolean chaozhiyindao = false;
	
	/**
	 * Returns the day difference between c and the reference date while they are less than two
	 * months apart, and 100 otherwise. The day count of the reference month is used for one month
	 * of carry. Example: reference 2014-02-17 and now 2014-03-01 give month = 1 and, since 2014 is
	 * not a leap year, 28*1 + 1 - 17 = 12; now 2014-02-18 gives 28*0 + 18 - 17 = 1; now 2014-04-01
	 * gives month = 2, so 100.
	 */
	static int checkDay(Calendar c,int lastYear, int lastMonth2, int lastDay){
		int nYear = c.get(Calendar.YEAR);
		int nMonth = c.get(Calendar.MONTH)+1;
		int nDay = c.get(Calendar.DAY_OF_MONTH);
		// A year gap of 2 or more skips straight to 100; smaller gaps, including a current date
		// earlier than the reference, fall through to the month check.
		if(nYear-lastYear<2){
			int month = (nYear-lastYear)*12+nMonth-lastMonth2;
			if(month<2){
				if(lastMonth2==1||lastMonth2==3||lastMonth2==5||lastMonth2==7||lastMonth2==8||lastMonth2==10||lastMonth2==12){
					return 31*month+nDay-lastDay;
				}else if(lastMonth2==4||lastMonth2==6||lastMonth2==8||lastMonth2==9||lastMonth2==11){
					return 30*month+nDay-lastDay;
				}else{
					// Leap-year test applied to the reference year, because that is the year the
					// February in question belongs to.
					return (lastYear%4==0&&(lastYear%100!=0||lastYear%400==0)?29:28)*month+nDay-lastDay;
				}
			}
		}
		return 100;
	}
	
	@Override
	public void run() {
	}
	
	@Override
	public void init() {
		// Registers this screen first, then loads the resources, since every draw call below reads
		// menuAtlas and the other atlases.
		GMain.setScreenId(GMain.MENU_ID);
		initRes();
		
		// Order matters: drawMeng must run before drawGet (which shows mengSprite), and drawBottom
		// must run before drawAchNum, which adds its badge to bottomGroup.
		drawCenterMenuButton();
		drawShopButton(100);
		drawTianGongButton();
		drawChaoZhiButton();
		drawMoreGameButton();
		drawBottom();
		drawLogo();
		drawAchNum();
		drawMeng();
		
		// getToday must run before the isAward test, because it is what sets isAward for a
		// same-day visit.
		getToday();
		// Gift already handled today: the logo, paused in drawLogo, is resumed either by the teach
		// 13 dialog or by this delayed action after 0.8s.
		if(isAward){
			if(!GPlayData.getIsTeached(13)&&GPlayData.getRank()>=2){
				drawTeach(this, 13, new String[]{GStrRes.teach6.get()}, null);
				System.out.println("asdfasdfasdYYYYYYYYYYYYYYYYYYYYY");
			}else{
				groupMenu.addAction(Actions.sequence(Actions.delay(0.8f),
						GSimpleAction.simpleAction(new GSimpleAction.ActInterface(){
							@Override
							public boolean act(float delta, Actor target) {
								logoGroup.setPause(false);
								System.out.println("asdfasdfasdNNNNNNNNNNNNNNNNNNNN");
								return true;
							}
						})));
			}

		}else{
			System.out.println("asdfasdfasdEEEEEEEEEEEEEEEEEEEEEEEEE");
			// New day: shows the gift panel; its claim dialog (id 0) later calls clearGet, which
			// resumes the logo.
			drawGet();
		}
		System.out.println("asdfasdfasd5555555555555555555555555555");
		// Popups are built after the buttons so that they are added to the layer later; all start
		// hidden except the gift panel.
		drawShop();
		drawAbout();
		GUITools.initAchGroup();
		drawTianGongGift();
		drawChaoZhiGift();
		System.out.println("asdfasdfasd666666666666666666666666666666666");
	}
	
	/**
	 * Loads every atlas used by this screen and by the static popups, creates the shared groups,
	 * starts the menu music and puts the background at the bottom of the ui layer.
	 */
	void initRes(){
		menuAtlas = GAssetsManager.getTextureAtlas("ui/menu.pack");
		menuBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		getAtlas = GAssetsManager.getTextureAtlas("ui/get.pack");
		libaoAtlas = GAssetsManager.getTextureAtlas("ui/libao.pack");
		shangchengAtlas = GAssetsManager.getTextureAtlas("ui/shangcheng.pack");
		buyAtlas = GAssetsManager.getTextureAtlas("ui/erci.pack");
		yindaoAtlas = GAssetsManager.getTextureAtlas("ui/yindaotishi.pack");
		chaozhilibaoAtlas = GAssetsManager.getTextureAtlas("ui/chaozhilibao.pack");
		groupMenu = new GLayerGroup();
		getGroup = new Group();
		logoGroup = new GLayerGroup();
		bottomGroup = new GLayerGroup();
		
		// Helper whose results other GUITools calls use; it runs before any panel is drawn.
		GUITools.initpulicImage();
	
		Image bg = new Image(menuBgAtlas.findRegion("001"));
		bg.setPosition(0, 0);
		
		GSound.initMusic("bgm_menu.ogg");
		GSound.playMusic();
		
		GStage.addToLayer(GLayer.ui, bg);
	}
	
	/**
	 * Clears the whole ui layer and unloads only the three instance atlases; the static ones stay
	 * loaded for popups that may be called from other screens.
	 */
	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/menu.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/get.pack");
		GMain.setScreenId(-1);
		me=null;
	}
	//LOGO 动画
	void drawLogo(){
		// Logo sequence: logo011 fades in at 0.5s, logo012 fades in at 0.7s and slides to x = 100,
		// and logo006 and logo007 bounce in from the sides over 0.5s. The group starts paused, so
		// none of this plays until init, clearGet or the teach 13 dialog calls setPause(false).
		logoGroup.setPosition(25, 27);
		logoGroup.setPause(true);
		
		final Image logoPart = new Image(menuAtlas.findRegion("logo012"));
		logoPart.setPosition(0, 1);
		logoPart.setColor(1, 1, 1, 0);
		logoPart.addAction(Actions.sequence(Actions.delay(0.7f),Actions.parallel(Actions.fadeIn(0.1f),Actions.moveTo(100, 0, 0.2f))));
		
		logoGroup.addActor(logoPart);
		//logo11
		final Image logoPart1 = new Image(menuAtlas.findRegion("logo011"));
		logoPart1.setPosition(-1, -1);
		logoPart1.setColor(1, 1, 1, 0);
		logoPart1.addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeIn(0.1f)));
		logoGroup.addActor(logoPart1);
			
		// ui_logo fires once with logo006; ui_guangyun is set to loop and runs on logoGroup at
		// (295, 120).
		GParticleSystem p = GScene.getParticleSystem("ui_logo");
		GParticleSystem p2 = GScene.getParticleSystem("ui_guangyun");
		p2.setLoop(true);
		
		GSimpleAction action2 = GUITools.getAction(p2,295, 120, null,0);
		GSimpleAction action = GUITools.getAction(p,240, 400, null,0);
		//logo6
		final Image logoPart2 = new Image(menuAtlas.findRegion("logo006"));
		logoPart2.setPosition(-198, 38);
		logoPart2.addAction(Actions.moveTo(64, 38, 0.5f, Interpolation.bounceOut));
		
		logoPart2.addAction(GUITools.addMusicAction("logo.ogg"));
		logoPart2.addAction(action);
		logoGroup.addActor(logoPart2);
		//logo7
		final Image logoPart3 = new Image(menuAtlas.findRegion("logo007"));
		logoPart3.setPosition(458, 20);
		logoPart3.addAction(Actions.moveTo(198, 20, 0.5f, Interpolation.bounceOut));
		logoGroup.addActor(logoPart3);
		
			//logo5
		final Group logoGroup2 = new Group();
		
		// After 1.2s a looping ui_logo5 particle is spawned into logoGroup2, a separate group on
		// the stage, and logoGroup is then hidden; the looping particle stays because it does not
		// belong to the hidden group.
		logoGroup.addAction(Actions.sequence(Actions.delay(1.2f), 
				getLogoAction(logoGroup2),
				Actions.delay(0.01f),
				Actions.visible(false)));
		
		GStage.addToLayer(GLayer.ui, logoGroup);
		GStage.addToLayer(GLayer.ui, logoGroup2);
		logoGroup.addAction(action2);
	}
	
	/**
	 * Wraps particle creation in a one-shot action so it happens at that point of the sequence;
	 * returning true ends the action after one call.
	 */
	Action getLogoAction(final Group group){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface(){

			@Override
			public boolean act(float delta, Actor target) {
				
				GParticleSprite p3 = GScene.getParticleSystem("ui_logo5").create(240, 400);
				p3.setLoop(true);
				group.addActor(p3);
				return true;
			}});
	}
	

	
	
	//显示更多游戏
	void drawMoreGameButton(){
		moreGameButton = GUI.creatButton(libaoAtlas.findRegion("gengduo"));
		// Starts one button height plus 10 below its resting place and slides up by that amount,
		// so it rests at y = screenHeight / 1.13 + 10; for a height of 848 that is about 760.
		moreGameButton.setPosition(480-moreGameButton.getWidth(), GMain.screenHeight/1.13f-moreGameButton.getHeight());
		moreGameButton.setScale(1);
		moreGameButton.addAction(Actions.moveBy(0,10+moreGameButton.getHeight(),0.5f));
		
		moreGameButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Opens the pay SDK's more-games page with the activity instance.
				EgamePay.moreGame(MainActivity.me);
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Every button here uses the same pattern: gray tint while pressed, white on
				// release.
				moreGameButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				moreGameButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		GStage.addToLayer(GLayer.ui, moreGameButton);
	}

	/**
	 * Builds the title image and the start, boss-mode and upgrade buttons. The last two are
	 * locked, with a locked-looking region and a toast on click, while rank is 1 or less and
	 * achievement 3 is not completed.
	 */
	void drawCenterMenuButton(){
		groupMenu.setPosition(0, 20);
		
		final Image menuImage = new Image(menuAtlas.findRegion("002"));
		menuImage.setPosition(30, 510);
		menuImage.setColor(1, 1, 1, 0);
		menuImage.addAction(Actions.fadeIn(0.4f));
		menuImage.addAction(Actions.moveBy(0, 10, 0.4f));
		GStage.addToLayer(GLayer.ui, menuImage);
		
		Button startButton = GUI.creatButton(menuAtlas.findRegion("007"));
		startButton.setPosition(30, 250);
		startButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				GMap.setGameMode(GMap.MODE_RANK);
				GTransitionRotationScale sc = GTransitionRotationScale.init(0.2f, 0);
				
				// Both branches use the same rotate-scale transition; only the target screen
				// differs.
				if(isShowCg){
					setScreen(GMain.cgScreen(),sc);
				}else{
					setScreen(GMain.magicalPlaneScreen(),sc);
				}
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				startButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				startButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		groupMenu.addActor(startButton);
		
		

		final Button buttonMode;
		
		
		// The lock test is evaluated here to pick the button picture and again on each click, so a
		// state change after the menu is built only affects the click result.
		if(GPlayData.getRank()<=1&&!GAchieveData.getData(3).isCompleted()){
			buttonMode = GUI.creatButton(menuAtlas.findRegion("009"));
		}else{
			buttonMode = GUI.creatButton(menuAtlas.findRegion("008"));
		}
		buttonMode.setPosition(150, 362);
		buttonMode.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				// The game mode is set before the lock test, so it changes even when the click
				// only shows the locked toast.
				GMap.setGameMode(GMap.MODE_BOSS);
				if(GPlayData.getRank()<=1 && !GAchieveData.getData(3).isCompleted()){
					GUITools.addToast(GStrRes.locked.get());
				}else{
					boolean isBuyedFirst = GMessage.isBuyed[0];
					// The loading group switches to boss mode using this screen as its owner.
					GLoad.initLoadingGroup(GLoad.BOSSMODE, GMenu.this);
					super.clicked(event, x, y);
				}
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				buttonMode.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				buttonMode.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		groupMenu.addActor(buttonMode);
			
		final Button buttonUpgrade;
		if(GPlayData.getRank()<=1 && !GAchieveData.getData(3).isCompleted()){
			buttonUpgrade = GUI.creatButton(menuAtlas.findRegion("011"));
		}else{
			buttonUpgrade = GUI.creatButton(menuAtlas.findRegion("010"));
		}
		buttonUpgrade.setPosition(150, 470);
		buttonUpgrade.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				if(GPlayData.getRank()<=1 && !GAchieveData.getData(3).isCompleted()){
					GUITools.addToast(GStrRes.locked.get());
				}else{
					GTransitionRotationScale sc = GTransitionRotationScale.init(0.5f, 0);
					// Cleared so the upgrade screen opens from the menu rather than from the
					// evaluation tutorial path, which sets it to true in setTouchArea.
					GStrengthenPlane.isEvaluation = false;
					setScreen(GMain.upgradeScreen(),sc);
				}
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				buttonUpgrade.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				buttonUpgrade.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		groupMenu.addActor(buttonUpgrade);
		
		// The group slides up 5 px over 0.4s after a 0.8s delay, timed to follow the logo's start.
		SequenceAction seqAction = Actions.sequence(Actions.parallel(Actions.fadeIn(0.4f),
				   Actions.moveBy(0, -5, 0.4f)));
		groupMenu.addAction(Actions.sequence(Actions.delay(0.8f),seqAction));
		
		GStage.addToLayer(GLayer.ui, groupMenu);
	}
	
	/**
	 * Bottom bar: the achievements button, the sound toggle and the badge. It starts at y =
	 * screenHeight, slides by minus its own height over 0.8s, and then repeats two glint particles
	 * every 3s forever.
	 */
	void drawBottom(){
		//底部条
		Image imageBg = new Image(menuAtlas.findRegion("012"));
		bottomGroup.setPosition(240-imageBg.getWidth()/2, GMain.screenHeight);
		// The bar picture is added last so that it sits on top; it is made non-touchable so it
		// cannot swallow presses meant for the buttons under it.
		imageBg.setTouchable(Touchable.disabled);
		
		Button buttonAchieve = GUI.creatButton(menuAtlas.findRegion("013-2"));
		buttonAchieve.setPosition(imageBg.getWidth()/2-buttonAchieve.getWidth()/2, 5);
		
		buttonAchieve.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				GTransitionRotationScale sc = GTransitionRotationScale.init(0.5f, 0);
				setScreen(GMain.achievementScreen(),sc);
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				buttonAchieve.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				buttonAchieve.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
	
		bottomGroup.addActor(buttonAchieve);
		
		Button button;
		
		// The two image pairs are swapped by the current silence flag, so the button's first state
		// always matches the saved setting.
		if(GPlayData.getIsSilence()){
			button = GUI.creatButton(menuAtlas.findRegion("016"),menuAtlas.findRegion("016-2"),menuAtlas.findRegion("015"),menuAtlas.findRegion("015-2"));
		}else{
			button = GUI.creatButton(menuAtlas.findRegion("015"),menuAtlas.findRegion("015-2"),menuAtlas.findRegion("016"),menuAtlas.findRegion("016-2"));
		}
		
		button.setPosition(23,25);
		bottomGroup.addActor(button);
		
		System.out.println(GPlayData.getIsSilence());
		button.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				// Flips the saved flag, then applies it to both music and sound effects so the two
				// stay in step.
				if(GPlayData.getIsSilence()){
					GPlayData.setIsSilence(false);
				}else{
					GPlayData.setIsSilence(true);
				}
				GSound.setMusicSilence(GPlayData.getIsSilence());
				GSound.setSoundSilence(GPlayData.getIsSilence());
				super.clicked(event, x, y);
			}
			
		});
		
		TextureRegion[] particles = new TextureRegion[]{
				menuAtlas.findRegion("014"),
		};
		GParticleSystem p = GScene.getParticleSystem("ui_fanguang");
		
		RepeatAction action = Actions.repeat(RepeatAction.FOREVER, 
				Actions.sequence(
						Actions.parallel(
						GUITools.getAction(p, 140, 65,bottomGroup,0),
						GUITools.getAction(p, 40, 80, 0.8f,0.8f,bottomGroup,0)),
						Actions.delay(3f)));
		
		bottomGroup.addAction(Actions.sequence(Actions.moveBy(0, -imageBg.getHeight(),0.8f),action));
		
		drawAchNum();
		bottomGroup.addActor(imageBg);
		GStage.addToLayer(GLayer.ui, bottomGroup);
	}
	
	/**
	 * Adds a badge with the number of unclaimed achievement rewards at (185, -5) of bottomGroup;
	 * with a count of 0 nothing is added. Each call that passes the check builds a new badge.
	 */
	public void drawAchNum(){
		//上方成就未领取数字提示
		if(GAchieveData.getAwardCount()!=0){
			groupNotice = new Group();
			groupNotice.setPosition(185, -5);
			Image img = new Image(menuAtlas.findRegion("1"));
			groupNotice.addActor(img);
			// Digit sprite reading its glyphs from region "2", with -3 px spacing.
			GNumSprite num = new GNumSprite(menuAtlas.findRegion("2"), GAchieveData.getAwardCount(), -3, (byte) 4);
			num.setPosition(15, 15);
			groupNotice.addActor(num);
			bottomGroup.addActor(groupNotice);
		}
	}
	
	
	//显示天宫礼包按钮
	static void drawTianGongButton(){
			if(!GMessage.isBuyed[19]){
				tiangongButton = GUI.creatButton(libaoAtlas.findRegion("tiangongicon"));
				// Slides up by its height plus 10 from y = 200, like the other side buttons.
				tiangongButton.setPosition(480-tiangongButton.getWidth()-10, 200);
				tiangongButton.addAction(Actions.moveBy(0,10+tiangongButton.getHeight(),0.5f));
				
				tiangongButton.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GSound.playSound("button.ogg");
						mengSprite.setVisible(true);
						
						tiangongGroup.setVisible(true);
						
						super.clicked(event, x, y);
					}
					
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						tiangongButton.setColor(Color.GRAY);
						return super.touchDown(event, x, y, pointer, button);
					}
					
					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						tiangongButton.setColor(Color.WHITE);
						super.touchUp(event, x, y, pointer, button);
					}
				});
				
				GStage.addToLayer(GLayer.ui, tiangongButton);
		}
		
	}
	//商店
	static void drawShopButton(float y){
		Button shopButton = GUI.creatButton(shangchengAtlas.findRegion("gui_shop"));
		shopButton.setPosition(480-shopButton.getWidth()-10, y);
		shopButton.addAction(Actions.moveBy(0,10+shopButton.getHeight(),0.5f));
		
		shopButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				mengSprite.setVisible(true);
				// Refreshes the crystal count each time the shop opens, because the balance may
				// have changed since drawShop built the label.
				labelCrystal.setText(Integer.toString(GPlayData.getCrystal()));
				shopGroup.setVisible(true);
				
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				shopButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				shopButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		GStage.addToLayer(GLayer.ui, shopButton);
	}
	
	//商店
	static void drawShop(){
		
		shopGroup = new Group();
		shopGroup.setVisible(false);
		
		shopGroup.setScale(0.9f);
		
		Image di = new Image(shangchengAtlas.findRegion("bg"));
		shopGroup.setPosition((480-di.getWidth()*0.9f)/2, (GMain.screenHeight-di.getHeight()*0.9f)/2);
		shopGroup.addActor(di);
		
		Label label1 = GUITools.getText2("X"+50000,Color.WHITE,0.8f);
		label1.setPosition(56, 190);
		shopGroup.addActor(label1);
		
		Label label4 = GUITools.getText2("￥4.00",Color.WHITE,0.8f);
		label4.setPosition(70, 236);
		shopGroup.addActor(label4);
		
		Label label2 = GUITools.getText2("X"+150000,Color.WHITE,0.8f);
		label2.setPosition(174, 190);
		shopGroup.addActor(label2);
		
		Label label3 = GUITools.getText2("￥10.00",Color.WHITE,0.8f);
		label3.setPosition(178, 236);
		shopGroup.addActor(label3);
		
		Label label6 = GUITools.getText2("生命"+"X"+6,Color.WHITE,0.8f);
		label6.setPosition(296, 190);
		shopGroup.addActor(label6);
		
		Label label7 = GUITools.getText2("￥6.00",Color.WHITE,0.8f);
		label7.setPosition(306, 236);
		shopGroup.addActor(label7);
		//道具：
		Label label8 = GUITools.getText2("护盾"+"X"+1,Color.WHITE,0.8f);
		label8.setPosition(60, 376);
		shopGroup.addActor(label8);
		Label label20 = GUITools.getText2("20000",Color.WHITE,0.8f);
		label20.setScale(0.5f);
		label20.setPosition(82, 426);
		shopGroup.addActor(label20);
		
		Label label9 = GUITools.getText2("必杀"+"X"+1,Color.WHITE,0.8f);
		label9.setPosition(176, 376);
		shopGroup.addActor(label9);
		Label label21 = GUITools.getText2("20000",Color.WHITE,0.8f);
		label21.setPosition(195, 426);
		shopGroup.addActor(label21);
		
		Label label10 = GUITools.getText2("生命"+"X"+1,Color.WHITE,0.8f);
		label10.setPosition(298, 376);
		shopGroup.addActor(label10);
		Label label22 = GUITools.getText2("30000",Color.WHITE,0.8f);
		label22.setPosition(320, 426);
		shopGroup.addActor(label22);

		
		// Kept in the static labelCrystal so the shop button can update it.
		labelCrystal = GUITools.getText2(Integer.toString(GPlayData.getCrystal()),Color.WHITE,0.9f);
		labelCrystal.setPosition(90, 530);
		shopGroup.addActor(labelCrystal);
		
		Button[] bs = new Button[7];
		
		for(int i=0;i<3;i++){
			ImageSelect[i] = new Image(shangchengAtlas.findRegion("select"));
			ImageSelect[i].setPosition(i*123+42, 96);
			ImageSelect[i].setVisible(false);
			shopGroup.addActor(ImageSelect[i]);
			bs[i] = GUI.creatButton(shangchengAtlas.findRegion("select1"));
			bs[i].setPosition(i*123+42, 96);
			class MyClickListener extends ClickListener{
				public int curselect=0;
				Image[] imgs1;
				MyClickListener(int curselect,Image[] imgs){
					this.curselect = curselect;
					this.imgs1 = imgs;
				}
				 @Override
				 	public void clicked(InputEvent event, float x, float y)
				 	{
				 		super.clicked(event, x, y);
				 	}
				 	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
				 	{
				 		// Resets all six highlights before showing the chosen one, so exactly one
				 		// is visible after any touch.
				 		for(int i=0;i<6;i++){
				 			imgs1[i].setVisible(false);
				 		}
				 		imgs1[this.curselect].setVisible(true);
				 		// Static, so the buy button reads the last touched slot even though each
				 		// listener holds its own index.
				 		curselectm = this.curselect;
				 		return super.touchDown(event, x, y, pointer, button);
				 		
				 	}
				 	public void touchUp(InputEvent event, float x, float y,int pointer, int button){
						super.touchUp(event, x, y, pointer, button);
				 	}
			}
			
			bs[i].addListener(new MyClickListener(i,ImageSelect));
			shopGroup.addActor(bs[i]);
		}
		
		for(int i=0;i<3;i++){
			ImageSelect[i+3] = new Image(shangchengAtlas.findRegion("select"));
			ImageSelect[i+3].setPosition(i*123+42, 282);
			ImageSelect[i+3].setVisible(false);
			shopGroup.addActor(ImageSelect[i+3]);
			bs[i+3] = GUI.creatButton(shangchengAtlas.findRegion("select1"));
			bs[i+3].setPosition(i*123+42, 282);
			
			class MyClickListener2 extends ClickListener{
				public int curselect=0;
				Image[] imgs1;
				MyClickListener2(int curselect,Image[] imgs){
					this.curselect = curselect;
					this.imgs1 = imgs;
				}
				 @Override
				 	public void clicked(InputEvent event, float x, float y)
				 	{
				 		super.clicked(event, x, y);
				 	}
				 	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
				 	{
				 		for(int i=0;i<6;i++){
				 			imgs1[i].setVisible(false);
				 		}
				 		imgs1[this.curselect].setVisible(true);
				 		curselectm = this.curselect;
				 		return super.touchDown(event, x, y, pointer, button);
				 		
				 	}
				 	public void touchUp(InputEvent event, float x, float y,int pointer, int button){
						super.touchUp(event, x, y, pointer, button);
				 	}
			}
			
			// The second row passes i + 3, so its slots map to 3, 4 and 5.
			bs[i+3].addListener(new MyClickListener2(i+3,ImageSelect));
			shopGroup.addActor(bs[i+3]);
			
		}
		
		ImageSelect[0].setVisible(true);
		
		Button buyButton = GUI.creatButton(shangchengAtlas.findRegion("buy"));
		buyButton.setPosition(268, 528);
		buyButton.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Slots 0 to 2 go to MainActivity.sendMessage with ids 20 to 22; slots 3 to 5 go
				// to MainActivity.postSuccess with ids 80 to 82.
				if(curselectm<3){
					MainActivity.sendMessage(curselectm+20);
				}else{
					MainActivity.postSuccess(curselectm+77);
				}
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				buyButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				buyButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		shopGroup.addActor(buyButton);
		
		//Button Close
		Button closeButton = GUI.creatButton(shangchengAtlas.findRegion("close"));
		closeButton.setPosition(412, 0);
		closeButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				shopGroup.setVisible(false);
				mengSprite.setVisible(false);
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				closeButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				closeButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		shopGroup.addActor(closeButton);
		
		GStage.addToLayer(GLayer.ui, shopGroup);
	}
	
	//购买确认窗口
	public static Group drawBuy(String title, String desc, float price, final int buyId){
		// Builds and returns a purchase confirmation that is still hidden, so the caller decides
		// when to show it. The flags parambuybool and parambuyint are set first so MainActivity
		// knows which purchase is pending. Close sets okorfalse to false and calls okorfalsefun;
		// buy sets it to true and calls buyparam. Both act on touchDown, so they fire on the press
		// itself.
		MainActivity.parambuybool = false;
		MainActivity.parambuyint = buyId;
		buyGroup = new Group();
		mengSprite2 = new GShapeSprite();
		// The 960x1696 rectangle, shifted by (-200, -200) inside the group, reaches past the
		// group's edges to darken the screen around the dialog.
		mengSprite2.createRectangle(true, 0, 0, 960, 1696);
		mengSprite2.setColor(0f, 0f, 0f, 0.5f);
		buyGroup.addActor(mengSprite2);
		mengSprite2.setPosition(-200, -200);
		buyGroup.setVisible(false);
		
		Image di = new Image(buyAtlas.findRegion("dikuang"));
		buyGroup.setPosition((480-di.getWidth()*0.9f)/2, (GMain.screenHeight-di.getHeight()*0.9f)/2);
		buyGroup.addActor(di);
		
		Image titleImage = stringToImage(title);
		// buyGroup has no size set, so getRight() plus half the width gives just the group's x;
		// the title y is therefore that x minus 55.
		titleImage.setPosition(90, buyGroup.getRight()+buyGroup.getWidth()/2-55);
		buyGroup.addActor(titleImage);
		
		Label descLabel = GUITools.getText3(desc,Color.WHITE,0.8f);
		descLabel.setPosition(190-descLabel.getWidth()/2+9, 310);
		buyGroup.addActor(descLabel);
		
		// Purchase id 4 shows a picture instead of the price sentence.
		if(buyId==4){
			Image failImage = new Image(buyAtlas.findRegion("shiwang"));
			failImage.setPosition(40, 350);
			buyGroup.addActor(failImage);
		}else{
			Label priceLabel = GUITools.getText("本次花费"+price+"元\r\n由合作商代收，是否购买?",Color.WHITE,1f);
			priceLabel.setPosition(40, 350);
			buyGroup.addActor(priceLabel);
		}
		
		//Button Close
		Button closeButton = GUI.creatButton(buyAtlas.findRegion("guanbi"));
		closeButton.setPosition(0, 20);
		closeButton.setScale(1.2f);
		closeButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				MainActivity.okorfalse = false;
				mengSprite2.setVisible(false);
				buyGroup.setVisible(false);
				MainActivity.okorfalsefun();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		buyGroup.addActor(closeButton);
		
		Button buyButton = GUI.creatButton(buyAtlas.findRegion("goumai"));
		buyButton.setPosition(90, 445);
		buyButton.setScale(2f);
		buyButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				MainActivity.okorfalse = true;
				Log.e("buy", ""+buyId);
				mengSprite2.setVisible(false);
				buyGroup.setVisible(false);
				MainActivity.buyparam();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		buyGroup.addActor(buyButton);
		
		mengSprite2.setVisible(true);
		GStage.addToLayer(GLayer.ui, buyGroup);
		return buyGroup;
	}
	
	/**
	 * In-game tutorial or story overlay, shown only when id is not yet marked taught. Ids 3 and 9
	 * show story text for the current rank, pause the game and close on any touch, without marking
	 * the id taught. Ids 4 and 5 grant one shield or bomb, mark the id taught and add a touch
	 * target over that item's button, which uses it and resumes the game. Other ids leave strs
	 * null.
	 */
	public static void drawTeach(final int id){
		if(!GPlayData.getIsTeached(id)){
			teachGroup = new Group();
			
			GShapeSprite shapeSprite = new GShapeSprite();
			shapeSprite.createRectangle(true, -480, -200, 1000, 1500);
			shapeSprite.setColor(0f, 0f, 0f, 0.4f);
			teachGroup.addActor(shapeSprite);
			
			String[] strs = null;
			
			switch (id) {
			
			case 3:
				// The story key is chosen by rank, and each line of the resource string becomes
				// one label.
				strs = GStrRes.valueOf("storyBegin"+GPlayData.getRank()).get().split("\n");
				GScene.pauseGame(true);
				teachGroup.addListener(new ClickListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						GScene.pauseGame(false);
						teachGroup.remove();
						if(GPlayData.getRank()>=2&&!isTishiguo){
							isTishiguo = true;
						}
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				break;
			case 4:
				strs = new String[]{GStrRes.teach9.get()};
				GPlayData.addShield();
				GScene.pauseGame(true);
				GPlayData.setIsTeached(id, true);
				setTouchArea(448, GMain.screenHeight-32, id,null);
				break;
			case 5:
				strs = new String[]{GStrRes.teach8.get()};
				GPlayData.addBomb();
				GScene.pauseGame(true);
				GPlayData.setIsTeached(id, true);
				setTouchArea(33, GMain.screenHeight-32, id,null);
				break;
			case 9:
				strs = GStrRes.valueOf("storyEnd"+GPlayData.getRank()).get().split("\n");
				GScene.pauseGame(true);
				teachGroup.addListener(new ClickListener(){
					
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						GScene.pauseGame(false);
						teachGroup.remove();
						
						if(GPlayData.getRank()>=2&&!isTishiguo){
							isTishiguo = true;
						}
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				break;
			default:
				break;
			}
			
			Image xiantiao = new Image(publicAtlas.findRegion("003"));
			
			xiantiao.setPosition(5, -200);
			xiantiao.addAction(Actions.moveTo(5, 5, 0.3f));
			
			teachGroup.addActor(xiantiao);
			// Centres the lines around y = 135 at 25 px spacing. Example: 3 lines give offy = 90,
			// so the labels sit at 90, 115 and 140.
			int offy = 135-strs.length*15;
			for (int i = 0; i < strs.length; i++) {
				Label label = GUITools.getText(strs[i],Color.WHITE,1f);
				label.setPosition(155, offy+i*25);
				label.setVisible(false);
				// Lines stay hidden for 0.5s while the frame slides up from y = -200.
				label.addAction(Actions.sequence(Actions.delay(0.5f),Actions.visible(true)));
				teachGroup.addActor(label);
			}
			// From rank 2 upward, a second hint from the play UI is added beside the dialog.
			if(GPlayData.getRank()>=2){
				GPlayUI.drawTishi2();
			}
			
			GStage.addToLayer(GLayer.ui, teachGroup);
		}
		
	}
	
	//对话引导，点击后按 id 继续后续流程
	static void drawTeach(final GScreen screen,final int id,String[] strs,final Group group){
		if(teachGroup!=null){
			teachGroup.remove();
		}
		if(!GPlayData.getIsTeached(id)){
			teachGroup = new Group();
			
			GShapeSprite shapeSprite = new GShapeSprite();
			shapeSprite.createRectangle(true, -480, -248, 1000, 1500);
			shapeSprite.setColor(0f, 0f, 0f, 0.8f);
			teachGroup.addActor(shapeSprite);
			teachGroup.setPosition(480, 248);
			
			Image head = new Image(publicAtlas.findRegion("014"));
			head.setOrigin(head.getWidth(), head.getHeight());
			head.setScale(0);
			// Head and arrow grow from scale 0 about their bottom-right corner after the same 0.5s
			// delay as the slide.
			head.addAction(Actions.sequence(Actions.delay(0.5f),Actions.scaleTo(1f, 1f, 0.2f)));
			
			Image arrow = new Image(publicAtlas.findRegion("001"));
			arrow.setPosition(head.getWidth()-2, 135);
			arrow.setOrigin(arrow.getWidth(), arrow.getHeight());
			arrow.setScale(0);
			arrow.addAction(Actions.sequence(Actions.delay(0.5f),Actions.scaleTo(1f, 1f, 0.2f)));
			
			Image frame = new Image(publicAtlas.findRegion("003-2"));
			frame.setPosition(170, 0);
			teachGroup.addActor(frame);
			teachGroup.addActor(head);
			
			if(strs!=null){
				SequenceAction seqAction = Actions.sequence();
				// Centres the lines on y = 68 at 30 px spacing. Example: 2 lines give offy = 15,
				// so the labels sit at 53 and 83.
				int offy = (strs.length-1)*15;
				for (int i = 0; i < strs.length; i++) {
					Label label = GUITools.getText(strs[i],Color.WHITE,1f);
					label.setPosition(25, 68-offy+i*30);
					label.setColor(1, 1, 1, 0);
					label.addAction(Actions.sequence(Actions.delay(0.9f),Actions.fadeIn(0.1f)));
					teachGroup.addActor(label);
				}
				teachGroup.addActor(arrow);
				teachGroup.addAction(Actions.sequence(Actions.delay(0.5f),
						Actions.moveTo(15, GMain.screenHeight-frame.getHeight(), 0.3f),seqAction));
				GStage.addToLayer(GLayer.ui, teachGroup);
				
				teachGroup.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						teachGroup.remove();
						switch (id) {
						case 0:
							// Closes the gift panel and, for rank 2 or more, goes straight on to
							// dialog 13, whose click resumes the logo.
							me.clearGet();
							if(!GPlayData.getIsTeached(13)&&GPlayData.getRank()>=2){
								drawTeach(me, 13, new String[]{GStrRes.teach6.get()}, null);
							}
							break;
						case 1:
							((GMagicalPlane)screen).kuangGroup.addAction(GMagicalPlane.me.getPauseAction(0.5f));
							break;
						case 2:
							((GMagicalPlane)screen).setScreen(GMain.selectPlaneScreen());
							GMagicalPlane.isShowMagic = false;
							break;
						case 6:
							GMagicalPlane.isShowMagic = true;
							((GEvaluation)screen).setScreen(GMain.magicalPlaneScreen());
							break;
						case 7:
							// Ids 7 and 8 pass on the caller's group so drawUITeach can lift it
							// above the dim.
							drawUITeach(7,group);
							break;
						case 8:
							drawUITeach(8,group);
							break;
						case 13:
							logoGroup.setPause(false);
							break;
						default:
							break;
						}
						GSound.playSound("button.ogg");
						// Marks this step done, then always clears id 0, so the daily-gift dialog
						// (id 0) is never blocked by the taught check.
						GPlayData.setIsTeached(id, true);
						GPlayData.setIsTeached(0, false);
						super.clicked(event, x, y);
					}
				});
			}
		}
	}
	
	
	/**
	 * Adds an invisible 92x64 hit box centred on (x, y) to teachGroup, with a hint particle chosen
	 * by id: tishi (looped) for 4 and 5, ui_tishi2 for 7, ui_tishi1 for 8, and ui_tishi3 shifted 8
	 * px for 9 and 12. Example: (448, h - 32) puts the box at (402, h - 64). teachGroup must
	 * already exist. The ids passed in this class are 4, 5, 7, 8, 9 and 12, which are exactly the
	 * ones given a particle.
	 */
	static void setTouchArea(int x,int y,final int id,final Group group){
		GParticleSprite sprite = null;
		if(id==4||id==5){
			sprite = GScene.getParticleSystem("tishi").create(teachGroup,x,y);
			sprite.setLoop(true);
		}
		if(id==7){
			sprite = GScene.getParticleSystem("ui_tishi2").create(teachGroup,x,y);
		}
		if(id==8){
			sprite = GScene.getParticleSystem("ui_tishi1").create(teachGroup,x,y);
		}
		
		if(id==9||id==12){
			sprite = GScene.getParticleSystem("ui_tishi3").create(teachGroup,x+8,y);
		}
		
		
		Actor actor = new Actor();
		actor.setWidth(92);
		actor.setHeight(64);
		actor.setPosition(x-actor.getWidth()/2, y-actor.getHeight()/2);
		actor.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The tutorial chain runs 7, 8, 9, 12. Step 7 opens the upgrade screen in
				// evaluation mode; step 8 selects part 1 and points at the upgrade button; step 9
				// levels it up, closes the part panel and points at the back button; step 12
				// returns to evaluation with isRank false and records the step.
				switch (id) {
				case 4:
					GPlayUI.shield();
					GScene.pauseGame(false);
					teachGroup.remove();
					break;					
				case 5:
					GPlayUI.bomb();
					GScene.pauseGame(false);
					teachGroup.remove();
					break;
				case 7:
					GStrengthenPlane.isEvaluation = true;
					GEvaluation.me.setScreen(GMain.upgradeScreen());
					// Sets no part as selected.
					GStrengthenPlane.partId = -1;
					break;
				case 8:
					GStrengthenPlane.me.touchLis(1);
					//再次提示升级按钮
					drawUITeach(9,group);
					break;
				case 9:
					GStrengthenPlane.me.drawLevelUp(1);
					// Restores the button group that drawUITeach(8) hid, at normal scale.
					GStrengthenPlane.buttonGroups[1].setScale(1);
					GStrengthenPlane.partId = -1;
					GStrengthenPlane.me.drawPartsInfo();
					GStrengthenPlane.partBgImage.setVisible(false);
					drawUITeach(12,group);
					break;
				case 12:
					GEvaluation.isRank = false;
					GStrengthenPlane.me.setScreen(GMain.evaluationScreen());
					teachGroup.remove();
					GPlayData.setIsTeached(id, true);
					break;
				default:
					break;
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		teachGroup.addActor(actor);
		teachGroup.addActor(sprite);
		GStage.addToLayer(GLayer.ui, teachGroup);
	}
	
	/**
	 * Replaces teachGroup with a fresh, lightly dimmed overlay and sets up one highlighted step.
	 * Passing a group into addActor moves it from its old parent into the overlay, so it is drawn
	 * above the dim. Cases 5 and 6 pause the game and aim at the shield (id 4) and bomb (id 5)
	 * targets.
	 */
	static void drawUITeach(int teachId,Group group){
		if(null!=teachGroup){
			
			teachGroup.remove();
			teachGroup = null;
		}
		
		teachGroup = new Group();
			
		GShapeSprite shapeSprite = new GShapeSprite();
		shapeSprite.createRectangle(true, -480, -200, 1000, 1500);
		shapeSprite.setColor(0f, 0f, 0f, 0.3f);
		teachGroup.addActor(shapeSprite);
		
		switch (teachId) {
		case 4:
			teachGroup.addActor(group);
			// Cases 4 and 7 both lead to touch id 7, only at slightly different spots.
			setTouchArea(95, GMain.screenHeight-50, 7,group);
			break;
		case 5:
			GScene.pauseGame(true);
			
			setTouchArea(340, 140, 4,group);
			break;
		case 6:
			GScene.pauseGame(true);
			
			setTouchArea(391, GMain.screenHeight-42, 5,group);
			break;
		case 7:
			teachGroup.addActor(group);
			setTouchArea(98, GMain.screenHeight-46, 7,group);
			break;
		case 8:
			// The null and length checks let this step run even if the upgrade screen has not
			// built its button groups yet.
			if(GStrengthenPlane.buttonGroups!=null&&GStrengthenPlane.buttonGroups.length>1&&GStrengthenPlane.buttonGroups[1]!=null){
				GStrengthenPlane.buttonGroups[1].setVisible(false);
			}
			teachGroup.addActor(group);
			setTouchArea(376, 156, 8,group);
			
			break;
		case 9:
			setTouchArea(242, GMain.screenHeight-152, teachId,group);
			break;
		case 12:
			// Case 12 lifts the part info panel into the overlay and draws a copy of the back
			// button, so the target shows above the dim.
			teachGroup.addActor(GStrengthenPlane.me.partInfoGroup);
			Button button = GUI.creatButton(GStrengthenPlane.me.selectAtlas.findRegion("006"));
			button.setPosition(5, GMain.screenHeight-60);
			teachGroup.addActor(button);
			
			setTouchArea(45, GMain.screenHeight-34, teachId,group);
			break;
		default:
			break;
		}
		
		GStage.addToLayer(GLayer.ui, teachGroup);
	}
	
	/**
	 * Advances the gift streak on a visit exactly one day after the reference date, marks the gift
	 * as handled on the same day, and resets the streak for any other gap. Past day 6 the value
	 * alternates: 6 becomes 7 on the next day, and 7 becomes 8, which maps back to 8 % 2 + 6 = 6.
	 */
	static void getToday(){
		if(checkDay(c, lastYear, lastMonth,lastDay)==1){
			today++;
			if(today>=6){
				today = today%2+6;
			}
		}else if(checkDay(c, lastYear, lastMonth,lastDay)==0){
			isAward = true;
			today = 0;
		}
		else{
			today = 0;
		}
	}
	
	public static void drawMeng(){
		// Covers the whole 480x848 area at 50% black, starts hidden and is toggled by every
		// popup's open and close handlers.
		mengSprite = new GShapeSprite();
		mengSprite.createRectangle(true, 0, 0, 480, 848);
		mengSprite.setVisible(false);
		mengSprite.setColor(0f, 0f, 0f, 0.5f);
		
		GStage.addToLayer(GLayer.ui, mengSprite);
	}
	
	//获取免费礼品
	private void drawGet(){
		mengSprite.setVisible(true);
		daysGetImages = new Image[7];
		Image bg = new Image(getAtlas.findRegion("001"));
		bg.setPosition(0,0);
		
		Image image = null;
		
		getGroup.setWidth(480);
		getGroup.setHeight(GMain.screenHeight);
		getGroup.setOrigin(getGroup.getWidth()/2, getGroup.getHeight()/2);
		getGroup.setPosition(0, 0);
		
		getGroup.addActor(bg);
		
		for (int i = 0; i < daysGetNames.length; i++) {
			if(i<today){
				image = new Image(getAtlas.findRegion("012"));
				if(i<today){
					image.setPosition(55+i%3*133,215+i/3*(178));
				}else{
					image.setPosition(175,i/3*(178)+230);
				}
			}
			else if(i>today){
			}
			else {
				Image image3 = new Image(getAtlas.findRegion(daysGetNames[today]+"-2"));
				if(i!=6){
					Image image2 = new Image(getAtlas.findRegion("003"));
					image2.setPosition(45+i%3*133-5, 180+i/3*(178)-10);
					image3.setPosition(77+i%3*133,191+i/3*(178));
					
					getGroup.addActor(image2);
					getGroup.addActor(image3);
				}else{
					Image image2 = new Image(getAtlas.findRegion("004"));
					image2.setPosition(120,165+i/3*(178));
					image3.setPosition(197,186+i/3*(178));
					getGroup.addActor(image2);
					getGroup.addActor(image3);
				}
			}
			if(image!=null) getGroup.addActor(image);
		}
		
		Button buttonUpgrade = GUI.creatButton(getAtlas.findRegion("002"));
		buttonUpgrade.setPosition(140, 688);
		buttonUpgrade.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				int random = 100;
				String[] desStr = null;
				// Gives the reward for the current streak day and shows it in dialog id 0, whose
				// click closes this panel. Day 7 gives 500 to 1000 crystals at random, and day 6
				// gives one random item from secretGet. The record is written after each claim.
				switch (today) {
				case 7:
					random = MathUtils.random(500,1000);
					desStr = new String[]{GStrRes.gift1.get()+"X"+random};
					GPlayData.addCrystal(random);
					break;
				case 4:
					GPlayData.addCrystal(1500);
					desStr = new String[]{GStrRes.gift1.get()+"X"+1500};
					break;
				case 6:
					// Range 0 to 2, inclusive at both ends, matching the three secretGet entries
					// and the three cases below.
					int post2 = MathUtils.random(0,2);
					desStr = new String[]{GStrRes.gift5.get()+secretGet[post2]};
					switch (post2) {
					case 0:
						GPlayData.addShield();
						break;
					case 1:
						GPlayData.addBomb();
						break;
					case 2:
						GPlayData.addLife();
						break;
					default:
						break;
					}
					drawTeach(GMenu.this,0, desStr, null);
					GRecord.writeRecord(0, null);
					super.clicked(event, x, y);
					// Returns early because the dialog and the record write were already done
					// above.
					return;
				case 5:
					GPlayData.addCrystal(2000);
					desStr = new String[]{GStrRes.gift1.get()+"X"+2000};
					break;
				case 0:
					GPlayData.addCrystal(500);
					desStr = new String[]{GStrRes.gift1.get()+"X"+500};
					break;
				case 2:
					GPlayData.addCrystal(1000);
					desStr = new String[]{GStrRes.gift1.get()+"X"+1000};
					break;
				case 3:
					desStr = new String[3];
					desStr[0] = GStrRes.gift4.get();
					desStr[1] = GStrRes.gift3.get();
					desStr[2] = GStrRes.life1.get();
					GPlayData.addBomb();
					GPlayData.addShield();
					GPlayData.addLife();
					break;
				case 1:
					desStr = new String[2];
					desStr[0] = GStrRes.gift2.get();
					desStr[1] = GStrRes.gift3.get();
					GPlayData.addBomb();
					GPlayData.addShield();
					break;

				default:
					break;
				}
				drawTeach(GMenu.this,0, desStr, null);
				GRecord.writeRecord(0, null);
				super.clicked(event, x, y);
			}
		});
		getGroup.setScale(0);
		getGroup.addActor(buttonUpgrade);
		getGroup.addAction(Actions.scaleTo(1f, 1f, 0.5f));
		// Set here as well, so a later init in the same run does not show the panel again.
		isAward = true;
		GStage.addToLayer(GLayer.ui, getGroup);
	}

	/**
	 * Calls the screen switch with a null target.
	 */
	public void setScreen(){
		setScreen(null);
	}
	
	/**
	 * Maps a purchase title to its title picture. The comparison uses ==, so a branch matches only
	 * when the caller passes the same interned literal; any other text gets an empty Image.
	 */
	static Image stringToImage(String text){
		if(text=="必杀补给")
			 return new Image(buyAtlas.findRegion("biaoti_bisha"));
		else if(text=="护盾补给")
			 return new Image(buyAtlas.findRegion("biaoti_hudun"));
		else if(text=="死亡复活")
			 return new Image(buyAtlas.findRegion("biaoti_zhandou"));
		else if(text=="升至满级（辅助支援）")
			 return new Image(buyAtlas.findRegion("biaoti_yijian"));
		else if(text=="升至满级（宝石转化）")
			 return new Image(buyAtlas.findRegion("biaoti_yijian"));
		else if(text=="升至满级（定海神针）")
			 return new Image(buyAtlas.findRegion("biaoti_yijian"));
		else if(text=="升至满级（变身攻击）")
			 return new Image(buyAtlas.findRegion("biaoti_yijian"));
		else if(text=="升至满级（神通护盾）")
			 return new Image(buyAtlas.findRegion("biaoti_yijian"));
		else if(text=="升至满级（必杀攻击）")
			 return new Image(buyAtlas.findRegion("biaoti_yijian"));
		else if(text=="超值礼包")
			 return new Image(buyAtlas.findRegion("biaoti_chaozhi"));
		else if(text=="土豪金礼包")
			 return new Image(buyAtlas.findRegion("biaoti1_tuhaojin"));
		else if(text=="女儿国送礼")
			 return new Image(buyAtlas.findRegion("biaoti_nverguo"));
		else if(text=="新手大礼包")
			 return new Image(buyAtlas.findRegion("biaoti_xinshouda"));
		else if(text=="新手小礼包")
			 return new Image(buyAtlas.findRegion("biaoti_xinshouxiao"));
		else if(text=="新手小礼包")
			 return new Image(buyAtlas.findRegion("biaoti_xinshouxiao"));
		else if(text=="宝石50000")
			 return new Image(buyAtlas.findRegion("biaoti_duihuan"));
		else if(text=="宝石150000")
			 return new Image(buyAtlas.findRegion("biaoti_dabaoshi"));
		else if(text=="生命6")
			 return new Image(buyAtlas.findRegion("biaoti_shengming"));
		
		else if(text=="美猴王")
			 return new Image(buyAtlas.findRegion("biaoti_qitian"));
		else if(text=="齐天大圣")
			 return new Image(buyAtlas.findRegion("biaoti_qitian"));
		else if(text=="斗战胜佛")
			 return new Image(buyAtlas.findRegion("biaoti_douzhan"));
		
		else if(text=="天宫礼包")
			 return new Image(buyAtlas.findRegion("biaoti_tiangong"));
		else 
		return new Image();
	}
	
	//绘制天宫礼包窗口
	public void drawTianGongGift(){
		if(!GMessage.isBuyed[19]){
			
			tiangongGroup = new Group();
			tiangongGroup.setVisible(false);
			
			tiangongGroup.setScale(0.9f);
			
			Image di = new Image(libaoAtlas.findRegion("bg"));
			tiangongGroup.setPosition((480-di.getWidth()*0.9f)/2, (GMain.screenHeight-di.getHeight()*0.9f)/2);
			tiangongGroup.addActor(di);
			
			Image biaoti = new Image(libaoAtlas.findRegion("headline4"));
			biaoti.setPosition(178, 22);
			tiangongGroup.addActor(biaoti);
			
			Image xiangzi = new Image(libaoAtlas.findRegion("text4"));
			xiangzi.setPosition(252, 102);
			tiangongGroup.addActor(xiangzi);
			
			Image danchuang = new Image(libaoAtlas.findRegion("bg2"));
			danchuang.setPosition(216, 186);
			tiangongGroup.addActor(danchuang);
			
			Label label = GUITools.getText2(Float.toString(MainActivity.BUY_PRICEMM[26]),Color.WHITE,0.6f);
			label.setPosition(288, 120);
			tiangongGroup.addActor(label);
			
			Button buyButton = GUI.creatButton(libaoAtlas.findRegion("buy"));
			buyButton.setPosition(188, 542);
			buyButton.addListener(new ClickListener(){
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					tiangongGroup.setVisible(false);
					mengSprite.setVisible(false);
					 MainActivity.sendMessage(26);
					super.clicked(event, x, y);
				}
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					buyButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					buyButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
			});
			tiangongGroup.addActor(buyButton);
			
			//Button Close
			Button closeButton = GUI.creatButton(libaoAtlas.findRegion("close"));
			closeButton.setPosition(462, 16);
			closeButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					tiangongGroup.setVisible(false);
					mengSprite.setVisible(false);
					super.clicked(event, x, y);
				}
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					closeButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					closeButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
			});
			tiangongGroup.addActor(closeButton);
			
			Label label1 = GUITools.getText2("X1",Color.WHITE,1f);
			label1.setPosition(338,330);
			label1.setColor(1, 1, 1, 1);
			tiangongGroup.addActor(label1);
			
			Label label2 = GUITools.getText2("X1",Color.WHITE,1f);
			label2.setPosition(338,490);
			label2.setColor(1, 1, 1, 1);
			tiangongGroup.addActor(label2);
			
			Image getImage = new Image(libaoAtlas.findRegion("lingqu"));
			getImage.setPosition(190,590);
			tiangongGroup.addActor(getImage);
			
			GStage.addToLayer(GLayer.ui, tiangongGroup);
			
		}
	}
	
	/**
	 * Builds the hidden value-pack panel. Buying closes it and hands purchase id 14 to
	 * sendMessage; closing only hides it and the dim. Unlike the other panels it is not scaled,
	 * yet it is still centred using the 0.9-scaled size.
	 */
	public void drawChaoZhiGift(){
		chaozhiGroup = new Group();
		chaozhiGroup.setVisible(false);
		Image di = new Image(chaozhilibaoAtlas.findRegion("jiemian"));
		chaozhiGroup.setPosition((480-di.getWidth()*0.9f)/2, (GMain.screenHeight-di.getHeight()*0.9f)/2);
		chaozhiGroup.addActor(di);
		
		Button buyButton = GUI.creatButton(chaozhilibaoAtlas.findRegion("goumai"));
		buyButton.setPosition(140, 400);
		buyButton.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				chaozhiGroup.setVisible(false);
				mengSprite.setVisible(false);
				MainActivity.sendMessage(14);
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				buyButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				buyButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		chaozhiGroup.addActor(buyButton);
		
		Button closeButton = GUI.creatButton(chaozhilibaoAtlas.findRegion("guanbi"));
		closeButton.setPosition(280, 56);
		closeButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				chaozhiGroup.setVisible(false);
				mengSprite.setVisible(false);
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				closeButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				closeButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		chaozhiGroup.addActor(closeButton);
		
		GStage.addToLayer(GLayer.ui, chaozhiGroup);
		
	}
	
	/**
	 * The value-pack button is placed at (370, 250) at 0.9 scale and rises by its height plus 10;
	 * clicking shows the dim and the panel that drawChaoZhiGift built.
	 */
	static void drawChaoZhiButton(){
		chaozhiButton = GUI.creatButton(chaozhilibaoAtlas.findRegion("chaozhilibao"));
		chaozhiButton.setPosition(370, 250);
		chaozhiButton.setScale(0.9f);
		chaozhiButton.addAction(Actions.moveBy(0,10+chaozhiButton.getHeight(),0.5f));
		
		chaozhiButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				mengSprite.setVisible(true);
				
				chaozhiGroup.setVisible(true);
				
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				chaozhiButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				chaozhiButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		GStage.addToLayer(GLayer.ui, chaozhiButton);
	}
	
	/**
	 * Shows gift offer post using row post of giftdata. post must be 0, 1 or 2, since giftdata and
	 * the position table both have three rows. Example: post 1 shows 88888, 5, 5, 5 with headline2
	 * and text2.
	 */
	public static void drawGiftGirl(int post){
		drawGiftGirli(giftdata[post][0],giftdata[post][1],giftdata[post][2],giftdata[post][3],post);
	}
	
	//礼包女神
	public static void drawGiftGirli(final int a,final int b,final int c,final int d,final int postion){
		// Purchase slot, price index and sent id are all 16 + postion, so offers 0 to 2 use slots
		// 16 to 18; an offer already bought shows nothing.
		if(!GMessage.isBuyed[16+postion]){
			mengSprite.setVisible(true);
			
			girlGroup = new Group();
			girlGroup.setVisible(true);
			mengSprite.setVisible(true);
			
			girlGroup.setScale(0.9f);
			
			Image image = new Image(libaoAtlas.findRegion("bg"));
			girlGroup.setPosition((480-image.getWidth()*0.9f)/2, (GMain.screenHeight-image.getHeight()*0.9f)/2);
			girlGroup.addActor(image);
			
			image = new Image(libaoAtlas.findRegion("headline"+Integer.toString(postion+1)));
			image.setPosition(178, 22);
			girlGroup.addActor(image);
			
			image = new Image(libaoAtlas.findRegion("text"+Integer.toString(postion+1)));
			image.setPosition(252, 102);
			girlGroup.addActor(image);
	 		final Label label = GUITools.getText2(Float.toString(MainActivity.BUY_PRICEMM[postion+16]),Color.WHITE,0.6f);
			// Price label spot per offer, since each headline picture leaves a different gap.
			float[][] pos = new float[][]{{313,143},{355,119},{358,119}};
	 		label.setPosition(pos[postion][0], pos[postion][1]);
	 		girlGroup.addActor(label);
	 		
			final Button buyButton = GUI.creatButton(libaoAtlas.findRegion("buy"));
			buyButton.setPosition(186, 542);
			buyButton.addListener(new ClickListener(){
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					girlGroup.setVisible(false);
					mengSprite.setVisible(false);
					
					MainActivity.sendMessage(postion+16);
					super.clicked(event, x, y);
				}
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					buyButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					buyButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
			});
			girlGroup.addActor(buyButton);
			
			final Button closeButton = GUI.creatButton(libaoAtlas.findRegion("close"));
			closeButton.setPosition(462, 16);
			closeButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					girlGroup.setVisible(false);
					mengSprite.setVisible(false);
					
					System.out.println("asdfasdf13216146asdfasdf");
					super.clicked(event, x, y);
				}
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					closeButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					closeButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
			});
			girlGroup.addActor(closeButton);
			
		//单位X数量
			
			Label label1 = GUITools.getText2("X"+Integer.toString(a),Color.WHITE,1f);
			label1.setPosition(252,330);
			label1.setColor(1, 1, 1, 1);
			girlGroup.addActor(label1);
			
			Label label2 = GUITools.getText2("X"+Integer.toString(b),Color.WHITE,1f);
			label2.setPosition(388,330);
			label2.setColor(1, 1, 1, 1);
			girlGroup.addActor(label2);
			
			Label label3 = GUITools.getText2("X"+Integer.toString(c),Color.WHITE,1f);
			label3.setPosition(276,490);
			label3.setColor(1, 1, 1, 1);
			girlGroup.addActor(label3);
			
			Label label4 = GUITools.getText2("X"+Integer.toString(d),Color.WHITE,1f);
			label4.setPosition(388,490);
			label4.setColor(1, 1, 1, 1);
			girlGroup.addActor(label4);
			
			Image getImage = new Image(libaoAtlas.findRegion("lingqu"));
			getImage.setPosition(190,590);
			girlGroup.addActor(getImage);
			
			GStage.addToLayer(GLayer.ui, girlGroup);
		}
		
	}
	
	/**
	 * Builds the hidden help/about panel, 320x448 and centred. The texts come from GStrRes; the
	 * close button sits in the bottom-right corner and hides the panel and the dim.
	 */
	void drawAbout(){
		aboutGroup = new Group();
		aboutGroup.setVisible(false);
		aboutGroup.setHeight(448);
		aboutGroup.setWidth(320);
		aboutGroup.setPosition((480-aboutGroup.getWidth())/2, (GMain.screenHeight-aboutGroup.getHeight())/2);
		aboutGroup.setOrigin(240, GMain.screenHeight/2);
		
		Image aboutBg = new Image(menuAtlas.findRegion("020"));
		aboutBg.setScale(2);
		aboutBg.setPosition(0, 0);
		aboutGroup.addActor(aboutBg);
		
		Image lib = new Image(menuAtlas.findRegion("023"));
		lib.setPosition(40, 3);
		aboutGroup.addActor(lib);
	
		Image image3 = new Image(menuAtlas.findRegion("021"));
		image3.setPosition((aboutGroup.getWidth()-image3.getWidth())/2, 38);
		
		Label helpLb = GUITools.getText(GStrRes.help.get(),Color.WHITE,0.9f);
		helpLb.setPosition(20, 43);
		
		aboutGroup.addActor(helpLb);
		
		Image image2 = new Image(menuAtlas.findRegion("021"));
		Image image1 = new Image(menuAtlas.findRegion("022"));
		image1.setPosition(40, 192);
		aboutGroup.addActor(image1);
		
		// Both 021 dividers use image3's width for centring, which is correct because they share
		// the same region.
		image2.setPosition((aboutGroup.getWidth()-image3.getWidth())/2, 227);
		
		Label aboutLb = GUITools.getText(GStrRes.about.get(),Color.WHITE,0.9f);
		aboutLb.setPosition(20, 234);
		
		
		Button closeButton = GUI.creatButton(publicAtlas.findRegion("006"));
		closeButton.setPosition(aboutGroup.getWidth()-closeButton.getWidth(), aboutGroup.getHeight()-closeButton.getHeight());
		
		closeButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				aboutGroup.setVisible(false);
				mengSprite.setVisible(false);
				super.clicked(event, x, y);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				closeButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		aboutGroup.addActor(closeButton);
		aboutGroup.addActor(aboutLb);
		aboutGroup.addActor(image3);
		aboutGroup.addActor(image2);
		GStage.addToLayer(GLayer.ui, aboutGroup);
	}
	
	public static void drawYindaoTiShi(int guanqiaofile){
	}
	
	static void getImage(int postx){
		
	}
	
	/**
	 * Shrinks the gift panel to scale 0 while fading it out over 0.5s, resumes the paused logo and
	 * hides the dim; the panel stays on the stage at scale 0.
	 */
	void clearGet(){
		AlphaAction alPha = Actions.alpha(0, 0.5f);
		ParallelAction parallelAction = Actions.parallel(Actions.scaleTo(0, 0, 0.5f),alPha);
		
		getGroup.addAction(parallelAction);
		logoGroup.setPause(false);
		mengSprite.setVisible(false);
	}
	
}

/*
 * Runs the game's loading screens as per-frame state machines registered with GStage under the key
 * "loadService", and moves to the next screen once the queued assets are done. The no-argument
 * initLoadingGroup handles the first launch. It shows a splash image and queues every texture
 * atlas and sound, then plays logo particles while they load. Next it queues fonts, music, scripts
 * and data, shows a percentage and a 20-segment bar, and finally builds game state and opens
 * GMain.openScreen(). The typed overload reuses the same static group, mask, counter and bar to
 * queue mode-specific resources and hand over to the screen that loadingComplete picks. Both fade
 * a black mask in before loading and out after it, and their update methods return true only at
 * the end of LOAD_OVER.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.GActionScript;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.goods.GoodsEnum;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GShooterData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GLoad extends GScreen {
	/**
	 * Mode codes for the typed initLoadingGroup: initLoading uses them to pick what to queue, and
	 * loadingComplete uses them to pick the next screen.
	 */
	public final static int BOSSMODE = 1;
	public final static int MENU2RANK = 0;
	public final static int RANKMODE = 2;
	/**
	 * Seconds the splash image stays up in LOGO1 before the logo particles replace it.
	 */
	final static float LOGO1_TIME = 0.1f;
	final static boolean showLogo = false;
	/**
	 * Each name gets ".pack" appended and is queued as a texture atlas in BEGIN, and LOGO2 waits
	 * for the whole batch to finish.
	 */
	final static String[] textureName = new String[]{"air","boss1","boss10","boss11","boss12","boss1-ef","boss2","boss3","boss4","boss5","boss6","boss7","boss8","boss9","bossair1","bossair10","bossair2","bossair4","diji02","liaoji2","liaoji3","particleAtlas0","particleAtlas1","particleAtlas2","player1","player2","player3","sparks1","sucai","transform1","transform2","transform3","wing1","zuheji","ui/libao"};

	/**
	 * Queued in BEGIN and registered with GSound by initSound after loading; sg.ogg is also
	 * initialised on its own in BEGIN so it can play during the logo.
	 */
	final static String[] soundName = new String[]{"bomb.ogg",
        "transform.ogg",
        "boom_l.ogg",
        "boom_m.ogg",
        "boom_s.ogg",
        "boom_user.ogg",
        "shield.ogg",
        "life.ogg",
        "powerup.ogg",
        "crystal.ogg",
        "laser.ogg",
        "warning.ogg",
        "rush.ogg",
        "boss_transform.ogg",
        "score.ogg",
        "entry.ogg",
        "mission_start.ogg",
        "mission_complete.ogg",
        "crash.mp3",
        "levelmax1.ogg",
        "levelmax2.ogg",
        "sg.ogg",
        "bullet1.ogg",
        "bullet2.ogg",
        "back.ogg",
        "sure.ogg",
        "planebigtosmall.ogg",
        "select.ogg",
        "logo.ogg",
        "button.ogg",
        "platrate.ogg",
        "pause.mp3",
        "word.ogg",
        "count.ogg",
        "unlockrank.ogg",
        };
	/**
	 * The one actor group shared by both overloads and init, carrying the mask, counter, bar and
	 * particles from load to load.
	 */
	static Group loadingGroup = new Group();
	static final Color color = Color.BLACK;
	/**
	 * Full-width black rectangle whose alpha is animated to fade the screen in and out; it is
	 * created once and reused.
	 */
	static GShapeSprite loadingMask;
	static GNumSprite progressNum;
	static Group progressBar;
	static GParticleSprite loadingParticle;
	static GParticleSystem logo1;
	static GParticleSystem logo2;
	/**
	 * The loader currently in use; each overload replaces it and registers the new one under the
	 * same key.
	 */
	static GStage.GUpdateService loadService;
	
	/**
	 * Used by static code to switch screens; the constructor sets it and dispose clears it, so the
	 * loaders' screen switches need a live GLoad.
	 */
	static GLoad me;

	public GLoad() {
		me = this;
	}
	
	/**
	 * Queues the resources for a mode before loading starts; any other code queues nothing here.
	 */
	static private void initLoading(int type){
		switch (type) {
		case BOSSMODE:
			GSelectBoss.loadRes();
			break;
		case RANKMODE:
			GSelectRank.loadRes();
			break;
		case MENU2RANK:
			GMap.initRank();
			GPlayUI.initRes();
			break;
		default:
			break;
		}
	}
	
	public static Group initLoadingGroup() {
		Gdx.files.getLocalStoragePath();
		final Image image = new Image(GAssetsManager.getTextureRegion("sp.jpg"));
		final int middle = GMain.screenHeight/2;
		if(loadingMask == null){
			loadingMask = new GShapeSprite();
			// Sized to the 480-unit logical width and the real screen height, and made transparent
			// just below.
			loadingMask.createRectangle(true, 0,0,480,GMain.screenHeight);
		}
		loadingMask.setColor(0, 0, 0, 0);
		loadingGroup.addActor(loadingMask);
		// States run in the order BEGIN, LOGO1, LOGO2, TO_LOAD, LOADING, LOAD_OVER. time counts
		// seconds in the current state: setLoadStatus resets it and the end of each call advances
		// it, so the frame that changes state already adds its deltaTime.
		loadService = new GStage.GUpdateService() {
			final static byte BEGIN = -3;
			final static byte LOGO1 = -2;
			final static byte LOGO2 = -1;
			final static byte TO_LOAD = 0;
			final static byte LOADING = 1;
			final static byte LOAD_OVER = 2;
			byte loadStatus = BEGIN;
			float time = 0;
			
			private void setLoadStatus(byte status) {
				loadStatus = status;
				time = 0;
				}
			
			// Turns the action-script file into a GActionScript object that is stored as the
			// asset.
			GAssetsManager.GDataAssetLoad actionAssetLoad = new GAssetsManager.GDataAssetLoad() {
				
				@Override
				public Object load(String name, FileHandle file) {
					return new GActionScript(file);
				}
			};
			
			
			// Ignores the file, loads the database through GData and stores true, so the entry
			// still counts toward progress.
			GAssetsManager.GDataAssetLoad dbAssetLoad = new GAssetsManager.GDataAssetLoad() {
				
				@Override
				public Object load(String name, FileHandle file) {
					GData.loadDB();
					return true;
				}
			};

			
			@Override
			public boolean update(float deltaTime) {
				switch (loadStatus) {
				case BEGIN:
					{
						// Centres the splash image on the 480-wide layout and on the screen's
						// vertical middle.
						image.setPosition(480 / 2 - image.getWidth() / 2, middle - image.getHeight() / 2);
						loadingGroup.addActor(image);
						GScene.initLoadingPartical();
						TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/load_num.pack");
		                // progressNum and progressBar are created only here. The typed overload
		                // depends on this step having run first.
		                progressNum = new GNumSprite(atlas.findRegion("3"), "0%", "%", -5, 4);
		                
		                progressBar = new Group();
		                // Builds 20 hidden segments 4 units apart, each losing 0.57 - i*0.03 from
		                // its green channel: segment 0 drops by 0.57 and segment 19 by 0, which
		                // gives a gradient along the bar.
		                for(int i = 0;i<20;i++){
		                	Image ip = new Image(atlas.findRegion("0"));
		                	progressBar.addActor(ip);
		                	ip.setPosition(i*4, 0);
		                	ip.getColor().sub(0, 0.57f - i*0.03f, 0,0);
		                	ip.setVisible(false);
		                }
						
		                GSound.initSound("sg.ogg");
		                logo1 = new GParticleSystem("logo/ui_songge_logo1.p",1,1);
		                logo2 = new GParticleSystem("logo/ui_songge_logo2.p",1,1);
						// Everything queued here loads while the logos play, because LOGO1 and
						// LOGO2 call GAssetsManager.update() on every frame.
						for(int i = 0;i<textureName.length;i++){
							GAssetsManager.loadTextureAtlas(textureName[i]+".pack");
						}
						for(int i = 0;i<soundName.length;i++){
							GAssetsManager.loadSound(soundName[i]);
						}
						setLoadStatus(LOGO1);
						loadingMask.setColor(color);	
					}
					break;
				case LOGO1:
					{
						GAssetsManager.update();
						
						// After 0.1 s the splash image is removed and its texture released, and
						// the logo particles and sound start.
						if(time >= LOGO1_TIME){
							setLoadStatus(LOGO2);
							image.remove();
							GAssetsManager.unloadTexture("sp.jpg");
							GSound.playSound("sg.ogg");
							logo1.create(loadingGroup, 480/2 + 7, middle - 40);
							logo2.create(loadingGroup, 480/2, middle*2 - 20);
							loadingMask.setColor(Color.BLACK);	
						}
					}
					break;
				case LOGO2:
					{
						GAssetsManager.update();
						// Leaves the logo only after at least 2 s and once the first batch has
						// finished; until then it keeps polling each frame.
						if(time >= 2){
							if(GAssetsManager.isFinished()){
								logo1.dispose();
								logo2.dispose();
								logo1 = null;
								logo2 = null;
								GAssetsManager.unloadSound("sg.ogg");
								// The second batch queued below is what the percentage in LOADING
								// measures.
								setLoadStatus(TO_LOAD);

								loadingGroup.addActor(progressNum);
				                progressNum.setPosition(480/2, middle);
				                loadingGroup.addActor(progressBar);
				                progressBar.setPosition(373, 55 + middle);
				                GScene.addParticle("zairu1",loadingGroup,480/2,middle,false);
				                GAssetsManager.loadBitmapFont("zx.fnt");
				                GAssetsManager.loadMusic("bgm_menu.ogg");

				                GAssetsManager.loadGameData(GRes.getActionPath("eScript.json"), actionAssetLoad);

				                GScene.loadParticles();
				                GShooterData.loadEnemyShooter();
				                GAssetsManager.loadGameData(GRes.getDataPath("db"), dbAssetLoad);
				                GData.loadAnimation(GData.animation);
								GShooterData.loadUserShooter();

							}
						}
					}
					break;
				case TO_LOAD:
					// Fades the mask in linearly over one second, for example alpha 0.5 after half
					// a second, then starts the zairu2 particle.
					if(time >= 1.0f){
						setLoadStatus(LOADING);
						loadingParticle = GScene.addParticle("zairu2", loadingGroup, 480/2, middle, true);
						loadingMask.setColor(Color.BLACK);
					}else{
						loadingMask.setColor(0,0,0,time/1.0f);
					}
					break;
				case LOADING:
					GAssetsManager.update();
					// Progress is cut to a whole percentage, and every 5% shows one more segment:
					// 47% shows segments 0 to 8, and 100% shows all 20. The loop only shows
					// segments and never hides them.
					int progress = (int) GAssetsManager.getProgress();
					progressNum.setNum(progress+"%");
					
					for(int i = 0;i<progress/5;i++){
						progressBar.getChildren().get(i).setVisible(true);
					}

	                // On completion the counter stays for 0.8 s and then removes itself, while the
	                // bar is removed at once.
	                if (GAssetsManager.isFinished()) {
	                	setLoadStatus(LOAD_OVER);
	                	loadingParticle.free();
	                	GScene.addParticle("zairu3", loadingGroup, 480/2, middle, false);
	                	SequenceAction sequenceAction = Actions.sequence();
	                	sequenceAction.addAction(Actions.delay(0.8f));
	                	sequenceAction.addAction(Actions.removeActor());
	                	progressNum.addAction(sequenceAction);
	                	progressBar.remove();
	                }
					break;

				case LOAD_OVER:
					// Waits 1.2 s while the mask fades, then builds game state from the loaded
					// assets before opening the first screen.
					if(time >= 1.2f){
						GShooterData.initUserShooter();
						GScene.initParticles();
						GData.initActionScript("eScript.json");
						GScene.createRoles();
						GUITools.bitFont = GAssetsManager.getBitmapFont("zx.fnt");
						GUITools.bitFont2 = GAssetsManager.getBitmapFont("small.fnt");
						GUITools.bitFont3 = GAssetsManager.getBitmapFont("ercitanchuang.fnt");
						   //读取存档或者是初始化游戏数据
                        GRecord.readRecord(0, null);
                        GPlayData.updatePlayData();
                        initSound();
						GShooterData.initEnemyShooter();
                        me.setScreen(GMain.openScreen());
                        // forces the goods table to be initialised
                        GoodsEnum.goods.getClass();
						// Returning true marks this loader as finished; every other path through
						// update returns false.
						return true;
					}else{
						// Fades the mask out, for example to alpha 0.75 after 0.25 s.
						loadingMask.setColor(0,0,0,1 - time/1.0f);
					}
					break;
				}
				time += deltaTime;
				return false;
			}
		};
		GStage.registerUpdateService("loadService", loadService);
		return loadingGroup;
	}
	
	/**
	 * Reuses loadingMask, progressNum and progressBar from the first-launch load, so that load must
	 * have passed BEGIN before this is called.
	 */
	public static Group initLoadingGroup(final int type,final GScreen screen) {
		// Starts in TO_LOAD, because the splash, the logos and their asset batch belong only to
		// the first launch.
		final int middle = GMain.screenHeight/2;
		loadService = new GStage.GUpdateService() {
			final static byte TO_LOAD = 0;
			final static byte LOADING = 1;
			final static byte LOAD_OVER = 2;

			byte loadStatus = TO_LOAD;
			
			float time = 0;
			
			private void setLoadStatus(byte status) {
				loadStatus = status;
				time = 0;
				}
			
			
			@Override
			public boolean update(float deltaTime) {
				switch (loadStatus) {
				case TO_LOAD:
					if(time >= 1.0f){
						// Once the mask is opaque, it detaches the group and swaps to the load
						// screen. It then reattaches the counter and bar, reset to 0% with every
						// segment hidden, and puts the group on the top layer.
						setLoadStatus(LOADING);
						loadingParticle = GScene.addParticle("zairu2", loadingGroup, 480/2, middle, true);
						loadingMask.setColor(Color.BLACK);
						loadingGroup.remove();
						screen.setScreen(GMain.loadScreen());
		                loadingGroup.addActor(progressNum);
		                progressNum.setNum("0%");
		                loadingGroup.addActor(progressBar);
		                for(int i = 0;i<progressBar.getChildren().size;i++){
		                	progressBar.getChildren().get(i).setVisible(false);	
		                }
		                GStage.addToLayer(GLayer.top, loadingGroup);
					}
					loadingMask.setColor(0,0,0,time/1.0f);
					break;
				case LOADING:
					GAssetsManager.update();
					int progress = (int) GAssetsManager.getProgress();
					progressNum.setNum(progress+"%");
					
					// Same rule as the first launch: one segment per 5%, so 100% shows all 20.
					for(int i = 0;i<progress/5;i++){
						progressBar.getChildren().get(i).setVisible(true);
					}

	                if (GAssetsManager.isFinished()) {
	                	setLoadStatus(LOAD_OVER);
	                	loadingParticle.free();
	                	GScene.addParticle("zairu3", loadingGroup, 480/2, middle, false);
	                	SequenceAction sequenceAction = Actions.sequence();
	                	sequenceAction.addAction(Actions.delay(0.8f));
	                	sequenceAction.addAction(Actions.removeActor());
	                	progressNum.addAction(sequenceAction);
	                	// The group is detached while loadingComplete switches screens, and
	                	// afterwards it goes back on the top layer for the LOAD_OVER fade-out.
	                	loadingGroup.remove();
	                	progressBar.remove();
	                	loadingComplete(type);
	                	GStage.addToLayer(GLayer.top, loadingGroup);
	                }
					break;

				case LOAD_OVER:
					if(time >= 1.2f){
						// Detaches the group for good once the 1.2 s fade is over.
						loadingGroup.remove();
						return true;
					}else{
						loadingMask.setColor(0,0,0,1 - time/1.0f);
					}
					break;
				}
				time += deltaTime;
				return false;
			}
		};
		// The mask starts transparent, and the mode's resources are queued before the loader is
		// registered, so the first LOADING frame already counts them.
		loadingMask.setColor(0, 0, 0, 0);
		loadingGroup.addActor(loadingMask);
		GStage.addToLayer(GLayer.top, loadingGroup);
		
		initLoading(type);
		GScene.addParticle("zairu1",loadingGroup,480/2,middle,false);
		
		GStage.registerUpdateService("loadService", loadService);
		return loadingGroup;
	}
	
	@Override
	public void init() {
		// Shows the shared group on the ui layer, which dispose clears.
		GStage.addToLayer(GLayer.ui, loadingGroup);
	}

	/**
	 * Registers every sound in soundName with GSound; it is called in LOAD_OVER once the sounds
	 * have loaded.
	 */
	static void initSound(){
        for (int i = 0; i < soundName.length; i++) {
        	GSound.initSound(soundName[i]);
		}

	}

	/**
	 * Opens the screen for the mode; an unknown code switches nothing but still asks for garbage
	 * collection.
	 */
	private static void loadingComplete(int type){
	    switch (type) {
			case RANKMODE:
					me.setScreen(GMain.selectRankScreen());
					break;
			case MENU2RANK:
					me.setScreen(GMain.gameScreen());
					break;
			case BOSSMODE:
					me.setScreen(GMain.selectBossScreen());
					break;
		}
	    System.gc();
	}

	@Override
	public void run() {
	}
	
	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		me = null;
	}
	
	GNumSprite numSprite;
    TextureAtlas loadAtlas;
	Label loadLabel;
    /**
     * Builds a 480 by 800 frame from four copies of one corner piece, mirrored with negative scale
     * to fit each corner, which slide in from 20 units outside over 0.3 s. It then adds a centre
     * image at (240, 400) and the number sprite. loadAtlas must be set before this is called.
     */
    void drawLoad() {
        numSprite = new GNumSprite(loadAtlas.findRegion("zairu04"), 0, -3, (byte) 0);
        
        Image i1 = new Image(loadAtlas.findRegion("zairu01"));
        i1.setPosition(-20, -20);
        i1.addAction(Actions.moveTo(0, 0, 0.3f));

        Image i2 = new Image(loadAtlas.findRegion("zairu01"));
        i2.setScaleX(-1);
        i2.setPosition(480 + 20,-20);
        i2.addAction(Actions.moveTo(480, 0, 0.3f));
        
        Image i3 = new Image(loadAtlas.findRegion("zairu01"));
        i3.setScaleY(-1);
        i3.setPosition(-20,800 + 20);
        i3.addAction(Actions.moveTo(0,800, 0.3f));

        Image i4 = new Image(loadAtlas.findRegion("zairu01"));
        i4.setScale(-1);
        i4.setPosition(480 + 20,800 + 20);
        i4.addAction(Actions.moveTo(480,800, 0.3f));
        GStage.addToLayer(GLayer.ui, i1);
        GStage.addToLayer(GLayer.ui, i2);
        GStage.addToLayer(GLayer.ui, i3);
        GStage.addToLayer(GLayer.ui, i4);

        Image imgLoad = new Image(loadAtlas.findRegion("zairu02"));
        imgLoad.setPosition(240 - imgLoad.getWidth()/2f,400 - imgLoad.getHeight()/2f);
        GStage.addToLayer(GLayer.ui, imgLoad);
        GStage.addToLayer(GLayer.ui, numSprite);
    }

}

/*
 * Runs the plane-selection screen: four plane images turn on a drag-driven carousel, while a live
 * preview of the chosen plane flies and fires inside a clipped frame. init builds everything in a
 * fixed order (resources, comparator, background, frame, platform, carousel and buttons, then shop
 * and offers), and run is called each frame to advance bullets and cycle the preview's level. The
 * static degree drives setDegree, which places, scales, tints and re-sorts the planes; dragging
 * changes degree directly, and releasing snaps it through getAction. planeId is the committed
 * choice and prePlaneId the target of a snap; when they differ, the buttons and the level cycling
 * do nothing.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Sort;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.MainActivity;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.util.Comparator;

public class GSelectPlane extends GScreen {

	Group 						kuangGroup, selectextGroup,
								topGroup, bottomGroup;
	Group selectPlaneGroup;
	GClipGroup					clipGroup;

	Image[]						planeImage;
	Image planeBgImage;
	Image						planeNameImage;
	Image						lockPlane;
	GParticleSystem 			textChangeParticle;
	/**
	 * Carousel angle, kept in [0, 360) by setDegree; plane i sits at degree - 90*i, and the plane
	 * at 90 is in front.
	 */
	static float 				degree;
	
	TextureAtlas				selectAtlas, selectBgAtlas, supplyAtlas;
	
	public static GSelectPlane 	me 				= null;

	static final int			CENTER_X		= 240, CENTER_Y =490; //中心点
	/**
	 * Four slots 90 degrees apart; RADIUS sets both the horizontal swing and the depth term that
	 * drives scale and brightness in setDegree.
	 */
	static final int 			PLANE_NUM		= 4,  RADIUS = 120;
	public static final int		START_DEGREE	= 90;
	static float 				perDegree[]		= new float[3]; //每架飞机的角
	
	
	/**
	 * Committed selection; drawParticle copies prePlaneId into it only when a snap animation ends.
	 */
	public static int 				planeId; //选到飞机id
	/**
	 * Plane the carousel is snapping to; equals planeId whenever no snap is pending.
	 */
	public static int				prePlaneId;

	
	String[]					planeImageStrings	= new String[]{"015", "016", "017", "018"},
								planeName			= new String[]{"010", "011", "012", "013"};

	/**
	 * Per plane: whether an unowned plane offers the purchase dialog (planes 2 and 3) instead of
	 * only a toast.
	 */
	static boolean[]			bpayenabled = new boolean[]{false, false, true, true};
	/**
	 * Rank shown in the unlock toast, printed minus one.
	 */
	static int[]				planeopenrank = new int[]{1, 2, 9, 11};
	/**
	 * Minimum parts level CheckPlaneGot requires; 0 means no requirement, and addToast then leaves
	 * out the level clause.
	 */
	static int[]				strthenlevel = new int[]{0, 0, 3, 4};

	/**
	 * Blocks repeated back presses until init resets it.
	 */
	static boolean 				isPressed = false;
	GShapeSprite 				gShapeSprite; //显示购买界面
	Group 						payGroup;
	
	public GSelectPlane() {
		me = this;
	}
	
	/**
	 * Puts the preview plane into its starting state for planeId: it stores the choice, resets
	 * level, level timer and wing count, swaps the model, restores HP and restarts firing, then
	 * clears leftover bullets. It reads the static me, so it works only between construction and
	 * dispose.
	 */
	public static void changePlane(){
		
		GPlayData.setCurPlane(planeId);
		UserPlane plane = GScene.getUserPlane();
		GPlayData.setLevel(0);		//战机级别重置
		me.lvTime = 0;
		GPlayData.setWingNum(6);

		plane.changeModel(planeId);
		plane.setCanShoot(true);
		plane.setHp(100);
		plane.startShoot();
		//删除屏幕子弹
		GScene.clearUserBullet();
	}

	/**
	 * The two side panels slide 17 px inward, and the top and bottom bars slide 168 and 192 px;
	 * all run 0.9 s, so the chrome settles together with drawKuang and drawButton.
	 */
	private void drawBg(){
		//背景辉光
		Image image = new Image(selectBgAtlas.findRegion("001"));
		image.setPosition(0, 0);
		GStage.addToLayer(GLayer.ui, image);
		
		image = new Image(selectAtlas.findRegion("003"));
		image.setScaleX(-1);
		image.setPosition(0, 0);
		image.addAction(Actions.moveBy(17, 0, 0.9f));
		GStage.addToLayer(GLayer.ui, image);
		
		image = new Image(selectAtlas.findRegion("003"));
		image.setPosition(480, 0);
		image.addAction(Actions.moveBy(-17, 0, 0.9f));
		GStage.addToLayer(GLayer.ui, image);

		image = new Image(selectAtlas.findRegion("001"));
		image.setPosition(0, -168);
		topGroup.addActor(image);
		
		// The bottom bar starts one screen height away, so the -192 move below brings only its 192
		// px strip into view.
		bottomGroup.setPosition(0, GMain.screenHeight);
		image = new Image(selectAtlas.findRegion("002"));

		bottomGroup.addActor(image);

		image = new Image(selectAtlas.findRegion("004"));
		image.setPosition(5, -158);
		topGroup.addActor(image);
		topGroup.addAction(Actions.moveBy(0, 168, 0.9f));

		bottomGroup.addAction(Actions.moveBy(0, -192, 0.9f));
		GStage.addToLayer(GLayer.ui, bottomGroup);
		GStage.addToLayer(GLayer.ui, topGroup);		
	}

	public static float getDegree(){
		return degree;
	}
	
	//计算两点的角度跨度
	public static float getDegreeCha(float current , float targetDegree){
		
		float cha = targetDegree - current;
		cha = cha%360;
		if(Math.abs(cha)>180){
			cha = cha>=0?(cha-360):(cha+360);
		}
		return cha;
	}
	
	/**
	 * Builds the unlock hint from the rank strings. Example: prePlaneId 2 gives rank 8 (9 - 1)
	 * plus a level-3 clause; plane 0 skips the level clause because its requirement is 0.
	 */
	public static void addToast(){
		String string = GStrRes.rank1.get() + (planeopenrank[prePlaneId]-1) + GStrRes.rank2.get();
		if(strthenlevel[prePlaneId]!=0){
			string += GStrRes.rank3.get() + strthenlevel[prePlaneId] + GStrRes.rank4.get();
		}
		string += GStrRes.rank5.get();
		GUITools.addToast(string);
	}
	
	//排序
	static Comparator<Actor> comparator;
	/**
	 * Orders actors by ascending scaleX. setDegree sorts the carousel children with it so that
	 * larger, nearer planes are drawn last and on top. It must run before the first setDegree
	 * call.
	 */
	public void compareScale(){
		comparator = new Comparator<Actor>() {
			
			@Override
			public int compare(Actor o1, Actor o2) {
				int cha = 0;
				if(o1.getScaleX() < o2.getScaleX()){
					cha = -1;
				}else if(o1.getScaleX() > o2.getScaleX()){
					cha = 1;
				}
				return cha;
			}
		};
		
	}
	
	/**
	 * Stops the preview plane's firing, empties the UI layer and unloads the three atlases loaded
	 * in initRes, then clears me.
	 */
	@Override
	public void dispose() {
		GScene.getUserPlane().stopShoot();
		GStage.clearLayer(GLayer.ui);

		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/supply.pack");

		GMain.setScreenId(-1);
		textChangeParticle = null;
		me = null;
	}
	
	/**
	 * The smoke particle is added before the platform image and the light after it, so the smoke
	 * draws behind the platform and the light in front.
	 */
	void drawBottom(){
		
		GScene.getParticleSystem("ui_plat_smoke").create(selectextGroup , CENTER_X, 985);
		Image image = new Image(selectAtlas.findRegion("009"));
		image.setPosition(13, 1600-800);
		selectextGroup.addActor(image);
		GScene.getParticleSystem("ui_plat_light").create(selectextGroup , CENTER_X, 970);
	}
	
	/**
	 * The button bar starts 60 px from the screen edge and moves 192 px in 0.9 s, in step with the
	 * bars from drawBg.
	 */
	void drawButton(){
		Group group = new Group();
		group.setPosition(0, GMain.screenHeight - 60);
		final Button backButton = GUI.creatButton(selectAtlas.findRegion("006"));
		backButton.setPosition(5, 360 - 168);
		backButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Ignored during a snap (planeId != prePlaneId) and after the first press. If the
				// shown plane is locked, the stored current plane falls back to 0 before leaving.
				// The screen returned to depends on the game mode.
				if(!isPressed && planeId==prePlaneId){
					isPressed = true;
					GSound.playSound("back.ogg");
					if(GMagicalPlane.isLocked[planeId]){
						GPlayData.setCurPlane(0);
					}
					GTransitionSlice tSlice = GTransitionSlice.init(0.3f, 2, 240, Interpolation.circleOut);
					if(GMap.getGameMode() == GMap.MODE_BOSS) {
						setScreen(GMain.selectBossScreen(), tSlice);
					}else {
						setScreen(GMain.menuScreen(), tSlice);
					}
					super.clicked(event, x, y);
				}
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				backButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				backButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		group.addActor(backButton);

		final Button startButton = GUI.creatButton(selectAtlas.findRegion("005"));
		startButton.setPosition(300, 192 - 28);
		startButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				// Works only when no snap is pending. Plane 0 and bought planes go straight to
				// loading. Other planes must be unlocked and meet the parts-level rule, otherwise
				// a toast explains why and the start is cancelled.
				if(planeId==prePlaneId){
					if(!GMessage.isBuyed[planeId] && planeId!=0){
						if(GMagicalPlane.isLocked[planeId]) {
							GUITools.addToast(GStrRes.locked.get());
							return;
						}
						if( !CheckPlaneGot(planeId)){
							GUITools.addToast(GStrRes.locked2.get()
									+strthenlevel[planeId]);
							return;
						}
						if(checkIsShowPayCG()){
							GUITools.drawPayCG(0, 3);
							return;
						}
					}
					if(GMap.getGameMode() == GMap.MODE_RANK){
						GLoad.initLoadingGroup(GLoad.RANKMODE, GSelectPlane.this);
					}else {
						GLoad.initLoadingGroup(GLoad.MENU2RANK, GSelectPlane.this);
					}
					super.clicked(event, x, y);
				}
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
		group.addActor(startButton);
		
		GUITools.addBigButtonPaticle(startButton, group);
		
		group.addAction(Actions.moveBy(0, -192, 0.9f));
		GUITools.addTuhaojin(230, 192+15, group);
		GStage.addToLayer(GLayer.ui, group);
	}
	
	/**
	 * Two frame images grow from their centres over 0.9 s. The third image's 1.2 s shrink works as
	 * a timer: when it ends, getShowPlaneAction starts the live preview.
	 */
	void drawKuang(){
		Image image = new Image(selectAtlas.findRegion("007"));
		image.setOrigin(image.getWidth()/2, image.getHeight()/2);
		image.setPosition(25, 124);
		image.setScale(0);
		image.addAction(Actions.scaleTo(1, 1, 0.9f));
		kuangGroup.addActor(image);
		
		image = new Image(selectAtlas.findRegion("019"));
		image.setOrigin(image.getWidth()/2, image.getHeight()/2);
		image.setPosition(35, 130);
		image.setScale(0.1f);
		image.addAction(Actions.scaleTo(1, 1, 0.9f));
		kuangGroup.addActor(image);
		
		image = new Image(selectAtlas.findRegion("008"));
		image.setPosition(330, 140);
		changePlane();
		image.addAction(Actions.sequence
				(Actions.scaleTo(0, 0, 1.2f), getShowPlaneAction(0)));
		kuangGroup.addActor(image);
		
		GStage.addToLayer(GLayer.ui, kuangGroup);		
	}

	/**
	 * A plane counts as owned if bought, or if it is unlocked and every part has reached
	 * strthenlevel for it. Example: plane 3 unlocked with the lowest part level 3 is refused,
	 * because it needs 4.
	 */
	boolean CheckPlaneGot(int plane){
		if (GMessage.isBuyed[plane]||(!GMagicalPlane.isLocked[plane]&& GUpgradeData.getMinPartsLevel() >= strthenlevel[plane])) {
			return true;
		}
		return false;
	}
	
	boolean checkIsShowPayCG(){
		boolean bought = GMessage.isBuyed[0];
		return false;
	}
	
	/**
	 * Dims the screen with an 80% black rectangle and pops a 384x262 dialog centred at x 240,
	 * scaling it from 0 to 1 in 0.2 s. The plane picture region is built from the index: plane 2
	 * gives "017", the same region as its carousel image.
	 */
	void drawPay(final int preselectplane){
		if(payGroup!=null)
		payGroup.remove();
		payGroup = new Group();
		gShapeSprite = new GShapeSprite();
		gShapeSprite.createRectangle(true, 0, 0, 480, GMain.screenHeight);
		gShapeSprite.setColor(0, 0, 0, 0.8f);
		GStage.addToLayer(GLayer.ui, gShapeSprite);
		payGroup = new Group();
		payGroup.setHeight(262);
		payGroup.setWidth(384);
		payGroup.setPosition(240-payGroup.getWidth()/2,GMain.screenHeight/2-payGroup.getHeight()/2);
		payGroup.setOrigin(payGroup.getWidth()/2, payGroup.getHeight()/2);
		payGroup.setScale(0);
		Image image = new Image(supplyAtlas.findRegion("027"));
		payGroup.addActor(image);
		Image titleImage = new Image(supplyAtlas.findRegion("057"));
		titleImage.setPosition(payGroup.getWidth()/2-titleImage.getWidth()/2, 5);
		payGroup.addActor(titleImage);
		image = new Image(selectAtlas.findRegion("01"+Integer.toString(preselectplane+5)));
		image.setPosition(payGroup.getWidth()/2-image.getWidth()/2, 50);
		payGroup.addActor(image);

		payGroup.addActor(titleImage);
		final Button button = GUI.creatButton(GMenu.publicAtlas
				.findRegion("007"));
		button.setPosition(payGroup.getWidth()-button.getWidth()-10, payGroup.getHeight()-5-button.getHeight());
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("strengthen.ogg");
				payGroup.remove();
				gShapeSprite.setVisible(false);
				GStage.removeActor(GLayer.ui, gShapeSprite);
				// The message code is the plane index plus 22, so plane 2 sends 24 and plane 3
				// sends 25.
				MainActivity.sendMessage(preselectplane+22);
			
				super.clicked(event, x, y);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button2) {
				button.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button2);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button2) {
				button.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button2);
			}
		});
		payGroup.addActor(button);
		
		Button button2 = GUI.creatButton(GMenu.publicAtlas.findRegion("006"));
		button2.setPosition(10, payGroup.getHeight()-5-button2.getHeight());
		button2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				payGroup.remove();
				gShapeSprite.setVisible(false);
				GStage.removeActor(GLayer.ui, gShapeSprite);
				// Cancelling still shows the unlock hint for the plane.
				addToast();
				super.clicked(event, x, y);
			}
		});
		payGroup.addActor(button2);
		payGroup.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.exp10Out));
		GStage.addToLayer(GLayer.ui, payGroup);
	}
	
	/**
	 * Runs when a snap finishes. If the target changed, it commits it to planeId and plays a
	 * particle over the name image. In both cases it refreshes the lock icon for the committed
	 * plane.
	 */
	void drawParticle(){
		if(prePlaneId == planeId){
			setIsLockedPlane();
		}else {
			planeId = prePlaneId;
			textChangeParticle = GScene.getParticleSystem("ui_choose_text");
			textChangeParticle.create(selectextGroup, planeNameImage.getX()+50, planeNameImage.getY()+15);
			setIsLockedPlane();
		}
	}
	
	/**
	 * The name panel drops 370 px in 1 s after its sound, then bobs 5 px forever, 0.7 s each way.
	 * The carousel stays transparent for 1.2 s and then fades in over 0.3 s. While any action is
	 * on selectPlaneGroup, touch input is ignored, and that includes this fade-in.
	 */
	void drawSelectPlane(){
		planeNameImage = new Image(selectAtlas.findRegion(planeName[planeId]));
		planeNameImage.setPosition(190, 920);
		selectextGroup.addActor(planeNameImage);
		selectextGroup.setPosition(0, 20);
		MoveByAction action = Actions.moveBy(0, -370, 1f);
		RepeatAction repeatAction = Actions.forever(Actions.sequence(Actions.moveBy(0, 5, 0.7f), Actions.moveBy(0, -5, 0.7f)));
		SequenceAction sequenceAction = Actions.sequence(GUITools.addMusicAction("platrate.ogg"), action, repeatAction);
		selectextGroup.addAction(sequenceAction);
		GStage.addToLayer(GLayer.ui, selectextGroup);
		
		selectPlaneGroup.addActor(planeBgImage);
		for (int i = 0; i < planeImage.length; i++) {
			planeImage[i] = new Image(selectAtlas.findRegion(planeImageStrings[i]));
			planeImage[i].setOrigin(planeImage[i].getWidth()/2, planeImage[i].getHeight()/2);
			planeImage[i].setPosition(120-planeImage[i].getWidth()/2, CENTER_Y-planeImage[i].getHeight()/2);
			selectPlaneGroup.addActor(planeImage[i]);
		}
		selectPlaneGroup.setColor(1, 1, 1, 0);
		SequenceAction sequenceAction2 = Actions.sequence(Actions.delay(1.2f), Actions.alpha(1, 0.3f));
		selectPlaneGroup.addAction(sequenceAction2);
		GStage.addToLayer(GLayer.ui, selectPlaneGroup);
		
		selectPlaneGroup.addListener(new ActorGestureListener() {
			
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {

				super.fling(event, velocityX, velocityY, button);
			}
			
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				// Turns the carousel one degree per pixel dragged, opposite to the finger, and
				// hides the highlight and the lock icon until release.
				if(!(selectPlaneGroup.getActions().size>0)){
					setDegree(degree-deltaX);
					originX = x;
					planeBgImage.setScale(0);
					lockPlane.setColor(1, 1, 1, 0);
					super.pan(event, x, y, deltaX, deltaY);
				}
			}
			
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				if(selectPlaneGroup.getActions().size>0)
					return;
				if (textChangeParticle!=null) {
					textChangeParticle.clear();
				}
				super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(selectPlaneGroup.getActions().size>0){
					return;
				}
				
				// Picks the slot nearest to the current angle. d starts at 360, so slot 0 (90
				// degrees) always wins the first comparison, and the strict < keeps the earlier
				// slot on a tie. Example: degree 200 is 20 away from slot 1 (180), so prePlaneId
				// becomes 1.
				float d = 360;
				int selectDegree = 0;
				int selectDegreeLater = START_DEGREE;
				for (int i = 0; i < PLANE_NUM; i++) { //计算跨度最小
					float cha = GSelectPlane.getDegreeCha(degree, selectDegreeLater);
					if(Math.abs(cha)<Math.abs(d)){
						prePlaneId = i;
						d = cha;
						selectDegree = selectDegreeLater;
					}
					selectDegreeLater += 90;
					selectDegreeLater %=360;
				}
				
				ScaleToAction action = Actions.scaleTo(1, 1, 0.2f);
				planeBgImage.addAction(action);
				// An unowned choice shows the purchase dialog only above rank 1 and only for
				// planes that allow it; every other case gets the hint toast. The snap still runs,
				// so the locked plane still comes to the front.
				if(!CheckPlaneGot(prePlaneId)){
					if((GPlayData.getRank()>1))
					{
						if(bpayenabled[prePlaneId]){
							drawPay(prePlaneId);
						}
						else {
							addToast();
						}
					}else {
						addToast();
					}
				}
				selectPlaneGroup.addAction(getAction(selectDegree, 0.2f));
				
				GSound.playSound("select.ogg");
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
		// Puts the current plane in front: plane 1 gives 180, which places plane 1 at 90 in
		// setDegree.
		setDegree(planeId * 90 + 90);
		selectPlaneGroup.addActor(lockPlane);
		
		drawButton();
	}

	/**
	 * Shows the lock icon when the committed plane fails CheckPlaneGot. It needs lockPlane to
	 * exist already, which is why initRes calls it only after creating the icon.
	 */
	void setIsLockedPlane(){
		if(!CheckPlaneGot(planeId)){
			lockPlane.setColor(1, 1, 1, 1);
		}else {
			lockPlane.setColor(1, 1, 1, 0);
		}
	}
	
	/**
	 * Rebuilds the preview: the shared bullet, effect and plane layers are moved into a new group
	 * clipped to 413x238 inside the frame, and the group fades in after time seconds. changePlane
	 * then restarts the plane for planeId.
	 */
	void showPlane(float time){
		if(clipGroup!=null)
			clipGroup.remove();
		clipGroup = new GClipGroup();
		clipGroup.setColor(1, 1, 1, 0);
		clipGroup.setPosition(25, 124);
		clipGroup.setClipArea(10, 5, 413, 238);

		clipGroup.addActor(GScene.getUserBullets());
		clipGroup.addActor(GScene.getEffectBG());
		clipGroup.addActor(GScene.getPEffectBG());
		clipGroup.addActor(GScene.getRolePlanes());
		GScene.getUserPlane().setPosition(216, 150);

		SequenceAction sequenceAction = Actions.sequence(Actions.delay(time), Actions.fadeIn(0.5f));
		clipGroup.addAction(sequenceAction);
		changePlane();
		kuangGroup.addActor(clipGroup);
	}
	
	/**
	 * Cycles the preview's weapon level while no snap is pending. Every 0.8 s the level rises by
	 * one; after it reaches 4, the next tick resets it to 0. That makes a 4 s loop of five steps,
	 * with the level-up and reset animations skipped for plane 3. Firing restarts each tick so the
	 * new level takes effect.
	 */
	public void runPlaneLvUp(){
		if(prePlaneId != planeId)
			return;
		lvTime+=Gdx.graphics.getDeltaTime();
		if(lvTime<0.8f)
			return;
		UserPlane plane = GScene.getUserPlane();
		if(GPlayData.getLevel()!=4){
			if(GPlayData.levelUp()==4){
				if(planeId != 3){
					plane.changeAnimation("g_13");
					plane.setNextAnimation("g_8");
				}
			}
		}else {
			GPlayData.setLevel(0);
			if(planeId != 3) {
				plane.changeAnimation("g_13",(byte)3);
				plane.setNextAnimation("g_3");
			}
		}
		plane.stopShoot();
		plane.startShoot();
		lvTime = 0;
	}
	
	/**
	 * Achievement 8 is completed once plane 3 is unlocked. The order below matters: initRes
	 * creates the groups and atlases the drawing steps use, and compareScale must come before
	 * drawSelectPlane's first sort.
	 */
	public void init() {
		
		if(!GMagicalPlane.isLocked[3]){
			GAchieveData.getData(8).setIsCompleted(true);
		}
		GMain.setScreenId(GMain.SELECT_PLANE_ID);
		initRes();
		compareScale();
		drawBg();
		drawKuang();
		drawBottom();
		drawSelectPlane();
		//商店
		GMenu.drawShopButton(-50);
		GUITools.addAchtolayer();
		GMenu.drawMeng();
		// From rank 4, rank % 3 picks which of offers 16, 17 and 18 is tried first, and the next
		// unbought one is shown instead. Example: rank 7 gives 1, so 17 is tried, then 16, then
		// 18.
		if(GPlayData.getRank()>=4){
			switch (GPlayData.getRank()%3) {
			case 0:
				if(!GMessage.isBuyed[16]){
					GMenu.drawGiftGirl(0);
				}
				else if(!GMessage.isBuyed[17]){
					GMenu.drawGiftGirl(1);
				}
				else if(!GMessage.isBuyed[18]){
					GMenu.drawGiftGirl(2);
				}
				break;
			case 1:
				if(!GMessage.isBuyed[17]){
					GMenu.drawGiftGirl(1);
				}
				else if(!GMessage.isBuyed[16]){
					GMenu.drawGiftGirl(0);
				}
				else if(!GMessage.isBuyed[18]){
					GMenu.drawGiftGirl(2);
				}
				break;
			case 2:
				if(!GMessage.isBuyed[18]){
					GMenu.drawGiftGirl(2);
				}
				else if(!GMessage.isBuyed[16]){
					GMenu.drawGiftGirl(0);
				}else if(!GMessage.isBuyed[17]){
					GMenu.drawGiftGirl(1);
				}
				break;
			default:
				break;
			}
		}
		GMenu.drawShop();
		GRecord.writeRecord(0, null);
		isPressed = false;
	}
	
	//关联选定飞机图片，触摸点坐标、飞机当前旋转角度
	void initRes() {
		kuangGroup = new Group();
		topGroup = new Group();
		bottomGroup = new Group();
		selectextGroup = new Group();
		selectPlaneGroup = new Group();
		planeId = GPlayData.getCurPlane();
		prePlaneId = planeId;
		System.out.println("planeID::"+planeId);
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		planeImage = new Image[planeImageStrings.length];
		planeBgImage = new  Image(GAssetsManager.getTextureAtlas("ui/ui_public.pack").findRegion("014"));
		
		lockPlane = new Image(selectAtlas.findRegion("014"));
		setIsLockedPlane();
		planeBgImage.setOrigin(planeBgImage.getWidth()/2, planeBgImage.getHeight()/2);
		lockPlane.setOrigin(lockPlane.getWidth()/2, lockPlane.getHeight()/2);
		planeBgImage.setPosition(1240 - planeBgImage.getWidth()/2, 1490-planeBgImage.getHeight()/2);
		lockPlane.setPosition(CENTER_X - lockPlane.getWidth()/2,1490 - lockPlane.getHeight()/2);
	}
	
	/**
	 * Called each frame: advances bullets, keeps the fire effect on the plane, and runs the level
	 * cycle.
	 */
	public void run() {
		GScene.runBullets();
		UserPlane plane = GScene.getUserPlane();
		plane.getFireEffect()
			.setPosition(plane.getX(), plane.getY());
		runPlaneLvUp();
	}
	
	float originX, lvTime = 0;

	/**
	 * Snaps the carousel back to plane 0; the commit happens in drawParticle when the snap ends.
	 */
	public void setToOne(){
		prePlaneId = 0;
		planeBgImage.setScale(0);
		ScaleToAction action = Actions.scaleTo(1, 1, 0.2f);
		planeBgImage.addAction(action);
		selectPlaneGroup.addAction(getAction(90, 0.2f));
	}
	
	//转到固定角度st
	GSimpleAction getAction(final float st, final float t){
		GSimpleAction action = GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float timeCount = t;
			float cha = getDegreeCha(degree, st), chaDegree = cha/t;
			@Override
			public boolean act(float delta, Actor target) {
				
				if(timeCount>delta){
					float deState = delta*chaDegree+degree+360;
					deState%=360;
					setDegree(deState);

					timeCount -= delta;
					return false;
				}else {
					setDegree(st);
					drawParticle();
					planeNameImage.setDrawable(new TextureRegionDrawable(selectAtlas.findRegion("0"+String.valueOf(planeId+10))));
					clipGroup.remove();
					showPlane(0);
					return true;
				}
			}
		});
		return action;
	}
	
	/**
	 * One-shot action that starts the preview when it runs, letting it wait at the end of a
	 * sequence.
	 */
	Action getShowPlaneAction(final float time){
		GSimpleAction action = GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor target) {
				showPlane(time);
				return true;
			}
		});
		return action;
	}

	//以0度为起始距离，顺时针方向增加，degree伟10进制数。0 - 360
	public void setDegree(float degree1) {
		GSelectPlane.degree = (360+degree1)%360;
		for (int i = 0; i < PLANE_NUM; i++) {
			float x = RADIUS*MathUtils.sinDeg(degree1);
			float y = RADIUS*MathUtils.cosDeg(degree1);
			float s = RADIUS + x;
			planeImage[i].setX(CENTER_X - planeImage[i].getWidth() / 2 + y);
			planeImage[i].setScale(0.5f + s/ 240 / 2);
			float color = 0.2f + s/ 240 / 1;
			if(!GMagicalPlane.isLocked[i]){
				planeImage[i].setColor(color, color, color, 1);
			}else {
				planeImage[i].setColor(0.2f, 0.2f, 0.2f, 1);
			}
			degree1 -= 90;
			degree1 %= 360;
		}
		Sort.instance().sort(selectPlaneGroup.getChildren(), comparator);
	}
}

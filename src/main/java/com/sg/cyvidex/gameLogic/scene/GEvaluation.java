/*
 * Builds the results screen shown after a level, all on the ui layer. It adds a background and
 * frame pieces that slide in, then a panel that pops in with kill, score and crystal figures
 * counting up from zero. Back and upgrade buttons switch screens with a rotate-and-scale
 * transition. init loads the atlases in initRes before any draw method uses them, then draws
 * edges, buttons and the panel, and decides which of tutorials 6 and 7 to show. dispose clears the
 * ui layer, unloads the three atlases and resets the screen id and the static me reference.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;

public class GEvaluation extends GScreen {
	
	/**
	 * Points at the live instance from construction until dispose sets it back to null.
	 */
	public static GEvaluation me = null;
	
	TextureAtlas selectAtlas;
	/**
	 * Result panel; getNumAction adds the number sprites to it, so drawKuang must have created it
	 * before that action runs.
	 */
	Group kuangGroup;
	TextureAtlas evaluateAtlas;
	TextureAtlas menuBgAtlas;
	Group topGroup;
	Group bottomGroup;
	
	/**
	 * When true the figures count up over 1.5 seconds; when false countTime is 0 and they show
	 * their final values on the first frame.
	 */
	public static boolean isRank;
	
	Group botButtonGroup;
	/**
	 * Built only by addTeachActor, for tutorial 7; stays null otherwise.
	 */
	Group teachActorGroup;
	
	public GEvaluation() {
		me = this;
	}
	
	/**
	 * Returns an action that moves gNumSprite's value linearly from startNum to endNum over time
	 * seconds. Each frame adds delta to runTime and shows startNum + change * runTime / time,
	 * truncated by the int cast; for example 0 to 200 over 1.5 s shows 100 at 0.75 s. These frames
	 * return false. Once runTime reaches time it sets endNum exactly and returns true. With time 0
	 * the first frame already meets runTime >= time, so the division is never reached.
	 */
	public static Action changeNumAction(final GNumSprite gNumSprite, 
			final int startNum, final int endNum, final float time) {
		
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			// Each call builds a new anonymous object, so every sprite gets its own change and
			// runTime.
			int change = endNum - startNum;
			float runTime = 0;
			
			@Override
			public boolean act(float delta, Actor target) {
				
				boolean isRun = true;
				
				runTime += delta;
				if (runTime >= time) {
					
					gNumSprite.setNum(endNum);
					isRun = true;
				}
				else{
					
					int num = (int) (startNum + change * runTime / time);
					gNumSprite.setNum(num);
					isRun = false;
				}
				return isRun;
			}
		});
	}
	
	/**
	 * Builds a separate copy of the upgrade button at screenHeight - 84, the height drawButton's
	 * upgrade button ends at. It goes with its particles into teachActorGroup. The group is not
	 * added to the stage here but handed to GMenu.drawTeach in init.
	 */
	void addTeachActor() {
		
		teachActorGroup = new Group();
		
		Button upgradeButton = GUI.creatButton(evaluateAtlas.findRegion("006"));
		upgradeButton.setPosition(20, GMain.screenHeight - 84);
		upgradeButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
					
					GSound.playSound("sure.ogg");
					
					GTransitionRotationScale tran = GTransitionRotationScale.init(0.5f, 0);
					setScreen(GMain.upgradeScreen(), tran);
					
					super.clicked(event, x, y);
			}
		});
		teachActorGroup.addActor(upgradeButton);
		GUITools.addBigButtonPaticle(upgradeButton, teachActorGroup);
	}

	@Override
	public void dispose() {
		
		// Every actor the draw methods build goes to the ui layer, so this removes them all before
		// the atlases their images draw from are unloaded.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/evaluation.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		
		// -1 undoes the EVALUATION_ID set at the end of init.
		GMain.setScreenId(-1);
		me = null;
	}
	
	/**
	 * Slides the frame pieces into place over 0.5 s, the same duration as the button group. The
	 * side images start at the screen edges, the left one mirrored by scaleX -1, and each moves 17
	 * units inward.
	 */
	void drawEdge() {
		
		Image left = new Image(selectAtlas.findRegion("003"));
		left.setScaleX(-1);
		left.setPosition(0, 0);
		left.addAction(Actions.moveBy(17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, left);
		
		Image right = new Image(selectAtlas.findRegion("003"));
		right.setPosition(480, 0);
		right.addAction(Actions.moveBy(-17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, right);
		
		Image top = new Image(selectAtlas.findRegion("001"));
		// topGroup stays at y 0 and moves up 168, so this piece rises from -168 to 0 and downEdge
		// from -158 to 10.
		top.setPosition(0, -168);
		
		topGroup.addActor(top);
		
		Image bottom = new Image(selectAtlas.findRegion("002"));
		// Starts at the top edge and ends 192 lower, at screenHeight - 192.
		bottomGroup.setPosition(0, GMain.screenHeight);
		bottomGroup.addActor(bottom);
		
		Image downEdge = new Image(evaluateAtlas.findRegion("001"));
		downEdge.setPosition(5, -158);
		
		topGroup.addActor(downEdge);
		
		topGroup.addAction(Actions.moveBy(0, 168, 0.5f));
		GStage.addToLayer(GLayer.ui, topGroup);
		
		bottomGroup.addAction(Actions.moveBy(0, - 192, 0.5f));
		GStage.addToLayer(GLayer.ui, bottomGroup);
	}
	
	void drawButton() {
		
		botButtonGroup = new Group();
		// After the move below, the group sits at screenHeight - 252. Buttons at y 168 then land
		// at screenHeight - 84, the same height as the tutorial button in addTeachActor.
		botButtonGroup.setPosition(0, GMain.screenHeight - 60);
		
		final Button backButton = GUI.creatButton(GMenu.publicAtlas.findRegion("029"));
		backButton.setPosition(300, 168);
		backButton.addListener(new ClickListener(){
				public void clicked(InputEvent event, float x,float y) {
						
						GSound.playSound("back.ogg");
						
						GTransitionRotationScale tran = GTransitionRotationScale.init(0.5f, 0);
						
						// The magical plane screen takes priority; otherwise rank 13 leads to the
						// win screen and any other rank back to plane selection.
						if (GMagicalPlane.getShow() >= 0) {
							GMagicalPlane.isShowMagic = true;
							setScreen(GMain.magicalPlaneScreen(), tran);
						}
						else {
							if (GPlayData.getRank() == 13) {
								
								setScreen(GMain.winScreen(), tran);
							}
							else{
								setScreen(GMain.selectPlaneScreen(), tran);
							}	
						}
						
						super.clicked(event, x, y);
				}
				
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Gray while pressed, white again on release.
					backButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}
				
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					backButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
				
		});
		botButtonGroup.addActor(backButton);
		GUITools.addBigButtonPaticle(backButton, botButtonGroup);
		
		final Button upgradeButton = GUI.creatButton(evaluateAtlas.findRegion("006"));
		upgradeButton.setPosition(20, 168);
		upgradeButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
					
					GSound.playSound("sure.ogg");
					
					GTransitionRotationScale tran = GTransitionRotationScale.init(0.5f, 0);
					// Set only by this button. The tutorial upgrade button in addTeachActor leaves
					// it unchanged.
					GStrengthenPlane.isEvaluation = true;
					setScreen(GMain.upgradeScreen(), tran);
					
					super.clicked(event, x, y);
			}
			
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				upgradeButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				upgradeButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
		botButtonGroup.addActor(upgradeButton);
		botButtonGroup.addAction(Actions.moveBy(0, -192, 0.5f));
		GUITools.addBigButtonPaticle(upgradeButton, botButtonGroup);
		
		GStage.addToLayer(GLayer.ui, botButtonGroup);
	}
	
	/**
	 * Builds the result panel hidden (scale 0, alpha 0) with its label images. It then runs three
	 * actions in parallel: a 0.1 s fade-in; a 0.3 s swingOut scale to full size after fTime; and
	 * getNumAction after fTime plus 1 s. With init's fTime of 0 the figures appear one second
	 * after the screen opens.
	 */
	void drawKuang(float fTime) {
		
		kuangGroup = new Group();

		kuangGroup.setPosition(25, 250);
		kuangGroup.setWidth(433);
		kuangGroup.setHeight(248);
		// A centre origin makes the scale-up grow from the middle of the 433 by 248 box.
		kuangGroup.setOrigin(kuangGroup.getWidth() / 2, kuangGroup.getHeight() / 2);
		kuangGroup.setScale(0);
		kuangGroup.setColor(1, 1, 1, 0);
		
		Image kuangImage = new Image(selectAtlas.findRegion("007"));
		
		DelayAction delay = Actions.delay(fTime);
		SequenceAction kuangAction = Actions.sequence(
					delay,
					Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)
				);
		
		kuangImage.setOrigin(kuangImage.getWidth() / 2, kuangImage.getHeight() / 2);
		kuangImage.setPosition(0, 0);
		kuangGroup.addActor(kuangImage);
		
		Image logoImage = new Image(selectAtlas.findRegion("019"));
		logoImage.setOrigin(logoImage.getWidth() / 2, logoImage.getHeight() / 2);
		logoImage.setPosition(10, 6);
		kuangGroup.addActor(logoImage);
		
		Image bottomImage = new Image(evaluateAtlas.findRegion("002"));
		bottomImage.setPosition(103, -80);
		kuangGroup.addActor(bottomImage);
		
		Image killImage = new Image(evaluateAtlas.findRegion("003"));
		killImage.setPosition(72, 55);
		kuangGroup.addActor(killImage);
		
		Image scoreImage = new Image(evaluateAtlas.findRegion("004"));
		scoreImage.setPosition(72, 110);
		kuangGroup.addActor(scoreImage);

		Image crystalImage = new Image(evaluateAtlas.findRegion("005"));
		crystalImage.setPosition(72, 165);
		kuangGroup.addActor(crystalImage);
		
		kuangGroup.addActor(bottomImage);
		
		
		// Used as the duration of every changeNumAction the panel's figures get.
		float countTime = 0;
		
		if (isRank) {
			countTime = 1.5f;
		}
		
		SequenceAction delayNum = Actions.sequence(
				delay,
				Actions.delay(1),
				getNumAction(countTime)
		);
		
		kuangGroup.addAction(Actions.sequence(
				Actions.parallel(
					Actions.fadeIn(0.1f),
					kuangAction,
					delayNum
				)));
		
		GStage.addToLayer(GLayer.ui, kuangGroup);
	}
	
	/**
	 * The action does its work in a single act call and returns true. That call creates three
	 * number sprites, reading kill count, crystal and score from GPlayData at that moment rather
	 * than when drawKuang ran. Each sprite gets a count-up of countTime seconds and is added to
	 * kuangGroup.
	 */
	public Action getNumAction(final float countTime) {
		
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor target) {
				
				// All three sprites use the same region and the same trailing arguments; they
				// differ only in value and height.
				GNumSprite killNum = new GNumSprite(
						GMenu.publicAtlas.findRegion(
								"002"), GPlayData.getKillNum(), -8, (byte) 0);
				killNum.setPosition(190, 65);
				
				killNum.addAction(changeNumAction(
							killNum, 
							0,
							GPlayData.getKillNum(),
							countTime));
				
				GNumSprite crystalNum = new GNumSprite(
						GMenu.publicAtlas.findRegion(
								"002"), GPlayData.getCrystal(), -8, (byte) 0);
				crystalNum.setPosition(190, 120);
				
				crystalNum.addAction(changeNumAction(
							crystalNum, 
							0,
							GPlayData.getCrystal(),
							countTime));
				
				GNumSprite scoreNum = new GNumSprite(
						GMenu.publicAtlas.findRegion(
								"002"), GPlayData.getScore(), -8, (byte) 0);
				scoreNum.setPosition(190, 175);
				
				scoreNum.addAction(changeNumAction(
							scoreNum, 
							0,
							GPlayData.getScore(),
							countTime));
				
				kuangGroup.addActor(killNum);
				kuangGroup.addActor(scoreNum);
				kuangGroup.addActor(crystalNum);
				
				return true;
			}
		});
		
	}
	
	@Override
	public void init() {
		System.out.println("=====Evaluation init");
		// Must come first: the draw methods read the atlases and the topGroup and bottomGroup it
		// creates.
		initRes();
		drawEdge();
		drawButton();
		drawKuang(0);
		
		// Reset each time the screen opens; it becomes true only while tutorial 6 is still
		// pending.
		GMagicalPlane.isShowMagic = false;
		if (GPlayData.getIsTeached(6) == false) {
			
			GMagicalPlane.isShowMagic = true;
			// Passes no actor group, unlike tutorial 7.
			GMenu.drawTeach(this, 6, 
					new String[] {GStrRes.teach1.get()}, null);
		}
		
		// Tutorial 7 is offered only after tutorial 6 is done. It uses teachActorGroup, so
		// addTeachActor must run first.
		if (GPlayData.getIsTeached(7) == false
				&& GPlayData.getIsTeached(6) == true) {
			
			addTeachActor();
			GMenu.drawTeach(this, 7, 
					new String[] {GStrRes.teach2.get()}, teachActorGroup);
		}
		
		// Runs on every visit, whatever the tutorial state.
		setPlaneId();
		
		if (GPlayData.getIsTeached(7) == true
				&& GPlayData.getIsTeached(6) == true) {
			
			// Called with 0 and null only once both tutorials 6 and 7 are done.
			GRecord.writeRecord(0, null);
		}
		
		GSound.initMusic("bgm_menu.ogg");
        GSound.playMusic();
        
        GMain.setScreenId(GMain.EVALUATION_ID);
	}
	
	void initRes() {
		
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		evaluateAtlas = GAssetsManager.getTextureAtlas("ui/evaluation.pack");
		menuBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		
		topGroup = new Group();
		bottomGroup = new Group();
		// Added to the ui layer before any other actor of this screen.
		Image bgImage = new Image(menuBgAtlas.findRegion("001"));
		GStage.addToLayer(GLayer.ui, bgImage);
	}

	/**
	 * Empty: the animation and the counting are all driven by actions attached in the draw
	 * methods.
	 */
	@Override
	public void run() {
		
	}
	
	/**
	 * Selects the plane unlocked at the current rank; index 0 of planeopenrank is never checked.
	 * Index 3 is tested separately from 1 and 2, so a rank that matches it and one of them ends on
	 * plane 3. For example, a rank equal to planeopenrank[2] but not [3] sets plane 2, and a rank
	 * matching none leaves the current plane unchanged.
	 */
	void setPlaneId() {
		
		if (GPlayData.getRank() == GSelectPlane.planeopenrank[1]) {
			GPlayData.setCurPlane(1);
		}
		else if (GPlayData.getRank() == GSelectPlane.planeopenrank[2]) {
			GPlayData.setCurPlane(2);
		}
		
		if (GPlayData.getRank() == GSelectPlane.planeopenrank[3]) {
			GPlayData.setCurPlane(3);
		}
	}

}

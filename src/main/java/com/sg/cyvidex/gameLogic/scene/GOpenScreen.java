/*
 * Shows the opening screen: it loads the UI atlases, starts the menu music unless silence is set,
 * slides three plane images over a background and animates the logo before switching to looping
 * particles. A tap anywhere on the plane group, background included, plays a sound and moves to
 * the menu screen with a rotation-scale transition. initGift can add a gift panel whose claim
 * button grants rewards and unloads its atlas. dispose clears the UI layer and unloads the atlases
 * this screen loaded.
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
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GLayerGroup;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GOpenScreen extends GScreen {

	/**
	 * payAtlas is non-null only between initGift and a claim, which tells dispose whether
	 * ui/pay.pack still needs unloading.
	 */
	TextureAtlas payAtlas,openBgAtlas,menuAtlas,openAtlas;

	GLayerGroup logoGroup;

	GLayerGroup planeGroup;

	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);

		GAssetsManager.unloadTextureAtlas("ui/open.pack");
		GAssetsManager.unloadTextureAtlas("ui/openbg.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu.pack");
		if(payAtlas!=null){
			GAssetsManager.unloadTextureAtlas("ui/pay.pack");
		}
		GMain.setScreenId(-1);
	}

	@Override
	public void init() {
		// Stored on GMenu statically, so other screens reuse this atlas.
		GMenu.publicAtlas = GAssetsManager.getTextureAtlas("ui/ui_public.pack");
		openAtlas = GAssetsManager.getTextureAtlas("ui/open.pack");
		openBgAtlas = GAssetsManager.getTextureAtlas("ui/openbg.pack");
		menuAtlas = GAssetsManager.getTextureAtlas("ui/menu.pack");
		GUITools.initAchGroup();

		if(GPlayData.getIsSilence()){
			GSound.pause();
		}else{
			GSound.initMusic("bgm_menu.ogg");
			GSound.playMusic();
		}

		Image openbg = new Image(openBgAtlas.findRegion("001"));
		GStage.addToLayer(GLayer.ui, openbg);

		planeGroup = new GLayerGroup();

		logoGroup = new GLayerGroup();

		// addActor moves the background out of the UI layer into planeGroup, making the whole
		// background part of the clickable area.
		planeGroup.addActor(openbg);

		Image plane01 = new Image(openAtlas.findRegion("001"));
		// Each plane starts just off the left edge and later slides to x 0.
		plane01.setPosition(-plane01.getWidth(), 150);
		plane01.addAction(setImageAction(0.7f,0.5f,0f,180));

		Image plane02 = new Image(openAtlas.findRegion("002"));
		plane02.setPosition(-plane02.getWidth(), 260);
		plane02.addAction(setImageAction(1f,0.5f,0f,GMain.screenHeight-368));

		Image plane03 = new Image(openAtlas.findRegion("003"));
		plane03.setPosition(-plane03.getWidth(), 240);
		plane03.addAction(setImageAction(1.3f,0.5f,0f,GMain.screenHeight-408));

		// Added in reverse, so plane01 is drawn on top.
		planeGroup.addActor(plane03);
		planeGroup.addActor(plane02);
		planeGroup.addActor(plane01);

		planeGroup.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				GTransitionRotationScale transition = GTransitionRotationScale.init(0.2f, 0);
				setScreen(GMain.menuScreen(),transition);
				super.clicked(event, x, y);
			}

		});
		GStage.addToLayer(GLayer.ui, planeGroup);

		drawLogo();

		GUITools.addAchtolayer();
	}

	/**
	 * exp5In starts slowly and speeds up towards the target.
	 */
	Action setImageAction(float delayTime,float duration,float x, float y){
		return Actions.sequence(Actions.delay(delayTime),Actions.moveTo(x,y,duration,Interpolation.exp5In));
	}

	void drawLogo(){
		logoGroup.setPosition(25, 27);
		logoGroup.setPause(false);

		Image logoImage1 = new Image(menuAtlas.findRegion("logo012"));
		logoImage1.setPosition(0, 1);
		logoImage1.setColor(1,1,1,0);
		// Fades in at 0.7 s while sliding to (100, 0).
		logoImage1.addAction(Actions.sequence(Actions.delay(0.7f),Actions.parallel(Actions.fadeIn(0.1f),Actions.moveTo(100, 0, 0.2f))));
		logoGroup.addActor(logoImage1);

		Image logoImage2 = new Image(menuAtlas.findRegion("logo011"));
		logoImage2.setPosition(-1, -1);
		logoImage2.setColor(1,1,1,0);
		logoImage2.addAction(Actions.sequence(Actions.delay(0.5f),Actions.fadeIn(0.1f)));
		logoGroup.addActor(logoImage2);

		GParticleSystem logo = GScene.getParticleSystem("ui_logo");
		GParticleSystem guangyun = GScene.getParticleSystem("ui_guangyun");
		guangyun.setLoop(true);
		GSimpleAction haloAction = GUITools.getAction(guangyun,295,120,null,0);
		GSimpleAction logoAction = GUITools.getAction(logo, 240f, 400f,null,0);

		Image logoImage3 = new Image(menuAtlas.findRegion("logo006"));
		logoImage3.setPosition(-198, 38);
		// Bounces in from the left over 0.5 s and also carries the logo sound and particle
		// actions.
		logoImage3.addAction(Actions.moveTo(64, 38, .5f,Interpolation.bounceOut));
		logoImage3.addAction(GUITools.addMusicAction("logo.ogg"));
		logoImage3.addAction(logoAction);
		logoGroup.addActor(logoImage3);

		Image logoImage4 = new Image(menuAtlas.findRegion("logo007"));
		logoImage4.setPosition(458, 20);
		logoImage4.addAction(Actions.moveTo(198, 20, .5f,Interpolation.bounceOut));
		logoGroup.addActor(logoImage4);

		final Group touchGroup = new Group();
		// After 1.2 s the particle action runs, then the logo group is hidden.
		logoGroup.addAction(Actions.sequence(Actions.delay(1.2f),getLogoAction(touchGroup),Actions.delay(0.01f),Actions.visible(false)));
		GStage.addToLayer(GLayer.ui, logoGroup);
		// touchGroup lives outside logoGroup, so its particle stays visible after the logo group
		// is hidden.
		GStage.addToLayer(GLayer.ui, touchGroup);
		// Runs alongside the sequence above, since an actor runs all its actions together.
		logoGroup.addAction(haloAction);
	}

	Action getLogoAction(final Group touchGroup){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				GParticleSprite p = GScene.getParticleSystem("ui_logo5").create(240, 400);
				p.setLoop(true);
				touchGroup.addActor(p);

				GParticleSprite tc = GScene.getParticleSystem("ui_touchcontinue").create(240, GMain.screenHeight-250);
				tc.setLoop(true);
				GStage.addToLayer(GLayer.ui, tc);
				return true;
			}
		});
	}

	@Override
	public void run() {

	}

	public void initGift(){
		// The atlas is loaded once and reused if the panel is opened again.
		if(payAtlas==null){
			payAtlas = GAssetsManager.getTextureAtlas("ui/pay.pack");
		}
		GShapeSprite rectSprite = new GShapeSprite();

		final Group giftGroup = new Group();
		rectSprite.setColor(0, 0, 0,0.9f);
		rectSprite.setPosition(0, 0);
		// The 90% black rectangle reaches well past the 480 by 440 panel to dim the screen around
		// it.
		rectSprite.createRectangle(true,-300,-200,1000,1000);
		giftGroup.addActor(rectSprite);

		giftGroup.setWidth(480);
		giftGroup.setHeight(440);
		// Centred: x = 240-240 = 0 and y = screenHeight/2-220.
		giftGroup.setPosition(240-giftGroup.getWidth()/2, GMain.screenHeight/2-giftGroup.getHeight()/2);

		Image panelImage = new Image(payAtlas.findRegion("004"));
		panelImage.setPosition(1, 0);
		giftGroup.addActor(panelImage);

		final Button claimButton = GUI.creatButton(payAtlas.findRegion("005"));
		// Centred horizontally on the panel's top edge.
		claimButton.setPosition(giftGroup.getWidth()/2-claimButton.getWidth()/2, giftGroup.getHeight());
		claimButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				giftGroup.remove();
				// Nulled along with the unload so dispose does not unload ui/pay.pack again.
				payAtlas = null;
				GAssetsManager.unloadTextureAtlas("ui/pay.pack");
				GPlayData.addCrystal(10000);
				GPlayData.addBomb();
				GPlayData.addBomb();
				GPlayData.addShield();
				GPlayData.addShield();
				GUITools.addToast(GStrRes.gift6.get());
				GPlayData.setIsGot360Gifts(true);
				planeGroup.setPause(false);
				logoGroup.setPause(false);
				super.clicked(event, x, y);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				// Grey while pressed and white on release.
				claimButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
				claimButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		giftGroup.addActor(claimButton);
		GScene.addParticle("ui_shanguanggift", giftGroup, 240, GMain.screenHeight/2-200, true);
		GStage.addToLayer(GLayer.ui, giftGroup);
	}
}

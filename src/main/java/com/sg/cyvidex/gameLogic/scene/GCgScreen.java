/*
 * Shows a two-page story sequence before the plane screen. initRes creates page 2 paused, and
 * drawCg fills both pages with their text lines, hides page 2 at zero alpha, and stacks page 1,
 * page 2 and the next button on the ui layer. The first button click fades page 1 out and page 2
 * in. Once page 2 is visible, the next click moves to the magical plane screen with a
 * rotation-scale transition. init also clears GMenu.isShowCg.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GLayerGroup;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;

public class GCgScreen extends GScreen {
	TextureAtlas cgAtlas,cgButtonAtlas;
	GLayerGroup storyPage1,storyPage2;

	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/cg.pack");
		GAssetsManager.unloadTextureAtlas("ui/cgbutton.pack");
		GMain.setScreenId(-1);
	}

	void drawCg() {
		final Button nextButton = GUI.creatButton(cgButtonAtlas.findRegion("skin"));
		// x is 480 - (10 + width), so a 60 px wide button sits at x 410, 10 px from the right edge
		// of the 480-wide layout.
		nextButton.setPosition(480 - (10+nextButton.getWidth()), GMain.screenHeight-60);
		nextButton.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// First click shows the second page, the next one leaves the screen
				if(!storyPage2.isVisible()){
					storyPage1.addAction(Actions.fadeOut(0.5f));
					storyPage2.setPause(false);
					// Page 2 becomes visible only after the 0.1s delay, so a second click inside
					// that window still takes this branch.
					storyPage2.addAction(Actions.sequence(Actions.delay(0.1f),Actions.visible(true),Actions.fadeIn(0.5f)));
				}else{
					GTransitionRotationScale rot = GTransitionRotationScale.init(0.2f, 0);
					setScreen(GMain.magicalPlaneScreen(),rot);
				}
				super.clicked(event, x, y);
			}
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				nextButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				nextButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		Image page1Image = new Image(cgAtlas.findRegion("1"));
		storyPage1.addActor(page1Image);
		
		Image page2Image = new Image(cgAtlas.findRegion("0"));
		// The cg1 and cg2 texts are split on newlines into one string per line before each set
		// goes to GUITools.getWordAction with its page group.
		GUITools.getWordAction(GStrRes.cg1.get().split("\n"),Color.BLACK, 0.1f, storyPage1, 20, GMain.screenHeight-200,40, 1);
		storyPage2.addActor(page2Image);
		GUITools.getWordAction(GStrRes.cg2.get().split("\n"),Color.BLACK, 0.1f, storyPage2, 20, GMain.screenHeight-180,40, 1);
		// Hidden and at alpha 0, so the later fadeIn runs from fully transparent, and isVisible
		// stays false until the first click reveals the page.
		storyPage2.setVisible(false);
		storyPage2.setColor(1, 1, 1, 0);
		
		GStage.addToLayer(GLayer.ui, storyPage1);
		GStage.addToLayer(GLayer.ui, storyPage2);
		GStage.addToLayer(GLayer.ui, nextButton);
	}
	
	/**
	 * One-shot action: on its first act it shows and unpauses page 2 and pauses page 1, and
	 * returning true ends it.
	 */
	Action getStoryPage2FadeInAction(){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor actor) {
				storyPage2.setVisible(true);
				storyPage2.setPause(false);
				storyPage1.setPause(true);
				return true;
			}
		});
	} 
	
	/**
	 * One-shot action that unpauses page 1 and starts a 0.5s fade-in on it.
	 */
	Action getFadeAction(){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor actor) {
				storyPage1.setPause(false);
				storyPage1.addAction(Actions.fadeIn(0.5f));
				return true;
			}
		});
	}
	
	@Override
	public void init() {
		initRes();
		drawCg();
		// Cleared only after the pages are built.
		GMenu.isShowCg = false;
	}
	
	void initRes(){
		cgAtlas = GAssetsManager.getTextureAtlas("ui/cg.pack");
		cgButtonAtlas= GAssetsManager.getTextureAtlas("ui/cgbutton.pack");
		storyPage2=new GLayerGroup();
		// storyPage2 is created paused and is only unpaused when the first click reveals it.
		storyPage2.setPause(true);
		storyPage1=new GLayerGroup();
	}

	@Override
	public void run() {
		
	}

}

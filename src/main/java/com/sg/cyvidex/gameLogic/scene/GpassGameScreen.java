/*
 * Shows a story screen: a background image, a button and text lines played in through GUITools.
 * init loads two texture atlases and builds this group on the ui layer. Clicking the button sets
 * the rank to 1 and moves to the plane selection screen with a rotate-and-scale transition.
 * dispose clears the ui layer and unloads the same two atlases.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;

public class GpassGameScreen extends GScreen {

	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		// The paths must match the ones loaded in init.
		GAssetsManager.unloadTextureAtlas("ui/cg.pack");
		GAssetsManager.unloadTextureAtlas("ui/cgbutton.pack");
	}

	void drawCg() {
		Group group = new Group();
		group.addActor(new Image(cgAtlas.findRegion("3")));
		final Button nextButton = GUI.creatButton(cgButtonAtlas.findRegion("skin"));
		// Keeps the button's right edge 10 px left of x = 480. With a width of 80 it sits at x =
		// 390, 60 px below the top.
		nextButton.setPosition(480 - (10 + nextButton.getWidth()), GMain.screenHeight - 60);
		nextButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// 切换到飞机选择界面
				GTransitionRotationScale t = GTransitionRotationScale.init(0.2f, 0);
				// The rank is set before the screen changes.
				GPlayData.setRank(1);
				setScreen(GMain.selectPlaneScreen(), t);
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Tints the button gray while it is pressed; touchUp sets it back to white.
				nextButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				nextButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		group.addActor(nextButton);
		// Each line of the cg3 text is passed in as its own entry.
		GUITools.getWordAction(GStrRes.cg3.get().split("\n"), Color.BLACK, 0.1f, group, 20, 200, 40,
				1.0f);
		GStage.addToLayer(GLayer.ui, group);
	}

	TextureAtlas cgAtlas;
	TextureAtlas cgButtonAtlas;

	@Override
	public void init() {
		// Both atlases must be ready before drawCg looks up regions in them.
		cgAtlas = GAssetsManager.getTextureAtlas("ui/cg.pack");
		cgButtonAtlas = GAssetsManager.getTextureAtlas("ui/cgbutton.pack");
		drawCg();
	}

	@Override
	public void run() {
	}

}

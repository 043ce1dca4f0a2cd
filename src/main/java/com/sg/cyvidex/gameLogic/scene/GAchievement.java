/*
 * Builds and runs the achievement screen. init loads three texture atlases and the achievement
 * counts, then lays out the sliding frame, a stats panel, a clipped scrolling list of achievements
 * and a back button on the ui layer. The list moves by dragging and by a fling velocity that run
 * decays each frame, and it snaps back into range when the finger lifts. Claiming an award clears
 * and rebuilds the whole list. run also refreshes the crystal total every frame through the kept
 * crystalNumSprite, and dispose clears the ui layer and unloads the atlases init loaded.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;

public class GAchievement extends GScreen {
	/**
	 * Set by the constructor and cleared in dispose, so it refers to this screen only between
	 * those two calls.
	 */
	public static GAchievement me;
	Group topGroup;
	Group bottomGroup;
	GClipGroup gClipGroup;
	Group achieveListGroup;
	TextureAtlas selectAtlas, achievementAtlas, selectBgAtlas;
	Image[] kuangImages;
	// Fling velocity of the achievement list
	float flingVelocityY;
	/**
	 * rowHeight is the vertical spacing of list rows and also sets the scroll limits in run and
	 * touchUp; the two counts are read once in initRes and are not updated when an award is
	 * claimed.
	 */
	int completedAchNum, allAchCount, rowHeight = 70, selectId;
	Group fontGroup;
	boolean isget;
	/**
	 * Kept as a field so run can push the current crystal total into it on every frame.
	 */
	GNumSprite crystalNumSprite;

	/**
	 * Shows a dimmed hint overlay with str and does nothing for null or empty text. The group
	 * slides from (480, screenHeight-300) to (15, screenHeight-600) in 0.3s, the head and arrow
	 * grow from scale 0 after 0.1s, and the text fades in after 0.3s. A click anywhere on the
	 * overlay removes it and switches GMagicalPlane.me to the plane-select screen.
	 */
	public static void drawTeach(String str) {
		if (str != null && !str.equals("")) {
			final Group hintGroup = new Group();
			GShapeSprite maskSprite = new GShapeSprite();
			maskSprite.createRectangle(true, -480, -400, 1000, 1500);
			maskSprite.setColor(0, 0, 0, 0.8f);
			hintGroup.addActor(maskSprite);
			hintGroup.setPosition(480, GMain.screenHeight - 300);
			Image head = new Image(GMenu.publicAtlas.findRegion("014"));
			head.setOrigin(head.getWidth(), head.getHeight());
			head.setScale(0.0f);
			head.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(1, 1, 0.2f)));
			Image arrow = new Image(GMenu.publicAtlas.findRegion("001"));
			arrow.setPosition(head.getWidth() - 2, 135);
			arrow.setOrigin(arrow.getWidth(), arrow.getHeight());
			arrow.setScale(0.0f);
			arrow.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(1, 1, 0.2f)));
			Image frame = new Image(GMenu.publicAtlas.findRegion("003-2"));
			frame.setPosition(170.0f, 0.0f);
			hintGroup.addActor(frame);
			hintGroup.addActor(head);
			Label label = GUITools.getText(str, Color.WHITE, 1.0f);
			label.setPosition(25, 48);
			label.setColor(1, 1, 1, 0.0f);
			label.addAction(Actions.sequence(Actions.delay(0.3f), Actions.fadeIn(0.1f)));
			hintGroup.addActor(label);
			// Added last so the arrow draws above the frame, head and label.
			hintGroup.addActor(arrow);
			hintGroup.addAction(Actions.sequence(Actions.moveTo(15, GMain.screenHeight - 600, 0.3f)));
			GStage.addToLayer(GLayer.ui, hintGroup);
			hintGroup.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x,
						float y) {
					hintGroup.remove();
					GSound.playSound("button.ogg");
					GMagicalPlane.me.setScreen(GMain.selectPlaneScreen());
					super.clicked(event, x, y);
				}
			});
		}
	}

	/**
	 * Unloads the same three atlases initRes loaded; clearing the ui layer first removes the
	 * actors that still use their regions.
	 */
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GMain.setScreenId(-1);
		me = null;
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/achievement.pack");
	}

	/**
	 * Adds one row per achievement index to achieveListGroup, with row i at y = i*70 + 6; row 3
	 * sits at 216, its name at 224 and its info at 249. A completed row gets an awarded mark at x
	 * 290 if its award was taken, or else a claim button at x 275; an incomplete row gets neither.
	 * It writes into kuangImages, so that array must already have allAchCount slots.
	 */
	void drawAchListInfo() {
		for (int i = 0; i < allAchCount; i++) {
			kuangImages[i] = new Image(achievementAtlas.findRegion("015"));
			kuangImages[i].setPosition(0, i * rowHeight + 6);
			Label infoLabel = GUITools.getText(GAchieveData.getData(i).getInfo(), Color.WHITE, 0.8f);
			infoLabel.setPosition(70, i * rowHeight + 33 + 6);
			Label nameLabel = GUITools.getText(GAchieveData.getData(i).getName(), Color.WHITE, 1);
			nameLabel.setPosition(65, i * rowHeight + 8 + 6);
			Label awardLabel = GUITools.getText("(" + GAchieveData.getData(i).getAwardInfo() + ")", Color.ORANGE,
					0.8f);
			awardLabel.setPosition(175, i * rowHeight + 8 + 6);
			// Copy of i for the claim listener, which cannot use the changing loop variable.
			final int j = i;
			achieveListGroup.addActor(kuangImages[i]);
			if (GAchieveData.getData(i).isCompleted()) {
				if (GAchieveData.getData(i).isAward()) {
					Image awardedImage = new Image(achievementAtlas.findRegion("017"));
					awardedImage.setPosition(290, i * rowHeight);
					achieveListGroup.addActor(awardedImage);
				} else {
					final Button claimButton = GUI.creatButton(achievementAtlas.findRegion("018"));
					claimButton.setPosition(275, i * rowHeight + 10);
					claimButton.addListener(new ClickListener() {
						public void clicked(InputEvent event, float x,
								float y) {
							// In scene2d, clear() removes the list's children and also its
							// listeners and actions, so the gesture listener is attached again
							// after the rebuild; the list keeps its current y.
							achieveListGroup.clear();
							GSound.playSound("crystal.ogg");
							// The award text is read before addAward changes the record, and the
							// toast shows it.
							String str = GAchieveData.getData(j).getAwardInfo();
							GAchieveData.getData(j).addAward();
							drawAchListInfo();
							setGroupListener();
							GUITools.addToast(GStrRes.get.get() + str);
							// The record is written only after the award has been applied and the
							// list rebuilt.
							GRecord.writeRecord(0, null);
							super.clicked(event, x, y);
						}

						public boolean touchDown(InputEvent event, float x,
								float y, int pointer, int button) {
							// Grey while pressed and white again on release, the same as the back
							// and next buttons.
							claimButton.setColor(Color.GRAY);
							return super.touchDown(event, x, y,
									pointer, button);
						}

						public void touchUp(InputEvent event, float x,
								float y, int pointer, int button) {
							claimButton.setColor(Color.WHITE);
							super.touchUp(event, x, y,
									pointer, button);
						}
					});
					achieveListGroup.addActor(claimButton);
				}
			}
			achieveListGroup.addActor(infoLabel);
			achieveListGroup.addActor(nameLabel);
			achieveListGroup.addActor(awardLabel);
		}
	}

	/**
	 * The list starts at y 262, which is also the top scroll limit in run and touchUp, and the
	 * clip area begins 3 px below it. kuangImages is sized here, before drawAchListInfo fills it.
	 */
	void drawAchievementList() {
		gClipGroup.setClipArea(44, 265, 385, 415);
		achieveListGroup.setPosition(44, 262);
		achieveListGroup.setHeight(550);
		achieveListGroup.setWidth(430);
		kuangImages = new Image[allAchCount];
		drawAchListInfo();
		gClipGroup.addActor(achieveListGroup);
		setGroupListener();
		GStage.addToLayer(GLayer.ui, gClipGroup);
	}

	/**
	 * Both edge pieces slide 17 px inward over 0.5s, and the left one is mirrored by scaleX -1.
	 * topGroup starts 168 away from its final place and bottomGroup starts at screenHeight, and
	 * each slides in over the same 0.5s.
	 */
	void drawBg() {
		Image bgImage = new Image(selectBgAtlas.findRegion("001"));
		bgImage.setPosition(0, 0);
		GStage.addToLayer(GLayer.ui, bgImage);
		Image leftEdge = new Image(selectAtlas.findRegion("003"));
		leftEdge.setScaleX(-1);
		leftEdge.setPosition(0, 0);
		leftEdge.addAction(Actions.moveBy(17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, leftEdge);
		Image rightEdge = new Image(selectAtlas.findRegion("003"));
		rightEdge.setPosition(480, 0);
		rightEdge.addAction(Actions.moveBy(-17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, rightEdge);
		Image topImage = new Image(selectAtlas.findRegion("001"));
		topImage.setPosition(0, -168);
		topGroup.addActor(topImage);
		Image bottomImage = new Image(selectAtlas.findRegion("002"));
		bottomGroup.setPosition(0, GMain.screenHeight);
		bottomGroup.addActor(bottomImage);
		Image titleImage = new Image(achievementAtlas.findRegion("001"));
		titleImage.setPosition(5, -158);
		topGroup.addActor(titleImage);
		topGroup.addAction(Actions.moveBy(0, 168, 0.5f));
		GStage.addToLayer(GLayer.ui, topGroup);
		bottomGroup.addAction(Actions.moveBy(0, -192, 0.5f));
		GStage.addToLayer(GLayer.ui, bottomGroup);
	}

	/**
	 * The back button starts off-screen and moves with the bottom bar: screenHeight - 84 + 210 -
	 * 192 places it at screenHeight - 66. A click returns to the menu screen through a 0.3s slice
	 * transition.
	 */
	void drawBottomButton() {
		final Button backButton = GUI.creatButton(selectAtlas.findRegion("006"));
		backButton.setPosition(15, GMain.screenHeight - 84 + 210);
		backButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x,
					float y) {
				GSound.playSound("back.ogg");
				GTransitionSlice st = GTransitionSlice.init(0.3f, 2, 240, Interpolation.circleOut);
				setScreen(GMain.menuScreen(), st);
				super.clicked(event, x, y);
			}

			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				backButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y,
						pointer, button);
			}

			public void touchUp(InputEvent event, float x,
					float y, int pointer, int button) {
				backButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer,
						button);
			}
		});
		backButton.addAction(Actions.moveBy(0, -192, 0.5f));
		GStage.addToLayer(GLayer.ui, backButton);
	}

	/**
	 * Shows completed/total achievements as a number sprite that uses "/" as its separator, so 4
	 * of 10 done reads "4/10". Kill, crystal and score totals sit below it at x 135, stacked 25 px
	 * apart.
	 */
	void drawFontBg() {
		fontGroup = new Group();
		Image fontBgImage = new Image(achievementAtlas.findRegion("002"));
		fontBgImage.setPosition(103, 110);
		GNumSprite achCountSprite = new GNumSprite(achievementAtlas.findRegion("003"),
				completedAchNum + "/" + allAchCount, "/", -10, 0);
		achCountSprite.setPosition(253, 135);
		int killNum = GPlayData.getKillNum();
		int totalCrystal = GPlayData.getTotalCrystal();
		int score = GPlayData.getScore();
		GNumSprite killNumSprite = new GNumSprite(achievementAtlas.findRegion("003"), killNum, "/", -10, 0);
		crystalNumSprite = new GNumSprite(achievementAtlas.findRegion("003"), totalCrystal, "/", -10, 0);
		GNumSprite scoreNumSprite = new GNumSprite(achievementAtlas.findRegion("003"), score, "/", -10, 0);
		killNumSprite.setPosition(135, 190);
		crystalNumSprite.setPosition(135, 215);
		scoreNumSprite.setPosition(135, 240);
		fontGroup.addActor(fontBgImage);
		Image statsImage = new Image(achievementAtlas.findRegion("014"));
		statsImage.setPosition(26, 186);
		fontGroup.addActor(achCountSprite);
		fontGroup.addActor(statsImage);
		fontGroup.addActor(killNumSprite);
		fontGroup.addActor(crystalNumSprite);
		fontGroup.addActor(scoreNumSprite);
		GStage.addToLayer(GLayer.ui, fontGroup);
	}

	/**
	 * initRes must run first because every draw step uses its atlases, groups and counts; the
	 * order of the draw calls sets which actors overlap which.
	 */
	public void init() {
		GMain.setScreenId(GMain.ACHIVEMENT_ID);
		initRes();
		drawBg();
		drawFontBg();
		drawAchievementList();
		drawBottomButton();
		GUITools.addAchtolayer();
	}

	void initRes() {
		topGroup = new Group();
		bottomGroup = new Group();
		gClipGroup = new GClipGroup();
		achieveListGroup = new Group();
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		achievementAtlas = GAssetsManager.getTextureAtlas("ui/achievement.pack");
		allAchCount = GAchieveData.getDataLength();
		completedAchNum = GAchieveData.getCompletedCount();
	}

	/**
	 * Applies the fling velocity and decays it by 10% per frame. Scrolling stops above y 262 or
	 * below 262 - (count-6)*70, the range touchUp snaps to; with 10 achievements that lower limit
	 * is -18.
	 */
	public void run() {
		// Velocity is in pixels per second and is scaled by frame time. Leaving the range only
		// zeroes it and does not move the list back; touchUp's snap does that.
		achieveListGroup.moveBy(0, flingVelocityY * Gdx.graphics.getDeltaTime());
		flingVelocityY = flingVelocityY * 9 / 10;
		if (achieveListGroup.getY() > 262) {
			flingVelocityY = 0;
		} else if (achieveListGroup.getY() < 262 - (allAchCount - 6) * rowHeight) {
			flingVelocityY = 0;
		}
		// Refreshed every frame so the shown total follows any change to GPlayData while the
		// screen is open.
		crystalNumSprite.setNum(GPlayData.getTotalCrystal());
	}

	/**
	 * Attaches drag, fling and snap handling to achieveListGroup; it must be called again each
	 * time the group is cleared.
	 */
	void setGroupListener() {
		achieveListGroup.addListener(new ActorGestureListener() {
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				flingVelocityY = velocityY;
			}

			public void pan(InputEvent event, float x, float y,
					float deltaX, float deltaY) {
				// Dragging moves the list with no limits, and only the snap in touchUp brings it
				// back.
				achieveListGroup.setY(achieveListGroup.getY() + deltaY);
			}

			public void touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer,
						button);
			}

			public void touchUp(InputEvent event, float x,
					float y, int pointer, int button) {
				// Snap the list back inside its scroll range
				if (achieveListGroup.getY() > 262) {
					achieveListGroup.addAction(Actions.moveTo(44, 262, 0.3f));
				} else if (!(achieveListGroup.getY() > 262 - (allAchCount - 6) * rowHeight)) {
					achieveListGroup.addAction(Actions.moveTo(44, 262 - (allAchCount - 6) * rowHeight, 0.3f));
				}
			}
		});
	}

	public GAchievement() {
		me = this;
	}
}

/*
 * Builds and runs the part upgrade screen: animated frames, a crystal counter, six part buttons
 * with five-pip level bars, an info panel for the selected part and a purchase dialog. init must
 * call initRes first, because every later draw step needs its atlases and partGroup. drawParts
 * ends by calling drawPartsInfo, which adds the info panel to partGroup. The static partId is the
 * shared selection: part touch listeners change it, and drawPartsInfo, drawInfoNum and the upgrade
 * methods read it to pick the GUpgradeData entry. An upgrade deducts crystals through GPlayData,
 * raises the level in GUpgradeData, reveals a pip, then rebuilds the counter and the info panel.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.MainActivity;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * A GScreen whose many static fields belong to the class, not to one instance, so they keep their
 * values between screens; me points at the most recently constructed screen and dispose sets it
 * back to null.
 */
public class GStrengthenPlane extends GScreen {
	TextureAtlas selectAtlas, strengthBgAtlas, strengthAtlas, supplyAtlas;// 升级图集资源
	/**
	 * Used only as the displayed price in the pay dialog's second option; nothing in this class
	 * adds or removes this amount.
	 */
	final static int BUY_MONEY = 10000;// 购买1万水晶
	/**
	 * -1 means no part is selected, and drawPartsInfo, drawLevelUp and drawLevelMax then do
	 * nothing. Values 0 to 5 index buttonGroups, partsImages, partsPosition, levelImage and
	 * GUpgradeData.
	 */
	public static int partId = -1;// 要加强的部件id,0：驱逐舰水晶器，1：战机两翼，2；武器；3；额外瞄准镜；4；额外生命
	Group topGroup, bottomGroup;// 上下框
	static Group partGroup;// 升级模块
	/**
	 * Rebuilt by every drawParts call; the listeners swap these groups' child order inside
	 * partGroup to bring the selected one to the front.
	 */
	static Group[] buttonGroups = new Group[6];// 放6个零件的组合
	Group partInfoGroup;// 显示部件信息的组合
	GShapeSprite gShapeSprite;// 二次购买遮挡层
	Image[] partsImages = new Image[6];// 6个部件的图标
	GUpgradeData data;
	/**
	 * The modal purchase dialog; a new group is made on each drawPay call, and its confirm and
	 * back buttons remove it.
	 */
	Group payGroup;
	/**
	 * Static so that drawMoney can remove the previous counter group before building a new one,
	 * which keeps repeated calls from stacking counters.
	 */
	static Group moneyGroup;
	/**
	 * Replaced on every drawMoney call; run updates whichever instance is current.
	 */
	static GNumSprite numSprite;
	Group teachActorGroup;// 教学组合
	static boolean isEvaluation;// 是否是评价系统进入的启动面板
	/** 记录每个战机组合的等级图片 **/
	static Image levelImage[][] = new Image[6][5];
	/** 记录每个战机组合升级数值 **/
	Group levelGroup;
	Group upGroup;
	Group upMaxGroup;
	/**
	 * Position of the part icon inside the info panel.
	 */
	final static int INFO_X = 24;
	final static int INFO_Y = 532;
	/** 零件位置信息0：加强器战机 ，1：机翼，2：武器，3：导航仪，4，护盾 **/
	static int partsPosition[][] = { { 20, 70 }, { 320, 70 }, { 20, 240 }, { 320, 240 }, { 20, 400 }, { 320, 400 } };
	/**
	 * Selection highlight drawn behind the chosen part, offset 13 left and 8 down from that part's
	 * position.
	 */
	static Image partBgImage;// 部件背景
	/**
	 * Whether the gift option is chosen in the pay dialog; when true, confirm sends message 14
	 * before the type-specific message.
	 */
	static boolean isBuyGift;
	public static GStrengthenPlane me;

	/**
	 * Stores the new instance in the static me field.
	 */
	public GStrengthenPlane() {
		me = this;
	}

	/**
	 * Draw order matters. Background, counter, parts and then buttons are added to the ui layer
	 * one after another, so later groups draw on top of earlier ones.
	 */
	@Override
	public void init() {
		GMain.setScreenId(GMain.STRENGHTEN_PLANE_ID);
		initRes();
		drawBg();
		drawMoney(0.9f, 0.3f);
		drawParts();
		drawBottomButton();
		// While teaching step 8 is unfinished, a teaching copy of part 1 is built and shown with
		// the teach13 text, one line per newline-separated piece.
		if (!GPlayData.getIsTeached(8)) {
			addTeachActor();
			GMenu.drawTeach(this, 8, GStrRes.teach13.get().split("\n"), teachActorGroup);
		}
		// Once step 8 is done, step 12 is marked as well; the max-upgrade button only responds
		// when step 12 is set.
		if (GPlayData.getIsTeached(8)) {
			GPlayData.setIsTeached(12, true);
		}
		GUITools.addAchtolayer();
	}

	@Override
	public void run() {
		// Reads the live balance on every call, so any change to the crystal count shows without
		// rebuilding moneyGroup.
		numSprite.setNum(GPlayData.getCrystal());
	}

	/**
	 * Loads the four atlases that dispose unloads by the same paths. partGroup is scaled to 0.9
	 * around x 240 and half the screen height, so it shrinks toward the screen center.
	 */
	void initRes() {
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		strengthBgAtlas = GAssetsManager.getTextureAtlas("ui/strenthen_plane_bg.pack");
		strengthAtlas = GAssetsManager.getTextureAtlas("ui/strenthen_plane.pack");
		supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		topGroup = new Group();
		bottomGroup = new Group();
		partGroup = new Group();
		partGroup.setOriginX(240f);
		partGroup.setOriginY(GMain.screenHeight / 2);
		partGroup.setScale(0.9f);
		partInfoGroup = new Group();
		// 已完成教学时默认选中第一个部件
		if (GPlayData.getIsTeached(12) || GPlayData.getIsTeached(8))
			partId = 0;
	}

	@Override
	public void dispose() {
		// Clears the whole ui layer before unloading, so no actor still draws with the freed
		// atlases.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/strenthen_plane_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/strenthen_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/supply.pack");
		GMain.setScreenId(-1);
		me = null;

	}

	/** 画背景图 **/
	private void drawBg() {
		// Backdrop image at y 164, then the frame pieces slide in over 0.9 s: the two side pieces
		// move 17 px toward the center, topGroup's images start offset by -168 and move +168 to
		// rest at y 0, and bottomGroup starts at screenHeight and moves by -192.
		Image bgImage = new Image(strengthBgAtlas.findRegion("024"));
		bgImage.setPosition(0, 164f);
		GStage.addToLayer(GLayer.ui, bgImage);
		GParticleSystem electricity = GScene.getParticleSystem("ui_strenth_dianci");
		/** 电粒子效果 **/
		electricity.create(240f, 350f);
		Image boxupImage = new Image(selectAtlas.findRegion("003"));
		// Mirrors the shared region 003 around its origin so one image serves both sides.
		boxupImage.setScaleX(-1);
		boxupImage.setPosition(0f, 0);
		/** 添加了缓动 **/
		boxupImage.addAction(Actions.moveBy(17f, 0, 0.9f));
		GStage.addToLayer(GLayer.ui, boxupImage);
		Image boxDownImage = new Image(selectAtlas.findRegion("003"));
		boxDownImage.setPosition(480, 0);
		/** 添加了缓动 **/
		boxDownImage.addAction(Actions.moveBy(-17, 0, 0.9f));
		GStage.addToLayer(GLayer.ui, boxDownImage);

		/** 上框 **/
		Image topImage = new Image(selectAtlas.findRegion("001"));
		topImage.setPosition(0f, -168f);
		topGroup.addActor(topImage);
		/** 下框 **/
		Image bottomImage = new Image(selectAtlas.findRegion("002"));
		bottomGroup.setPosition(0f, GMain.screenHeight);
		bottomGroup.addActor(bottomImage);
		/** 强化信息文字 **/
		Image titleImage = new Image(strengthAtlas.findRegion("001"));
		titleImage.setPosition(5, -158f);
		topGroup.addActor(titleImage);
		/** 上框缓动进入 **/
		topGroup.addAction(Actions.moveBy(0f, 168f, 0.9f));
		GStage.addToLayer(GLayer.ui, topGroup);
		/** 下框缓动进入 **/
		bottomGroup.addAction(Actions.moveBy(0, -192f, 0.9f));
		GStage.addToLayer(GLayer.ui, bottomGroup);
	}

	/** 显示总库存，加号按钮 **/
	public void drawMoney(float delay, float time) {
		if (moneyGroup != null)
			moneyGroup.remove();
		moneyGroup = new Group();
		int num = GPlayData.getCrystal();
		numSprite = new GNumSprite(strengthAtlas.findRegion("002"), num, -8, (byte) 6);
		numSprite.setPosition(437, 10f);
		numSprite.setOrigin(numSprite.getWidth() / 2, numSprite.getHeight() / 2);
		numSprite.setScale(1.5f);
		numSprite.addAction(Actions.scaleTo(1, 1, time, Interpolation.elasticOut));
		moneyGroup.addActor(numSprite);
		Image abbtnImage = new Image(strengthAtlas.findRegion("052"));
		// Puts the plus icon directly left of the number: x = 437 - number width - icon width.
		abbtnImage.setPosition(437 - numSprite.getWidth() - abbtnImage.getWidth(), 3f);
		GParticleSystem shut = GScene.getParticleSystem("ui_baoshi");
		shut.setLoop(true);
		// The looping gem particle is attached at the center of the plus icon.
		float x = abbtnImage.getX() + abbtnImage.getWidth() / 2;
		float y = abbtnImage.getY() + abbtnImage.getHeight() / 2;
		GSimpleAction shutAction = GUITools.getAction(shut, x, y, moneyGroup, 0);
		moneyGroup.addAction(shutAction);
		moneyGroup.addActor(abbtnImage);
		// Starts fully transparent so the delayed alpha action produces the fade-in.
		moneyGroup.setColor(1, 1, 1, 0);
		moneyGroup.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(1, time)));
		GStage.addToLayer(GLayer.ui, moneyGroup);
	}

	/** 显示六个部件，触屏显示星级 **/
	void drawParts() {
		// Builds the six part buttons. Region names come from the index, e.g. i = 0 gives part
		// image "035" and box "035-2", i = 5 gives "040" and "040-2". The loop skips the selected
		// part's group so that it can be added last, above the highlight and the other parts.
		partBgImage = new Image(strengthAtlas.findRegion("050"));
		for (int i = 0; i < partsPosition.length; i++) {
			float x = partsPosition[i][0];
			float y = partsPosition[i][1];
			buttonGroups[i] = new Group();
			Image boxImage = new Image(strengthAtlas.findRegion("0" + (35 + i) + "-2"));
			/** 齿轮 **/
			Image gearImage = new Image(strengthAtlas.findRegion("061"));
			partsImages[i] = new Image(strengthAtlas.findRegion("0" + (35 + i)));
			partsImages[i].setOrigin(partsImages[i].getWidth() / 2, partsImages[i].getHeight() / 2);
			/** 按钮坐标点移到校准的原点 **/
			partsImages[i].setPosition(0f, 27f);
			/** 设置组合坐标和大小 **/
			buttonGroups[i].setPosition(x, y);
			buttonGroups[i].setWidth(109f);
			buttonGroups[i].setHeight(144f);
			buttonGroups[i].setOrigin(buttonGroups[i].getWidth() / 2, buttonGroups[i].getHeight() / 2);
			// The gear sits directly right of the part image, with the pips further right at x
			// 109.
			gearImage.setPosition(partsImages[i].getWidth(), 25);
			// Captured as a final copy because the listener must remember its own index after the
			// loop variable moves on.
			final int btnId = i;// 记录一下按钮的标识索引
			/** 零件图片,添加了交互 **/
			partsImages[i].addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					GSound.playSound("button.ogg");
					if (partId != btnId) {
						if (partId == -1)
							partId = 0;
						partBgImage.setVisible(true);
						/** 设置背景点居中对称 **/
						partBgImage.setPosition(partsPosition[btnId][0] - 13, partsPosition[btnId][1] - 8);
						partGroup.swapActor(buttonGroups[partId], buttonGroups[btnId]);
						partId = btnId;
						// Forces the newly selected group fully opaque.
						buttonGroups[btnId].setColor(1, 1, 1, 1);
						drawPartsInfo();
					}

					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
				}

			});
			buttonGroups[i].addActor(partsImages[i]);
			buttonGroups[i].addActor(boxImage);
			buttonGroups[i].addActor(gearImage);
			// Pips are positioned relative to the button group, so offsets 0,0 place them next to
			// the gear.
			drawLevel(0, 0, i);
			if (i != partId)
				partGroup.addActor(buttonGroups[i]);

		}
		// With no selection the highlight sits at child index 0, below every part group.
		if (partId == -1) {
			partBgImage.setVisible(false);
			partGroup.addActorAt(0, partBgImage);
		} else {
			// With a selection the highlight is placed behind that part and pops from 0.8 to 1
			// scale with swingOut.
			partBgImage.setPosition(partsPosition[partId][0] - 13, partsPosition[partId][1] - 8);
			partBgImage.setScale(0.8f);
			partBgImage.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut));
		}
		// With no selection the highlight is added hidden below every group, which stay in plain
		// index order.
		if (partId != -1) {
			// Adding the highlight and then the selected group after the other five puts the
			// selected part on top, with the highlight directly under it.
			partGroup.addActor(partBgImage);
			partGroup.addActor(buttonGroups[partId]);
		}
		// partGroup starts transparent and fades in over the same 0.9 s as the frame animations.
		partGroup.setColor(1f, 1f, 1f, 0);
		partGroup.addAction(Actions.fadeIn(0.9f));
		// drawPartsInfo adds the info panel to partGroup after the part buttons, so the panel
		// draws above them.
		drawPartsInfo();
		GStage.addToLayer(GLayer.ui, partGroup);
	}

	/** 画部件的等级和进度 **/
	void drawLevel(int x, int y, int buttonId) {
		// 画进度条，触屏变色
		levelGroup = new Group();
		// Creates all five pips and hides those with i <= 4 - level, so the visible count equals
		// the level. Example: level 2 hides pips 0, 1 and 2 and shows 3 and 4; level 0 hides all
		// five; level 5 hides none.
		int level = GUpgradeData.getData(buttonId).getLevel();
		for (int i = 4; i >= 0; i--) {
			levelImage[buttonId][i] = new Image(strengthAtlas.findRegion("062"));
			levelImage[buttonId][i].setPosition(x + 109, y + 32 + i * 21);
			if (i <= 4 - level)
				levelImage[buttonId][i].setVisible(false);
			levelGroup.addActor(levelImage[buttonId][i]);
		}
		buttonGroups[buttonId].addActor(levelGroup);

	}

	/** 部件升一级 **/
	void drawLevelUp(int buttonId) {
		// Charges the price for the current level before levelUp raises it, because getPrice is
		// called with the old level. The revealed pip is 4 - level: at level 2 pip 2 appears. The
		// particle's y, 45 + (4 - level)*21, sits 13 px above that pip's y, 32 + (4 - level)*21.
		if (partId != -1) {
			upGroup = new Group();
			GAchieveData.complete(19);
			GUpgradeData data = GUpgradeData.getData(partId);
			int level = data.getLevel();
			// At level 5 nothing happens, no crystals are charged and no achievement is recorded.
			if (level < 5) {
				GParticleSystem shut = GScene.getParticleSystem("ui_strenth_uplevel");
				float x = 122;
				float y = 45 + (4 - level) * 21;
				GSimpleAction shutAction = GUITools.getAction(shut, x, y, upGroup, 0);
				upGroup.addAction(shutAction);
				buttonGroups[buttonId].addActor(upGroup);
				levelImage[buttonId][4 - level].setVisible(true);
				GPlayData.reduceCrystal(data.getPrice(data.getLevel()));
				// The counter is rebuilt with no delay or animation so the new balance shows at
				// once.
				moneyGroup.remove();
				drawMoney(0, 0);
				data.levelUp();
				addAch(buttonId);
			}
		}
	}

	/** 部件直接升到满级 **/
	public void drawLevelMax(int buttonId) {
		// Reveals every pip still hidden, with one particle for each. Example: at level 3, i runs
		// 4 then 3 and reveals pips 0 and 1. levelMax, addAch and drawPartsInfo are called inside
		// the loop. No crystals are deducted here, unlike drawLevelUp.
		if (partId != -1) {
			upMaxGroup = new Group();
			GUpgradeData data = GUpgradeData.getData(partId);
			int level = data.getLevel();
			if (level < 5) {
				GParticleSystem shut = GScene.getParticleSystem("ui_strenth_uplevel");
				for (int i = 4; i >= level; i--) {
					float x = 122;
					float y = 45 + (4 - i) * 21;
					GSimpleAction shutAction = GUITools.getAction(shut, x, y, upMaxGroup, 0);
					upMaxGroup.addAction(shutAction);
					buttonGroups[buttonId].addActor(upMaxGroup);
					levelImage[buttonId][4 - i].setVisible(true);
					data.levelMax();
					addAch(buttonId);
					drawPartsInfo();
				}
			}
		}
	}

	/** 画地下框和部件信息 **/
	void drawPartsInfo() {
		// Clears and refills the same partInfoGroup on every call, then scales it from 0 to 1 with
		// swingOut around (290, 610). The price uses the level clamped to 4, so a maxed part
		// (level 5) still shows the price of step 4.
		if (partInfoGroup != null)
			partInfoGroup.clear();
		if (partId != -1) {
			final int price;
			partInfoGroup.setPosition(15, GMain.screenHeight - 750);
			partInfoGroup.setOrigin(290, 610);
			partInfoGroup.setScale(0);
			Image texImage = new Image(strengthAtlas.findRegion("060"));
			texImage.setPosition(10, 517);
			int level = Math.min(4, GUpgradeData.getData(partId).getLevel());
			price = GUpgradeData.getData(partId).getPrice(level);
			partInfoGroup.addActor(texImage);
			Image iconImage;
			// Parts 1 and 2 switch icons by level parity. For part 1, "0" + 43 gives "043"; an odd
			// level such as 1 uses "043-2" and level 2 uses "043".
			if (partId == 1 || partId == 2) {
				if (level % 2 != 0)
					iconImage = new Image(strengthAtlas.findRegion("0" + (42 + partId) + "-2"));
				else
					iconImage = new Image(strengthAtlas.findRegion("0" + (42 + partId)));
			} else
				iconImage = new Image(strengthAtlas.findRegion("0" + (42 + partId)));
			iconImage.setPosition(INFO_X, INFO_Y);
			partInfoGroup.addActor(iconImage);
			GNumSprite infoNumSprite = new GNumSprite(strengthAtlas.findRegion("025"), price, -5, (byte) 0);
			infoNumSprite.setPosition(74, 610);
			Image butImage = new Image(strengthAtlas.findRegion("059"));
			butImage.setPosition(44, 600);
			partInfoGroup.addActor(butImage);
			partInfoGroup.addActor(infoNumSprite);

			// Below level 5 the panel gets the single-step and max buttons; at level 5 it gets the
			// max badge instead.
			if (GUpgradeData.getData(partId).getLevel() < 5) {
				final Button levelUp = GUI.creatButton(strengthAtlas.findRegion("048"));
				levelUp.setPosition(190, 600);
				/** 升级一级，水晶不足时购买水晶 **/
				levelUp.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GSound.playSound("shield.ogg");
						if (GPlayData.getCrystal() < price) {
							MainActivity.isParam20TwiceWindow = true;
							MainActivity.sendMessage(21);
						} else {
							drawLevelUp(partId);
							if (partId == 4) {
								GPlayData.addShield();
								GUITools.addToast(GStrRes.getShield1.get());
							}
							drawPartsInfo();
							super.clicked(event, x, y);
						}
					}

					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						// Tints the button gray while pressed, and touchUp restores white; both
						// call super so ClickListener still tracks the press and fires clicked.
						levelUp.setColor(Color.GRAY);
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						levelUp.setColor(Color.WHITE);
						super.touchUp(event, x, y, pointer, button);
					}

				});
				partInfoGroup.addActor(levelUp);
				GUITools.addButtonPaticle(levelUp, "ui_strengthen", partInfoGroup);
				final Button maxup = GUI.creatButton(strengthAtlas.findRegion("058"));
				maxup.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GSound.playSound("shield.ogg");
						// Opens the max-upgrade pay dialog (type 1) only after teaching step 12 is
						// set; before that the click only plays the sound.
						if (GPlayData.getIsTeached(12)) {
							drawPay(partId, 1);
							super.clicked(event, x, y);
						}
					}

					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						maxup.setColor(Color.GRAY);
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						maxup.setColor(Color.WHITE);
						super.touchUp(event, x, y, pointer, button);
					}

				});
				maxup.setPosition(300, 600);
				partInfoGroup.addActor(maxup);
				GUITools.addActorPaticle(maxup, "ui_strengthen", partInfoGroup, 1.3f, 1.1f);
			} else {
				/**** Max表征 ****/
				Image maxImage = new Image(strengthAtlas.findRegion("056"));
				maxImage.setPosition(235, 600);
				partInfoGroup.addActor(maxImage);
			}
			drawInfoNum();
			partInfoGroup.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
			partGroup.addActor(partInfoGroup);
		}
	}

	/** 画部件信息文字 **/
	void drawInfoNum() {
		// Shows the stat for the next level, which is the current level + 1. Parts 1 and 2 choose
		// by that next level: odd goes to numSprite, 6 (a maxed part) to numSprite2 in the odd
		// slot, even to numSprite2 at a second x. Example: part 2 at level 2 gives next level 3,
		// odd, so getStartLevel(3) + 1 is drawn at x 205. Parts 4 and 5 add nothing. The local
		// numSprite hides the static counter field.
		TextureAtlas.AtlasRegion region;
		String str;
		int level = GUpgradeData.getData(partId).getLevel() + 1;
		GNumSprite numSprite = null;
		GNumSprite numSprite2 = null;
		switch (partId) {
		case 0:
			str = GPlayData.getCrystalRate(level) + "%";
			region = strengthAtlas.findRegion("013");
			numSprite = new GNumSprite(region, str, "%", -5, 0);
			numSprite.setPosition(79, 558);
			break;
		case 1:
			if (level % 2 != 0) {
				region = strengthAtlas.findRegion("013");
				numSprite = new GNumSprite(region, GPlayData.getWingNum(level), "%", -5, 0);
				numSprite.setPosition(77, 527);
			} else if (level == 6) {
				region = strengthAtlas.findRegion("013");
				numSprite2 = new GNumSprite(region, GPlayData.getWingNum(level), "%", -5, 0);
				numSprite2.setPosition(77, 527);
			} else {
				region = strengthAtlas.findRegion("013");
				str = GPlayData.getWingPower(level) + "%";
				numSprite2 = new GNumSprite(region, str, "%", -5, 0);
				numSprite2.setPosition(144, 527);
			}
			break;
		case 2:
			if (level % 2 != 0) {
				region = strengthAtlas.findRegion("013");
				int wenNum = GPlayData.getStartLevel(level) + 1;
				numSprite = new GNumSprite(region, wenNum, "%", -5, 0);
				numSprite.setPosition(205, 527);
			} else if (level == 6) {
				region = strengthAtlas.findRegion("013");
				numSprite2 = new GNumSprite(region, 4, "%", -5, 0);
				numSprite2.setPosition(205, 527);
			} else {
				region = strengthAtlas.findRegion("013");
				str = GPlayData.getPower(level) + "%";
				numSprite2 = new GNumSprite(region, str, "%", -8, 0);
				numSprite2.setPosition(192, 527);
			}
			break;
		case 3:
			region = strengthAtlas.findRegion("013");
			numSprite = new GNumSprite(region, 1, "%", -5, 0);
			numSprite.setPosition(195, 527);
			break;
		case 4:
			break;
		}
		if (numSprite != null)
			partInfoGroup.addActor(numSprite);
		if (numSprite2 != null)
			partInfoGroup.addActor(numSprite2);

	}

	/**
	 * type 1 is the max upgrade and returns at once for a maxed part; types 0 and 3 offer a gift
	 * or crystals. With GMessage.isShowPay false no dialog is drawn and one message goes out: 5
	 * for type 0, 6 for type 1, 14 for any other type. Otherwise a 0.8-alpha black overlay covers
	 * the screen and a 384x262 dialog, centered on x 240, scales in from 0.
	 */
	void drawPay(final int partId, final int type) {
		int level = GUpgradeData.getData(partId).getLevel();
		if (type == 1 && level >= 5)
			return;
		if (!GMessage.isShowPay) {
			int msgType = type == 0 ? 5 : (type == 1 ? 6 : 14);
			GMessage.send(msgType);
		} else {
			gShapeSprite = new GShapeSprite();
			gShapeSprite.createRectangle(true, 0f, 0f, 480f, GMain.screenHeight);
			gShapeSprite.setColor(0, 0, 0, 0.8f);
			GStage.addToLayer(GLayer.ui, gShapeSprite);
			payGroup = new Group();
			payGroup.setHeight(262);
			payGroup.setWidth(384);
			payGroup.setPosition(240 - payGroup.getWidth() / 2, GMain.screenHeight / 2 - payGroup.getHeight() / 2);
			payGroup.setOrigin(payGroup.getWidth() / 2, payGroup.getHeight() / 2);
			payGroup.setScale(0f);
			Image frameImage = new Image(supplyAtlas.findRegion("027"));
			payGroup.addActor(frameImage);
			String iconStr = "00" + (type == 1 ? 8 : 7);
			Image iconImage = new Image(supplyAtlas.findRegion(iconStr));
			iconImage.setPosition(payGroup.getWidth() / 2 - iconImage.getWidth() / 2, 5);
			payGroup.addActor(iconImage);
			final Image selector = new Image(supplyAtlas.findRegion("030"));
			payGroup.addActor(selector);
			// The max dialog shows the part image and one dot per current level, 14 px apart from
			// x 58. isBuyGift is false, so confirm sends only message 6.
			if (type == 1) {
				isBuyGift = false;
				selector.setPosition(10, 54);
				Image iconBackImage = new Image(supplyAtlas.findRegion("029"));
				iconBackImage.setPosition(30, 70);
				payGroup.addActor(iconBackImage);
				Image partImage = new Image(strengthAtlas.findRegion("0" + (35 + partId)));
				partImage.setPosition(30, 70);
				payGroup.addActor(partImage);
				for (int i = 0; i < level; i++) {
					Image dotImage = new Image(strengthAtlas.findRegion("041"));
					dotImage.setPosition(58 + (i) * 14, 155);
					payGroup.addActor(dotImage);
				}
				Image iconmFontImage = new Image(supplyAtlas.findRegion("0" + (12 + partId)));
				iconmFontImage.setPosition(30 + iconBackImage.getWidth(), 105);
				payGroup.addActor(iconmFontImage);
				Image mFontImage = new Image(supplyAtlas.findRegion("054"));
				mFontImage.setPosition(30 + iconmFontImage.getWidth() + iconBackImage.getWidth(), 105);
				payGroup.addActor(mFontImage);
			}
			// The gift option starts selected. Touching either option moves the selector and sets
			// isBuyGift, which decides whether confirm also sends 14.
			if (type == 0 || type == 3) {
				isBuyGift = true;
				final Image giftImage = new Image(supplyAtlas.findRegion("028"));
				giftImage.setPosition(27, 50);
				selector.setPosition(giftImage.getX() - 9, giftImage.getY());
				giftImage.addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						selector.setPosition(giftImage.getX() - 9, giftImage.getY());
						isBuyGift = true;
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				payGroup.addActor(giftImage);
				Image optFrameImage = new Image(supplyAtlas.findRegion("029"));
				final Group otherOption = new Group();
				otherOption.setWidth(optFrameImage.getWidth());
				otherOption.setHeight(optFrameImage.getHeight());
				otherOption.setPosition(payGroup.getWidth() - otherOption.getWidth() - 37, 70);
				otherOption.addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						selector.setPosition(otherOption.getX() - 19, otherOption.getY() - 19);
						isBuyGift = false;
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				otherOption.addActor(optFrameImage);
				payGroup.addActor(otherOption);
				Image menuImage = new Image(supplyAtlas.findRegion("009"));
				menuImage.setPosition(otherOption.getWidth() / 2 - menuImage.getWidth() / 2, 8);
				otherOption.addActor(menuImage);
				Image crystalImage = new Image(supplyAtlas.findRegion("010"));
				// symbolImage is the same actor as crystalImage, not a copy.
				Image symbolImage = crystalImage;
				symbolImage.setPosition(0, 70);
				otherOption.addActor(symbolImage);
				GNumSprite priceSprite = new GNumSprite(GMenu.publicAtlas.findRegion("002"), BUY_MONEY, -10, (byte) 0);
				priceSprite.setScale(0.95f);
				priceSprite.setPosition(15, 70);
				otherOption.addActor(priceSprite);
			}
			final Button sendButton = GUI.creatButton(GMenu.publicAtlas.findRegion("007"));
			// Confirm sits in the dialog's top-right corner, 10 px from the right edge and 5 px
			// below the top.
			sendButton.setPosition(payGroup.getWidth() - sendButton.getWidth() - 10, payGroup.getHeight() - 5 - sendButton.getHeight());
			sendButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("shield.ogg");
					// The dialog and overlay are removed before the messages are sent. Example:
					// type 0 with the gift chosen sends 14 and then 5.
					payGroup.remove();
					gShapeSprite.setVisible(false);
					GStage.removeActor(GLayer.ui, gShapeSprite);
					if (isBuyGift)
						GMessage.send(14);
					if (type == 0 || type == 3)
						GMessage.send(5);
					if (type == 1)
						GMessage.send(6);
					super.clicked(event, x, y);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					sendButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					sendButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
			});
			payGroup.addActor(sendButton);

			// Back sits top-left and only closes the dialog and overlay; it sends no message.
			final Button backButton = GUI.creatButton(GMenu.publicAtlas.findRegion("006"));
			backButton.setPosition(10, payGroup.getHeight() - 5 - backButton.getHeight());
			backButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("button.ogg");
					payGroup.remove();
					gShapeSprite.setVisible(false);
					GStage.removeActor(GLayer.ui, gShapeSprite);
					super.clicked(event, x, y);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					backButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					backButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
			});
			payGroup.addActor(backButton);
			payGroup.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.exp10Out));
			GStage.addToLayer(GLayer.ui, payGroup);
		}

	}

	/** 绘制底部按钮 **/
	void drawBottomButton() {
		// The group starts at screenHeight - 60 and moves by -192 with the frames, so back at y
		// 192 in the group ends at screenHeight - 60 on screen.
		Group buttonGroup = new Group();
		buttonGroup.setPosition(0, GMain.screenHeight - 60);
		/** 返回按钮 **/
		final Button backButton = GUI.creatButton(selectAtlas.findRegion("006"));
		backButton.setPosition(5, 192f);
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("back.ogg");
				// The return target depends on isEvaluation. Going back to the evaluation screen
				// clears GEvaluation.isRank.
				GTransitionSlice transition = GTransitionSlice.init(0.3f, 2, 240, Interpolation.circleOut);
				if (isEvaluation) {
					GEvaluation.isRank = false;
					setScreen(GMain.evaluationScreen(), transition);
				} else
					setScreen(GMain.menuScreen(), transition);
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				backButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				backButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		buttonGroup.addActor(backButton);
		// Sends the same crystal purchase message as the single-step upgrade does when crystals
		// run short.
		final Button rescueButton = GUI.creatButton(strengthAtlas.findRegion("049"));
		rescueButton.setPosition(300, 168f);
		/** 购买水晶 **/
		rescueButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("crystal.ogg");
				MainActivity.isParam20TwiceWindow = true;
				MainActivity.sendMessage(21);
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				rescueButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				rescueButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		buttonGroup.addActor(rescueButton);
		GUITools.addBigButtonPaticle(rescueButton, buttonGroup);
		buttonGroup.addAction(Actions.moveBy(0, -192f, 0.9f));
		GStage.addToLayer(GLayer.ui, buttonGroup);
		GUITools.addTuhaojin(230, 207, buttonGroup);
	}

	/**
	 * Completes achievement 19 on every call, and 20 + num once that part is at level 5 (part 0
	 * gives 20, part 5 gives 25). The loop breaks at the first part below level 5, so i == 5 is
	 * reached, and 26 completed, only when all six are at 5 or more.
	 */
	static void addAch(int num) {
		GAchieveData.complete(19);
		int level = GUpgradeData.data[num].getLevel();
		if (level >= 5) {
			GAchieveData.complete(20 + num);
		}
		// 所有部件满级时完成成就
		for (int i = 0; i < 6; i++) {
			level = GUpgradeData.data[i].getLevel();
			if (level >= 5) {
				if (i == 5)
					GAchieveData.complete(26);
			} else
				break;
		}
	}

	/**
	 * Builds a copy of part 1's button from regions "036" and "036-2" at part 1's position for the
	 * teaching overlay. It is not added to the stage here; init hands it to GMenu.drawTeach.
	 */
	void addTeachActor() {
		teachActorGroup = new Group();
		Button teachButton = GUI.creatButton(strengthAtlas.findRegion("036"));
		teachButton.setPosition(0f, 27f);
		Image teachImage = new Image(strengthAtlas.findRegion("036-2"));
		teachActorGroup.setPosition(partsPosition[1][0], partsPosition[1][1]);
		teachActorGroup.setWidth(109f);
		teachActorGroup.setHeight(144f);
		teachActorGroup.setOrigin(240f, 424f);
		teachActorGroup.addActor(teachButton);
		teachActorGroup.addActor(teachImage);
	}

	/**
	 * The parameter hides the static field, so the field is always written with the class name.
	 * Selecting a new part resets every other group to scale 1, scales the chosen one to 1.15 with
	 * swingOut and redraws the info panel; the highlight is hidden and group 1 shown in every
	 * case.
	 */
	void touchLis(int partId) {
		partBgImage.setVisible(false);
		buttonGroups[1].setVisible(true);
		GSound.playSound("button.ogg");
		if (GStrengthenPlane.partId != partId) {
			GStrengthenPlane.partId = partId;
			for (int i = 0; i < partsPosition.length; i++) {
				if (i != GStrengthenPlane.partId)
					buttonGroups[i].setScale(1);
			}
			buttonGroups[partId].setColor(1, 1, 1, 1);
			buttonGroups[partId].addAction(Actions.scaleTo(1.15f, 1.15f, 0.1f, Interpolation.swingOut));
			drawPartsInfo();
		}
	}
}

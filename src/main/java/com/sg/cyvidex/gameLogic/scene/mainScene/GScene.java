/*
 * Manages the shooter's play scene entirely through static state. It holds scene2d groups for the
 * player's planes, enemy planes, both sides' bullets, pickups and particle effect layers, and init
 * stacks them onto the stage layers in draw order. run is called each frame and drives planes,
 * then bullets, then goods, then the bomb. Particles are looked up by name through particalMap,
 * which initLoadingPartical and initParticles fill from the tables at the end. createRoles must
 * run before init, since init uses userPlane at once; free removes every flyer except the player's
 * planes and resets the layers the camera shifts.
 */
package com.sg.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GRemoveFlyerAction;
import com.sg.cyvidex.core.action.exAction.GScreenFlashAction;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GLayerGroup;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.cyvidex.gameLogic.flyer.goods.Goods;
import com.sg.cyvidex.gameLogic.flyer.goods.GoodsEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.BombPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GBonusData;
import com.sg.cyvidex.gameLogic.game.GPlayData;

import java.util.HashMap;

public class GScene {
	private static GScreen screen;
	private static UserPlane userPlane;
	private static boolean userCtrl;
	/**
	 * Written only by pauseGame, which pauses the map, sprite and effect layers at the same
	 * moment.
	 */
	private static boolean gamePause;
	private static boolean bonusMode;

	/**
	 * Fraction of the bomb still to be dealt: addBomb sets it to 1, and runBomb lowers it by each
	 * frame's delta until it reaches 0.
	 */
	private static float bombTime;

	private static Group effectBG = new Group();
	private static Group effectFG = new Group();
	private static Group hpBarGroup = new Group();

	// 特效层
	private static PEffectGroup pEffectBG = new PEffectGroup();
	/**
	 * Unlike the other groups, pEffectFS is added to the effect layer, so moveCamera's shift of
	 * the sprite layer does not move it.
	 */
	private static PEffectGroup pEffectFG = new PEffectGroup();
	private static PEffectGroup pEffectFS = new PEffectGroup();

	//所有粒子效果列表
	public static HashMap<String, String> particalMap = new HashMap<String, String>();

	// 我方战机
	private static Group roles = new Group();

	// 物品包(升级水晶,补血,补弹)
	private static Group goods = new Group();

	// 敌军战机
	private static Group enemys = new Group();

	// 敌兵子弹
	private static Group eBullets = new Group();

	// 主角的子弹
	private static Group uBullets = new Group();

	/**
	 * Full-screen white rectangle on the effect layer, hidden at init and driven by the actions
	 * queued in flash.
	 */
	private static GShapeSprite flashRect = new GShapeSprite();

	/**
	 * Restarting bombTime at 1 starts a fresh full-damage spread even if a bomb is already
	 * running; the blast particle appears at a fixed point, not at any plane.
	 */
	public static void addBomb() {
		bombTime = 1;
		addParticle("bomb", pEffectFG, 340, 424, false);
		GSound.playSound("bomb.ogg");
	}

	public static void addBullet(Bullet bullet) {
		if (bullet.isFriend())
			uBullets.addActor(bullet);
		else
			eBullets.addActor(bullet);
	}

	private static void addEnemyPlane(Plane plane) {
		enemys.addActor(plane);
	}

	public static void addGoods(Goods goods) {
		GScene.goods.addActor(goods);
	}

	/**
	 * Passes onlyIfFree as false, so a sprite is made whenever the name is registered and the
	 * group is not null.
	 */
	public static GParticleSprite addParticle(String name, Group group, float x, float y, boolean loop) {
		return addParticle(name, group, x, y, loop, false);
	}

	/**
	 * Returns null when the name is not registered, when the group is null, or when onlyIfFree
	 * is set and the pool has no free sprite. Callers must accept null.
	 */
	public static GParticleSprite addParticle(String name, Group group, float x, float y, boolean loop, boolean onlyIfFree) {
		GParticleSprite sprite = null;
		GParticleSystem system = getParticleSystem(name);
		if (system != null) {
			// A null group yields null and creates nothing, without the error message an unknown
			// name gets.
			if (group == null) {
			} else if ((!onlyIfFree) || (system.getFree() != 0)) {
				sprite = system.create(group, x, y);
				sprite.setLoop(loop);
				// Sprites placed in a PEffectGroup get transform and additive turned off, with
				// emitters set straight to (x, y) and marked attached.
				if ((group instanceof PEffectGroup)) {
					sprite.setTransform(false);
					sprite.setAdditive(false);
					sprite.setEmittersPosition(x, y);
					sprite.setAttached(true);
				}
			}
		} else
			System.err.println("can't find partical " + name + "!!");
		return sprite;
	}

	/**
	 * Defers the spawn until the action acts, so a particle can be chained in a sequence after
	 * delays or moves; the return value of addParticle is dropped.
	 */
	public static GSimpleAction addParticleAction(final String name, final Group group, final float x, final float y, final boolean loop) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			public boolean act(float delta, Actor parentActor) {
				GScene.addParticle(name, group, x, y, loop);
				return true;
			}
		});
	}

	public static void addPlane(Plane plane) {
		if (plane.isFriend())
			addRolePlane(plane);
		else
			addEnemyPlane(plane);
	}

	private static void addRolePlane(Plane plane) {
		roles.addActor(plane);
	}

	// 敌机的子弹换为水晶
	public static void changeBulletToCrystal() {
		// Walking from the end keeps the indices still to be visited valid if removeFlyer takes
		// the bullet out of eBullets.
		SnapshotArray bullets = eBullets.getChildren();
		for (int idx = bullets.size - 1; idx >= 0; idx--) {
			Bullet bullet = (Bullet) bullets.get(idx);
			// 确保子弹在场景中
			if (inScene(bullet)) {
				// 把子弹换为水晶
				Goods crystal = (Goods) Flyer.createFlyer(GoodsEnum.goods);
				crystal.init(6);
				crystal.addMoveAction(0.5f, 30);
				crystal.addAbsorbAction(1.5f, -1, 1200);
				crystal.setPosition(bullet.getX(), bullet.getY());
				GScene.addGoods(crystal);
				// onlyIfFree is true, so when many bullets convert at once the effect is shown
				// only while the pool has free sprites.
				GScene.addParticle("tocrystal", GScene.getPEffectFG(),
						bullet.getX(), bullet.getY(), false, true);
				bullet.removeFlyer();
			}
		}
	}

	public static void clearEnemyBullet() {
		SnapshotArray bullets = eBullets.getChildren();
		for (int idx = bullets.size - 1; idx >= 0; idx--) {
			Bullet bullet = (Bullet) bullets.get(idx);
			bullet.removeFlyer();
		}
	}

	public static void clearUserBullet() {
		SnapshotArray bullets = uBullets.getChildren();
		for (int idx = bullets.size - 1; idx >= 0; idx--) {
			Bullet bullet = (Bullet) bullets.get(idx);
			bullet.removeFlyer();
		}
	}

	/**
	 * The user plane is added to roles before init sets its model, so getTrackTarget(true) finds
	 * it as the first child.
	 */
	public static void createRoles() {
		userPlane = (UserPlane) Flyer.createFlyer(PlaneEnum.user);
		addRolePlane(userPlane);
		userPlane.init(GPlayData.getCurPlane());
	}

	/**
	 * Same as the overload below, but starts after delay seconds.
	 */
	public static void flash(float delay, float flashTime, float waitTime, int loop) {
		// Same as the flash below, but begins after delay seconds.
		flashRect.addAction(Actions.sequence(Actions.delay(delay), GScreenFlashAction.screenFlash(flashTime, waitTime, loop)));
	}

	public static void flash(float flashTime, float waitTime, int loop) {
		flashRect.addAction(GScreenFlashAction.screenFlash(flashTime, waitTime, loop));
	}

	/**
	 * roles is not emptied, so userPlane survives to the next init, which moves and reborns it.
	 */
	public static void free() {
		freeFlyer(goods);
		freeFlyer(enemys);
		freeFlyer(eBullets);
		freeFlyer(uBullets);
		// 释放炸弹
		BombPlane.freeBomb();
		// 关闭护盾
		userPlane.freeShieldEffect();
		userPlane.stopShoot();
		// 释放所有粒子
		freePartical(GStage.getLayer(GLayer.sprite));
		freePartical(GStage.getLayer(GLayer.effect));
		// Undoes the horizontal shifts made by moveCamera and moveToCamera on the sprite layer.
		GStage.getLayer(GLayer.sprite).setPosition(0, 0);
		GStage.getLayer(GLayer.effect).setPosition(0, 0);
	}

	/**
	 * begin() hands out a snapshot, so children removed during the loop do not disturb the array
	 * being read; end() must follow to release it. Every child must be a Flyer, or the cast fails.
	 */
	public static void freeFlyer(Group flyerGroup) {
		SnapshotArray flyers = flyerGroup.getChildren();
		Actor[] array = (Actor[]) flyers.begin();
		for (int idx = flyers.size - 1; idx >= 0; idx--) {
			Flyer flyer = (Flyer) array[idx];
			flyer.removeFlyer();
		}
		flyers.end();
	}

	public static void freePartical(Group group) {
		SnapshotArray children = group.getChildren();
		Actor[] array = (Actor[]) children.begin();
		for (int idx = children.size - 1; idx >= 0; idx--) {
			Actor actor = array[idx];
			// Both checks run, so an actor that is a particle sprite and also a Group is freed and
			// then searched.
			if (actor instanceof GParticleSprite)
				((GParticleSprite) actor).free();
			if (actor instanceof Group)
				freePartical((Group) actor);
		}
		children.end();
	}

	public static Group getEffectBG() {
		return effectBG;
	}

	public static Group getEffectFG() {
		return effectFG;
	}

	public static Group getEnemyBullets() {
		return eBullets;
	}

	public static Group getEnemyPlanes() {
		return enemys;
	}

	public static Actor getFlashColor() {
		return flashRect;
	}

	public static Group getGoods() {
		return goods;
	}

	public static Group getHpBarGroup() {
		return hpBarGroup;
	}

	public static PEffectGroup getPEffectBG() {
		return pEffectBG;
	}

	public static PEffectGroup getPEffectFG() {
		return pEffectFG;
	}

	public static PEffectGroup getPEffectFS() {
		return pEffectFS;
	}

	/**
	 * Two-step lookup: name to asset path through particalMap, then path to system; an
	 * unregistered name gives null.
	 */
	public static GParticleSystem getParticleSystem(String name) {
		String path = particalMap.get(name);
		if (path == null)
			return null;
		return GParticleSystem.getGParticleSystem(path);
	}

	public static Group getPlane(boolean friend) {
		return friend ? roles : enemys;
	}

	public static Group getRolePlanes() {
		return roles;
	}

	/**
	 * For friend the first child of roles is cast to UserPlane, so roles must not be empty. For
	 * enemies the target is picked uniformly from all enemy planes, since MathUtils.random(n)
	 * includes n; with none it returns null.
	 */
	public static Flyer getTrackTarget(boolean friend) {
		Plane plane = null;
		if (friend)
			plane = (UserPlane) roles.getChildren().get(0);
		else {
			SnapshotArray array = enemys.getChildren();
			plane = array.size > 0 ? (Plane) array.get(MathUtils
					.random(array.size - 1)) : null;
		}
		return plane;
	}

	public static Group getUserBullets() {
		return uBullets;
	}

	public static UserPlane getUserPlane() {
		return userPlane;
	}

	public static boolean inScene(Flyer flyer) {
		// Lower bounds are inclusive and upper bounds exclusive: x in [0, PLAY_WIDTH), y in [0,
		// screenHeight).
		return (flyer.getX() >= 0) && (flyer.getX() < GMap.PLAY_WIDTH) && (flyer.getY() >= 0) && (flyer.getY() < GMain.screenHeight);
	}

	public static void init(GScreen screen) {
		GScene.screen = screen;
		// Each new run starts outside bonus mode; initBonus turns it on.
		bonusMode = false;
		setUserCtrl(true);
		GSound.playMusic();
		// 按照层次从下往上添加
		GStage.addToLayer(GLayer.sprite, enemys);
		GStage.addToLayer(GLayer.sprite, hpBarGroup);
		GStage.addToLayer(GLayer.sprite, uBullets);
		GStage.addToLayer(GLayer.sprite, pEffectBG);
		GStage.addToLayer(GLayer.sprite, effectBG);
		GStage.addToLayer(GLayer.sprite, roles);
		GStage.addToLayer(GLayer.sprite, goods);
		GStage.addToLayer(GLayer.sprite, eBullets);
		GStage.addToLayer(GLayer.sprite, pEffectFG);
		GStage.addToLayer(GLayer.sprite, effectFG);
		GStage.addToLayer(GLayer.effect, pEffectFS);
		// 屏幕特效
		flashRect.setColor(Color.WHITE);
		// Covers the whole game area from the origin, so a flash tints the full screen.
		flashRect.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		flashRect.setVisible(false);
		GStage.addToLayer(GLayer.effect, flashRect);
		// 角色进场
		userPlane.setPosition(340, 948);
		// 升级后重设用户的图片和碰撞包围盒
		GPlayData.updateWing();
		userPlane.changeModel(GPlayData.getCurPlane());
		// 相机移动
		moveCamera(userPlane);
		userPlane.reborn();
		// Bullets left by the player are removed; enemy bullets are left to free.
		clearUserBullet();

		userPlane.setChangeCrystalTime(0);
		userPlane.updateShieldEffect();

		// 进场音效
		GSound.playSound("entry.ogg");
	}

	/**
	 * Only valid after init, since it reads the sprite layer's current camera offset.
	 */
	public static void initBonus() {
		bonusMode = true;
		// 加速
		UserPlane userPlane = GScene.getUserPlane();
		userPlane.setRushEffect(true);
		userPlane.setCanShoot(false);
		// 从data里读取坐标
		GBonusData[] bonuses = GBonusData.getData();
		float mapX = GStage.getLayer(GLayer.sprite).getX();
		// Maps the bonus data type to the value passed to Goods.init; types outside 0 to 4
		// overflow this array.
		final int[] iconTypes = {
				6, 7, 8, 5, 3
		};
		// 物品从道具的中心开始掉落
		final int[][] iconOffsetX = {
				{
						20, 46, 45, 38, 38
				}, {
						58, 62, 78, 78, 78
				}
		};
		final int[][] iconOffsetY = {
				{
						19, 38, 43, 38, 38
				}, {
						22, 29, 37, 38, 38
				}
		};
		int bonusId = GBonusData.getCurId();
		for (GBonusData bonus : bonuses) {
			int iconType = bonus.getType();
			Goods goods = (Goods) Flyer.createFlyer(GoodsEnum.goods);
			goods.init(iconTypes[iconType]);
			// The goods live in the shifted sprite layer, so subtracting mapX cancels the shift:
			// screen x = mapX + (-mapX + data x + offset) = data x + offset.
			goods.setX(-mapX + bonus.getX() + iconOffsetX[bonusId][iconType]);
			// Starts 5500 below its data y in y, then moves 6000 up in y over 8 seconds (750 per
			// second), ending 500 past that point before it is removed.
			goods.setY(bonus.getY() + iconOffsetY[bonusId][iconType] - 5500);
			goods.addAbsorbAction(0, 100, 1200);
			goods.addMoveAction(Actions.sequence(
					Actions.moveBy(0f, 6000f, 8f),
					GRemoveFlyerAction.removeFlyer()));
			GScene.goods.addActor(goods);
		}
	}

	/**
	 * Each of zairu1 to zairu3 is loaded and finished one at a time, then registered only if its
	 * name is not already known, so repeat calls create no second system; these systems hold one
	 * sprite and are not auto-freed.
	 */
	public static void initLoadingPartical() {
		String partical;
		GAssetsManager.getTextureAtlas("loading.pack");
		for (int i = 1; i <= 3; i++) {
			partical = "zairu" + i;
			GAssetsManager.loadParticleEffectAsTextureAtlas("loading/"
					+ partical + ".p", "loading.pack");
			GAssetsManager.finishLoading();
			if (getParticleSystem(partical) != null)
				continue;
			particalMap.put(partical, "loading/" + partical + ".p");
			new GParticleSystem("loading/" + partical + ".p", "loading.pack",
					1, 1).setAutoFree(false);
		}
	}

	/**
	 * Reads the four parallel tables by index; each row is name, pool size pairs. A name repeated
	 * across rows overwrites the earlier map entry. Each system's pool size is the listed count
	 * and its additive setting follows its directory.
	 */
	public static void initParticles() {
		// 特效组
		int k;
		for (int j = 0; j < particleDir.length; j++) {
			String dir = particleDir[j];
			Object[] dat = particleDat[j];
			String atlas = particleAtlas[j] + ".pack";
			boolean additive = particleAdditive[j];
			for (k = 0; k < dat.length; k += 2) {
				String name = dat[k].toString();
				int num = (Integer) dat[k + 1];
				String particalName = dir + "/" + name + ".p";
				particalMap.put(name, particalName);
				new GParticleSystem(particalName, atlas, num, num)
						.setToAdditiveGroup(additive);
			}
		}
	}

	public static boolean isBonusMode() {
		return bonusMode;
	}

	/**
	 * 游戏暂停
	 */
	public static boolean isGamePause() {
		return gamePause;
	}

	/**
	 * 用户场已激活
	 */
	public static boolean isUserCtrl() {
		return userCtrl;
	}

	/**
	 * Only queues the assets named by the same tables that initParticles registers; nothing is
	 * created here.
	 */
	public static void loadParticles() {
		for (int i = 0; i < particleDir.length; ++i) {
			String dir = particleDir[i];
			Object[] dat = particleDat[i];
			String atlas = particleAtlas[i] + ".pack";
			for (int j = 0; j < dat.length; j += 2) {
				String name = dat[j].toString();
				GAssetsManager.loadParticleEffectAsTextureAtlas(dir + "/"
						+ name + ".p", atlas);
			}
		}
	}

	/**
	 * Parallax: the sprite layer moves up to 200 units left and the map up to 40 as the actor goes
	 * across the play width. An actor at PLAY_WIDTH / 2 puts the sprite layer at -100 and the map
	 * at -20.
	 */
	public static void moveCamera(Actor actor) {
		float x0 = 200 * actor.getX() / GMap.PLAY_WIDTH;
		float x1 = 40 * actor.getX() / GMap.PLAY_WIDTH;
		GStage.getLayer(GLayer.map).setX(-x1);
		GStage.getLayer(GLayer.sprite).setX(-x0);
	}

	public static void moveToCamera(Actor actor, float time) {
		float x0 = 200 * actor.getX() / GMap.PLAY_WIDTH;
		float x1 = 40 * actor.getX() / GMap.PLAY_WIDTH;
		GLayerGroup map = GStage.getLayer(GLayer.map);
		GLayerGroup sprite = GStage.getLayer(GLayer.sprite);
		// moveBy takes the gap from the current x to the target, so both layers end where
		// moveCamera would set them.
		map.addAction(Actions.moveBy(-x1 - map.getX(), 0, time));
		sprite.addAction(Actions.moveBy(-x0 - sprite.getX(), 0, time));
	}

	public static void pauseGame(boolean gamePause) {
		GScene.gamePause = gamePause;
		GStage.getLayer(GLayer.map).setPause(gamePause);
		GStage.getLayer(GLayer.sprite).setPause(gamePause);
		GStage.getLayer(GLayer.effect).setPause(gamePause);
	}

	/**
	 * Planes run before bullets and bullets before goods each frame; the bomb step is BombPlane's,
	 * not runBomb.
	 */
	public static void run() {
		runPlane();
		runBullets();
		runGoods();
		// 炸弹
		BombPlane.runBomb();
	}

	/**
	 * Spreads the bomb's total attack over the time bombTime takes to fall from 1 to 0. Each frame
	 * deals the drop in (int)(bombTime * maxDamage). With maxDamage 1000 and a 0.016 s frame, 1000
	 * becomes 984 and each enemy loses 16 HP. The frame amounts add up to exactly maxDamage, because
	 * each frame's prevDamage equals the previous frame's truncated value. While bombTime is above 0,
	 * all enemy bullets are removed every frame.
	 */
	public static void runBomb() {
		if (bombTime <= 0)
			return;
		// 最大攻击力
		int maxDamage = GPlayData.getBombAttack();
		// 上一帧伤害力
		int prevDamage = (int) (bombTime * maxDamage);
		// 删除所有敌方子弹
		clearEnemyBullet();
		// 时间-dt
		bombTime = Math.max(0, bombTime - Gdx.graphics.getDeltaTime());
		// 本帧伤害力 = 上帧 - 本帧
		int damage = prevDamage - (int) (bombTime * maxDamage);
		SnapshotArray run = enemys.getChildren();
		// Runs forward and assumes no enemy leaves the group inside reduceHp; every enemy is hit
		// each bomb frame even when damage truncates to 0.
		for (int i = 0; i < run.size; i++) {
			Plane plane = (Plane) run.get(i);
			plane.hited();
			plane.reduceHp(damage);
		}
	}

	/**
	 * Both bullet lists run from the end, so a bullet that leaves its group during run does not
	 * cause a neighbour to be skipped.
	 */
	public static void runBullets() {
		SnapshotArray run = eBullets.getChildren();
		for (int idx = run.size - 1; idx >= 0; idx--) {
			Bullet bullet = (Bullet) run.get(idx);
			bullet.run();
		}
		run = uBullets.getChildren();
		for (int idx = run.size - 1; idx >= 0; idx--) {
			Bullet bullet = (Bullet) run.get(idx);
			bullet.run();
		}
	}

	/**
	 * Walks from the end like the bullet loops; the local goods hides the static group of the same
	 * name.
	 */
	private static void runGoods() {
		SnapshotArray run = goods.getChildren();
		for (int i = run.size - 1; i >= 0; i--) {
			Goods goods = (Goods) run.get(i);
			goods.run();
		}
	}

	public static void runPlane() {
		SnapshotArray run = roles.getChildren();
		for (int i = run.size - 1; i >= 0; i--) {
			Plane plane = (Plane) run.get(i);
			plane.run();
		}
		run = enemys.getChildren();
		for (int i = run.size - 1; i >= 0; i--) {
			Plane plane = (Plane) run.get(i);
			plane.run();
		}
	}

	public static void setBonusMode(boolean bonusMode) {
		GScene.bonusMode = bonusMode;
	}

	public static void setFlashColor(float r, float g, float b, float a) {
		flashRect.setColor(r, g, b, a);
	}

	public static void setFlashColor(Color color) {
		flashRect.setColor(color);
	}

	/**
	 * 激活用户场
	 */
	public static void setUserCtrl(boolean userCtrl) {
		GScene.userCtrl = userCtrl;
	}

	/**
	 * particleDir, particleAtlas, particleAdditive and particleDat are parallel: entry i of each
	 * describes one particle directory, and all must keep the same length.
	 */
	private static final String[] particleDir = {
			"p0", "p0_2", "p1", "p2"
	};

	private static final String[] particleAtlas = {
			"particleAtlas0",
			"particleAtlas0",
			"particleAtlas1",
			"particleAtlas2"
	};

	private static final boolean[] particleAdditive = {
			true, false, false, false
	};

	/**
	 * Each row alternates a particle name with an Integer pool size; the cast in initParticles
	 * fails if a count is not an Integer.
	 */
	private static final Object[][] particleDat = {
			{
					"baoxian", 8, "bombup", 1, "boom_m", 10, "boom_s", 10, "boss_fire1",
					50, "boss_fire2", 50, "bossdeath", 1, "dianqiu", 1, "diaobao", 3,
					"diji06", 10, "fireball", 50, "fireball_boom", 30, "gaonengball", 20,
					"getcrystal", 20, "goods", 3, "hited", 50, "hurt", 5, "laser_fire",
					12, "laser_hited", 1, "laser_hited_red", 10, "laser_hited_red2", 10,
					"lifeup", 1, "lightball1", 20, "lightball1_jz", 20, "lightball2", 20,
					"lightball2_jz", 20, "lock", 40, "mission", 1, "powermax", 1, "powerup",
					5, "shieldup", 3, "super", 1, "super2", 1, "super3", 1, "tocrystal", 50,
					"transform", 1, "ui_warning", 1, "user_fire", 5, "user_firedian", 5,
					"user_hited", 1, "user3boom", 20, "useshield", 2, "victory", 1,
					"warning", 1
			},
			{
					"tishi", 1, "tishi2", 1, "ui_addmoney", 1, "ui_baoshi", 1,
					"ui_bigbutton", 3, "ui_choose_text", 1, "ui_countdown", 1,
					"ui_fanguang", 3, "ui_fanji", 1, "ui_guangyun", 1, "ui_logo", 1,
					"ui_magic_blue", 1, "ui_magic_bluepao", 1, "ui_magic_green", 1,
					"ui_magic_greenpao", 1, "ui_magic_lanenergy", 1, "ui_magic_porengergy",
					3, "ui_magic_red", 1, "ui_magic_redpao", 1, "ui_payscan", 1,
					"ui_payshine", 1, "ui_plat_light", 1, "ui_plat_smoke", 1, "ui_rank_scan",
					1, "ui_rank_shine", 1, "ui_ruqin", 1, "ui_strengthen", 1,
					"ui_strenth_dianci", 1, "ui_strenth_uplevel", 5, "ui_strenth_uplevel1",
					1, "ui_tishi1", 1, "ui_tishi2", 1, "ui_tishi3", 1, "ui_touchcontinue", 1,
					"ui_magic_start", 1, "ui_libao", 1, "ui_shanguanggift", 1
			},
			{
					"shield", 1, "transforming1", 2, "transforming2", 2, "transforming3", 2,
					"transforming4", 2, "ui_current_rank", 1, "ui_rank_suipian", 1
			},
			{
					"ui_leftarrow", 1, "ui_logo5", 1, "ui_rightarrow", 1, "ui_tuhaojin", 1
			}
	};
}

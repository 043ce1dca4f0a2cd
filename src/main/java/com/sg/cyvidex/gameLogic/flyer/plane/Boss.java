/*
 * Implements a boss that adds staged damage smoke, transformation handling, a swappable AI action
 * and a longer death sequence to an enemy plane. changeAI replaces the running AI action, and
 * checkHp reacts to a transformation with effects, a drop and a bullet clear. reduceHp spawns
 * smoke particles into fogEffect, which follows the boss in run, is attached in init and is freed
 * in removeFlyer. destroy plays a rotate and shrink, a screen shake, the destroy callback and
 * removal, and clears the boss entry in GPlayData.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.core.action.exAction.GRemoveFlyerAction;
import com.sg.cyvidex.core.action.exAction.GScreenShakeAction;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GEnemyData;
import com.sg.cyvidex.gameLogic.game.GPlaneAniData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * BOSS
 * 
 */
public class Boss extends EnemyPlane {

	private static final int GOODS_WAIT = 20;

	static final int FOG_NUM = 5;
	float goodsWait;

	int[][] hitArea2;// 多部位boss非变身情况的hitArea

	/**
	 * Holds the smoke particles, positioned at the boss so they sit at offsets around it.
	 */
	PEffectGroup fogEffect = new PEffectGroup();
	Action ai;
	int tranformHp;

	public Boss() {
	}

	@Override
	public void addBoomEffect() {
		GScene.addParticle("bossdeath", GScene.getPEffectFG(), getX(), getY(), false);
	}

	@Override
	public void addBoomSound() {
		GSound.playSound("boom_l.ogg");
	}

	public void changeAI(String act) {
		if (ai != null) {
			// Replacing an existing AI also switches the hit area to hitArea2 from the animation
			// data.
			hitArea = hitArea2;
			removeAction(ai);
		}
		stopShoot();
		ai = GData.getAction(act);
		addAction(ai);
	}

	@Override
	public boolean checkHp(int hp) {
		boolean isTransform = super.checkHp(hp);
		// A positive hp marks a transformation. The value is kept for getTranformHp.
		if (hp > 0) {// 变身调这里
			tranformHp = hp;

			if (isTransform) {
				GScene.addParticle("boom_m", GScene.getPEffectFG(), getX(), getY(), false);
				GSound.playSound("boom_m.ogg");
				dropGoods(1);
				if (ai != null) {
					removeAction(ai);
					ai = null;
				}
				stopShoot();
				GScene.clearEnemyBullet();
			}
		}

		return isTransform;
	}

	@Override
	public void destroy() {
		GScene.clearEnemyBullet();
		ai = null;
		clearActions();
		destroyIndex = 0;

		addBoomEffect();
		addBoomSound();
		GPlayData.setBoss(null);
		setColor(0.5f, 0.5f, 0.5f, 1);
		addAction(Actions.sequence(
				Actions.parallel(Actions.rotateBy(10, 2.6f), Actions.scaleTo(0.8f, 0.8f, 2.6f)), GScreenShakeAction.screenShake(0.5f,
						GLayer.sprite), GSimpleAction.simpleAction(destroyInterface), GRemoveFlyerAction
						.removeFlyer()));

		// 屏幕变暗
		GScene.flash(2.6f, 0.05f, 0.1f, 2);
	}

	/**
	 * 摧毁执行效果
	 */
	@Override
	public void destroyOver() {
		super.destroyOver();
		addBoomSound();
	}

	@Override
	public void dropCrystal() {
		// Splits the crystal total by fixed fractions. For 120: small = 10, middle = 15, and large
		// = 120 - 30 - 30 = 60.
		int dropSmall = dropCrystal / 12;
		int dropMiddle = dropCrystal / 8;
		int dropLarge = dropCrystal - dropMiddle * 2 - dropSmall * 3;
		dropCrystal(dropLarge, dropMiddle, dropSmall);
	}

	@Override
	public void dropGoods() {
		if (GMap.getGameMode() == GMap.MODE_BOSS) {
			// 掉落结晶
			int n = MathUtils.random(99);
			// && binds tighter than ||, so normal difficulty gives a 20% chance (n from 0 to 99)
			// and hard gives 30%; any other difficulty drops nothing.
			if (GMap.getDifficult() == GMap.DIFF_NOMAL && n < 20 || GMap.getDifficult() == GMap.DIFF_HARD && n < 30) {
				dropCrystal(MathUtils.random(3, 4));
			}
		}
	}

	@Override
	public GPlaneAniData getAniData() {
		return GPlaneAniData.getBoss(GEnemyData.getData(model).getModel());
	}

	public int getTranformHp() {
		return tranformHp;
	}

	@Override
	public void init(int id) {
		super.init(id);
		ai = null;
		GPlayData.setBoss(this);
		goodsWait = GOODS_WAIT;
		hitArea2 = getAniData().getHitArea2();

		GScene.getEffectBG().addActor(fogEffect);
		tranformHp = 0;
	}

	@Override
	public void initPlaneEffect(GEnemyData enemyData) {
	}

	@Override
	public void reduceHp(int hurt) {

		// The thresholds are i/7 of hpMax for i from 1 to 5, checked from lowest to highest. With
		// hpMax 700, hp 350 and hurt 100, the 300 threshold is crossed and one puff appears; at
		// 400, hp is already below, so the loop stops.
		for (int i = 1; i <= FOG_NUM; i++) {// 5个阶段 最后一次爆炸有屏幕闪光和抖动了
			int fogHp = hpMax * i / (FOG_NUM + 2);
			if (hp < fogHp) {
				break;
			} else if (hp >= fogHp && hp - hurt < fogHp) {
				int rx = MathUtils.random(-50, 50);
				int ry = MathUtils.random(-50, 50);
				GScene.addParticle("hurt", fogEffect, rx, ry, true);
			}
		}

		super.reduceHp(hurt);
	}

	@Override
	public boolean removeFlyer() {

		if (ai != null) {
			removeAction(ai);
			ai = null;
		}

		SnapshotArray<Actor> fogs = fogEffect.getChildren();
		// Frees the particles from the end, since freeing may detach them from the group.
		for (int i = fogs.size - 1; i >= 0; i--) {
			((GParticleSprite) fogs.get(i)).free();
		}
		// Detaches the group that init added to the effect background.
		fogEffect.remove();

		return super.removeFlyer();
	}

	@Override
	public void run() {
		super.run();
		fogEffect.setPosition(getX(), getY());
	}

	private void runGoodsWait() {
		// 战役 BOSS
		if (GPlayData.getRank() <= 2 && GMap.getGameMode() == GMap.MODE_RANK) {
			if (goodsWait >= 0) {
				goodsWait -= Gdx.graphics.getDeltaTime();
			} else {
				dropGoods(1);
				goodsWait = GOODS_WAIT;
			}
		}
	}
}

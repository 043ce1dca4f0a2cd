/*
 * Sets up an enemy plane from its enemy data and animation data in `init`, then on destruction
 * plays a sound, credits the kill and score, drops loot and removes itself. `init` must run before
 * `reduceHp` or `run`, since `reduceHp` divides by the `hpMax` that `init` records. Only enemies
 * whose explosion is "boom_m" show the floating `HpBar`. `destroy` finishes at once through
 * `destroyOver`, and `destroyInterface` lets an action call `destroyOver` as well.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import android.util.Log;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.gameLogic.game.GEnemyData;
import com.sg.cyvidex.gameLogic.game.GPlaneAniData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GShooterData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/** 敌机基类
 * */
public class EnemyPlane extends Plane {
	HpBar hpBar = new HpBar();
	byte type = 0;
	@Override
	public void addBoomSound() {
		// "boom_s" selects the small sound, and every other value, "boom_m" included, selects the
		// medium one.
		if (boomEffect.equals("boom_s")) {
			GSound.playSound("boom_s.ogg");
		} else {
			GSound.playSound("boom_m.ogg");
		}
	}

	public void destroy() {
		// A non-negative `destroyIndex` stops `Plane.clearColor` from resetting the tint while the
		// plane is going down.
		destroyIndex = 0;
		addBoomEffect();
		addBoomSound();
		destroyOver();
	};

	public void destroyOver() {
		// The group is credited before `removeFlyer`, which also takes this plane out of the
		// group's list.
		if (getGroupPlane() != null) {
			getGroupPlane().shootDown();
		}
		dropCrystal();
		dropGoods();
		GPlayData.addKillNum();
		GPlayData.addScore(getScore());
		removeFlyer();
		GMap.addKillNum();		
	}

	@Override
	public void dropCrystal() {
		if(destroyAnimation != null){
			// With a death animation, one sixth goes to the second crystal kind. For 20: extra =
			// 3, so 14 type-6 and 3 type-7 crystals drop, 17 in all.
			int extra = dropCrystal / 6; 
			dropCrystal(dropCrystal - extra*2, extra);
		}
		else dropCrystal(dropCrystal);
	}

	public GPlaneAniData getAniData() {
		// `model` picks the enemy entry, and that entry's own model value picks the animation
		// entry.
		return GPlaneAniData.getEnemy(GEnemyData.getData(model).getModel());
	}
	@Override
	public void init(final int model) {
		super.init(model);
		isFriend = false;
		type = 0;
		GScene.getEffectBG().addActor(fireEffect);
		GEnemyData enemyData = GEnemyData.getData(model);
		GPlaneAniData aniData = getAniData();
		String pack = aniData.getPack();
		String name = aniData.getName();
		// A null animation name keeps whatever animation the plane already had.
		if(name != null)
			changeAnimation(pack, name);
		setHitArea(aniData.getHitArea());
		setBoomEffect(aniData.getBoomEffect());
		setDestroyAnimation(aniData.getDeathAnimation());
		String shootersConf = enemyData.getShooters();
		if (shootersConf != null) {
			Log.i("shoot config", shootersConf);
			initShooter(GShooterData.getShooters(shootersConf));
		}
		setCanHited(true);
		setHp(enemyData.getHp());
		setDropGoods(enemyData.getDropItem());
		setDropCrystal(enemyData.getCrytical());
		setScore(enemyData.getScore());
		setDefaultCompleteListener();
		initPlaneEffect(enemyData);
		// `hpMax` is taken after `setHp`, so bar percentages are relative to the starting HP.
		hpMax = hp;
		// Only medium-explosion enemies get type 1 and a bar on screen; other enemies still update
		// a bar that is never added.
		if(boomEffect.equals("boom_m")){
			type = 1;
			hpBar.init();
			GScene.getHpBarGroup().addActor(hpBar);
			hpBar.setPosition(getX(), getY()+60);
		}
	}
	public void initPlaneEffect(GEnemyData enemyData){
		int model = enemyData.getModel();
		// Models 8, 13 and 14 get the "diaobao" particle. Models 12 and 14 also get a "diji06"
		// fire particle at (-24, -8) inside `fireEffect`, so 14 gets both.
		switch (model) {
		case 8:
		case 13:
		case 14:
			initPartical("diaobao");
			setParticalPosition(2, 4);
			break;
		}
		if(model == 12 || model == 14)
			GScene.addParticle("diji06", fireEffect, -24, -8, true);
	}
	@Override
	public void reduceHp(int hurt) {
		super.reduceHp(hurt);
		// Integer percent, so it rounds down: hp 30 of 80 gives 3000/80 = 37.
		hpBar.setPercent(hp*100/hpMax);
	}
	@Override
	public boolean removeFlyer() {
		if (getGroupPlane() != null) {
			getGroupPlane().remove(this);
		}
		GScene.freePartical(fireEffect);
		// Does nothing for bars that were never added to a group.
		hpBar.remove();
		return super.removeFlyer();
	};

	@Override
	public void reset() {
		super.reset();
		setGroupPlane(null);
		// Drops the group link and fire particles so a reset instance starts with neither.
		fireEffect.clear();
	}

	@Override
	public void run() {
		super.run();
		// Keeps the bar 50 above the plane each frame; `init` placed it at 60.
		hpBar.setPosition(getX(), getY()+50);
	}

	/**
	 * Finishes destruction for the acting actor, which must be an `EnemyPlane`, and returns true.
	 */
	protected static GSimpleAction.ActInterface destroyInterface = new GSimpleAction.ActInterface() {
		@Override
		public boolean act(float delta, Actor actor) {
			((EnemyPlane) actor).destroyOver();
			return true;
		}
	};
	/**
	 * Draws a background region centred on its position and a foreground region cropped to the
	 * percent, with the foreground's left edge at x - maxW/2.
	 */
	public static class HpBar extends Actor{
		private TextureAtlas.AtlasRegion back, front;
		private int maxW = 0;
		private int percent;
		@Override
		public void draw(Batch batch, float parentAlpha) {
			float x = getX();
			float y = getY();
			//draw back
			batch.draw(back, x-back.getRegionWidth()/2, y-back.getRegionHeight()/2);
			//draw front
			int curW = maxW*this.percent/100;
			// `front` is a copy of the atlas region, so cropping it leaves the shared region
			// untouched.
			front.setRegionWidth(curW);
			batch.draw(front, x-maxW/2, y-front.getRegionHeight()/2);
		}
		public void init() {
			TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/play.pack");
			back = atlas.findRegion("15");
			if (front == null) {
				front = new TextureAtlas.AtlasRegion(atlas.findRegion("15-2"));
			} else front.setRegion(atlas.findRegion("15-2"));
			// `maxW` is read from the freshly set region, before any cropping.
			maxW = front.getRegionWidth();
			front.setRegionWidth(maxW);
			percent = 100;
		}
		public void setPercent(int percent) {
			this.percent = percent;
		}
	}
}

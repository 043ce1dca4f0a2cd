/*
 * Base plane holding score, loot amounts and its formation link. Each `run` clears the brief red
 * hit tint and moves the plane's own particle group along with it. The drop methods spawn `Goods`
 * flyers that first move and then get absorbed, with crystal kind taken from argument position and
 * special goods handled by type.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.cyvidex.gameLogic.flyer.goods.Goods;
import com.sg.cyvidex.gameLogic.flyer.goods.GoodsEnum;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/** 所有飞机的基类,*/
public abstract class Plane extends Flyer {
	protected GroupPlane groupPlane;
	protected int score;
	protected int dropGoods, dropCrystal;
	private int colorDelay;

	public Plane() {
		super();
		// Each plane owns its own particle group, freed in `removeFlyer`.
		this.fireEffect = new PEffectGroup();
	};

	/**
	 * `hited` sets red and `colorDelay` = 2, and the next call returns to white. The two calls
	 * after that count down to 0, so another hit can re-tint only after two `run` frames.
	 */
	public void clearColor() {
		if (destroyIndex < 0) {
			if (colorDelay > 0) {
				colorDelay--;
			}
			setColor(1, 1, 1, 1);
		}
	}

	/** 掉落数量为dropCrystal的水晶*/
	public void dropCrystal() {
		dropCrystal(dropCrystal);
	}
	/** 掉落水晶,每个参数是一种水晶的数量*/
	public void dropCrystal(int... dropCrystal){
		// The scatter radius is a quarter of the smaller side: 80x60 gives 15.
		float dis = Math.min(getWidth(), getHeight()) / 4;
		// Clamped to 10..30 from the total crystal field, not the per-type count: 50 gives 15, so
		// absorb delay is random(10,15)/10 = 1.0 to 1.5 seconds.
		int maxDelay = Math.max(Math.min(this.dropCrystal*3/10, 30), 10);
		for (int i = 0, n = dropCrystal.length; i < n; i++) {
			// Argument 0 becomes crystal type 6, argument 1 becomes type 7, and so on.
			int type = i + 6;
			for (int j = 0, m = dropCrystal[i]; j < m; j++) {
				Goods goods = (Goods) Flyer.createFlyer(GoodsEnum.goods);// 获得一个通用飞行物
				goods.init(type);
				goods.addMoveAction(0, 100);
				goods.addAbsorbAction(MathUtils.random(10, maxDelay)/10.0f, -1, 1200);
				goods.setX(getX() + MathUtils.random(-dis, dis));
				goods.setY(getY() + MathUtils.random(-dis, dis));
				GScene.addGoods(goods);
			}
		}
	}
	/** 掉落一个特殊的宝物，有固定下落的算法*/
	public void dropGoods() {
		dropGoods(dropGoods);
	}
	/** 掉落特殊的宝物，有固定下落的算法*/
	public void dropGoods(int goodsType) {
		// -1 means no special drop.
		if(goodsType == -1) return;
		Goods goods = (Goods) Flyer.createFlyer(GoodsEnum.goods);
		goods.init(goodsType);
		goods.addMoveAction(0, 100);
		goods.setPosition(getX(), getY());
		GScene.addGoods(goods);
		// Types 1 and 2 pass 150 as the second absorb argument; all others pass -1.
		switch (goodsType) {
		case 1:
		case 2:
			goods.addAbsorbAction(1, 150, 1000);
			break;
		default:
			goods.addAbsorbAction(1, -1, 1000);
			break;
		}
	}
	public int getDropCrystal() {
		return dropCrystal;
	}

	public int getDropGoods() {
		return dropGoods;
	}

	public GroupPlane getGroupPlane() {
		return groupPlane;
	}

	public int getScore() {
		return score;
	}

	public void hited() {
		hited(true);
	}

	public void hited(boolean hasEffect) {
		if (hasEffect) {
			GScene.addParticle(
					"hited", GScene.getPEffectFG(), hitedX, hitedY, false, true);
		}
		if (colorDelay == 0) {
			setColor(1, 0.5f, 0.5f, 1);
			colorDelay = 2;
		}
	}
	public void removeFireEffect(){
		SnapshotArray parts = fireEffect.getChildren();
		// Walks from the end so indexes stay valid if freeing detaches children.
		for (int i = parts.size-1; i >= 0; i--) {
			((GParticleSprite)parts.get(i)).free();
		}
	}
	@Override
	public boolean removeFlyer() {
		removeFireEffect();
		return super.removeFlyer();
	}

	@Override
	public void run() {
		// Movement runs first, then the tint is cleared and the particle group follows the new
		// position.
		super.run();
		clearColor();
		fireEffect.setPosition(getX(), getY());
	}
	public void setDropCrystal(int dropCrystal) {
		this.dropCrystal = dropCrystal;
	}

	public void setDropGoods(int dropGoods) {
		this.dropGoods = dropGoods;
	}

	public void setGroupPlane(GroupPlane groupPlane) {
		this.groupPlane = groupPlane;
	}

	public void setScore(int score) {
		this.score = score;
	}
}

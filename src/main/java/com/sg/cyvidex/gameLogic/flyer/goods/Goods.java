/*
 * Implements a collectible item that drifts, then gets pulled into the player's plane and
 * collected, with each behaviour built as a scene2d action sequence. addMoveAction starts a
 * bouncing drift in a random direction inside the play area. addAbsorbAction waits, then checks
 * each frame until the user plane is close enough. When it is, it cancels the drift, pulls the
 * item toward the plane, hands the item to the plane and removes it. init picks the animation by
 * id and sets a 40 by 40 hit box centred on the item.
 */
package com.sg.cyvidex.gameLogic.flyer.goods;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GAbsorbAction;
import com.sg.cyvidex.core.action.exAction.GReflectMoveAction;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 物品
 * 
 */
public class Goods extends Flyer {

	/**
	 * Indexed by the id passed to init, so ids run from 0 to 8.
	 */
	private static final String[] ANIMATION = { "jinbi06", "huoli02",
			"huoli03", "zhuanhuan05", "jiaxie04", "baoxian01", "jinbi06",
			"jinbi07", "jinbi08"};

	/**
	 * Shared by every item because it reads the item only from the actor argument.
	 */
	private static GSimpleAction.ActInterface hitGoodsInterface = new GSimpleAction.ActInterface() {
		@Override
		public boolean act(float delta, Actor actor) {
			Goods goods = (Goods) actor;
			GScene.getUserPlane().hitGoods(goods);
			goods.removeFlyer();
			return false;
		}
	};

	Action absorbAction;
	Action moveAction;

	public Goods() {
		// One hit rectangle laid out as x, y, width, height, filled by setHitArea.
		hitArea = new int[1][4];
	}

	/**
	 * A range of -1 means any distance. Otherwise squared distances are compared, so no square
	 * root is needed: range 100 with dx 60 and dy 80 gives 3600 + 6400 = 10000, which passes.
	 * While the plane is dead or reborn, no distance is checked.
	 */
	private static Action checkRange(final UserPlane userPlane, final int range) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				if (userPlane.getHp() <= 0 || userPlane.isReborn()) {
					return false;
				}

				float px = userPlane.getX();
				float py = userPlane.getY();
				float dx = px - actor.getX();
				float dy = py - actor.getY();
				if (range == -1 || dx * dx + dy * dy <= range * range) {
					Goods goods = (Goods) actor;
					// Removing the drift stops it from moving the item while the absorb action
					// pulls it.
					goods.removeAction(goods.moveAction);
					goods.moveAction = null;
					return true;
				}
				return false;
			}
		});
	}

	private static Action hitGoods() {
		return GSimpleAction.simpleAction(hitGoodsInterface);
	}

	public void addAbsorbAction(float delay, int range, int absorbSpeed) {
		UserPlane userPlane = GScene.getUserPlane();
		absorbAction = Actions.sequence(Actions.delay(delay),
				checkRange(userPlane, range),
				GAbsorbAction.absorb(userPlane, 0, -20, absorbSpeed),
				hitGoods());

		addAction(absorbAction);
	}

	public void addMoveAction(float delay, int moveSpeed) {
		this.speed = moveSpeed;
		this.degree = MathUtils.random(0, 359);
		// A very large duration keeps the drift going until checkRange removes it.
		this.duration = 9999999;
		moveAction = Actions.sequence(Actions.delay(delay), GReflectMoveAction.reflectMove(
				moveSpeed, degree, duration, 0, 0, GMap.PLAY_WIDTH,
				GMain.screenHeight, null));

		addAction(moveAction);
	}

	/**
	 * Stores a caller-built action so that checkRange can still cancel it.
	 */
	public void addMoveAction(Action action) {
		this.moveAction = action;
		addAction(moveAction);
	}

	@Override
	public void init(int id) {
		super.init(id);
		changeAnimation(ANIMATION[id], "g_0");
		setHitArea(-20, -20, 40, 40);
	}

	public void setHitArea(int x, int y, int w, int h) {
		hitArea[0][0] = x;
		hitArea[0][1] = y;
		hitArea[0][2] = w;
		hitArea[0][3] = h;
	}

}

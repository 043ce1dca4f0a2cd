/*
 * Runs the player's bomb: a formation of friendly planes that fly in, shoot while following the
 * sprite layer's horizontal scroll, then crash into enemies. Static state (isBomb, runTime and the
 * bombPlane list) is shared by all instances. initBomb spawns the formation chosen by upgrade 5's
 * level, runBomb advances the shared timer, and freeBomb removes every plane. Each plane's run
 * moves it from ST_SHOOT to ST_CRASH, removes enemy bullets it overlaps, and on a crash damages
 * the enemies around it.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.core.action.exAction.GRemoveFlyerAction;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.game.GShooterData;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 炸弹飞机
 *
 */
public class BombPlane extends Plane {
	private static final int ST_MOVE = 0;
	private static final int ST_SHOOT = 1;
	private static final int ST_CRASH = 2;

	private static final float LEVEL_TIME = 0.7f;

	private static final int INIT_TIME = 4;
	private static final int SPACING_W = 85;
	private static final int SPACING_H = 60;

	private static Array<BombPlane> bombPlane = new Array<BombPlane>(8);
	private static int[][] position = { { 0, 0 }, { -SPACING_W, SPACING_H },
		{ SPACING_W, SPACING_H }, { -SPACING_W * 2, SPACING_H * 2 },
		{ 0, SPACING_H * 2 }, { SPACING_W * 2, SPACING_H * 2 },
		{ -SPACING_W, SPACING_H * 3 }, { SPACING_W, SPACING_H * 3 } };
	private static int[] crashDegree = { 0, 30, -30, 30, 0, -30, 30, -30 };
	/**
	 * Indexed by upgrade level; each inner array is a row of position indexes. Level 0 spawns
	 * positions 0, 1 and 2, and level 5 spawns all 8 planes.
	 */
	private static int[][][] planeList = { { { 0, 1, 2 } },
		{ { 0, 1, 2 }, { 4 } }, { { 0, 1, 2, 3, 5 } }, { { 0, 1, 2, 3, 5 }, { 4 } },
		{ { 0, 1, 2, 3, 5 }, { 6, 7 } }, { { 0, 1, 2, 3, 5 }, { 4, 6, 7 } }, };
	private static boolean isBomb = false;
	private static float runTime = 0;
	private int curST = ST_MOVE;
	private int offsetX;
	private int offsetY;

	public BombPlane() {
		hitArea = new int[][] { { -42, -35, 85, 60 } };
	}

	public static void freeBomb() {
		if (isBomb) {
			isBomb = false;
			// Goes backwards because removeFlyer takes each plane out of bombPlane.
			for (int i = bombPlane.size - 1; i >= 0; i--) {
				bombPlane.get(i).removeFlyer();
			}
		}
	}

	public static void initBomb() {
		if (!isBomb) {
			isBomb = true;
			runTime = 0;

			GScene.getUserPlane().setUnbeatbleTime(3);
			GSound.playSound("boom_user.ogg");

			float startOff = GStage.getLayer(GLayer.sprite).getX();
			float px = 240 - startOff;
			int py = 908;

			int level = GUpgradeData.getData(5).getLevel();

			int[][] list = planeList[level];
			for (int i = 0; i < list.length; i++) {
				for (int j = 0, len = list[i].length; j < len; j++) {
					BombPlane bp = (BombPlane) Flyer.createFlyer(PlaneEnum.bomb);
					int pos = list[i][j];

					bp.offsetX = position[pos][0];
					bp.offsetY = position[pos][1];

					bp.init(pos);
					bp.setPosition(px + bp.offsetX, py);
					bp.setFriend(true);

					// Each plane moves by (offsetY + 508 - py) at 300 units per second. For
					// position 0 in the first row: 0 + 508 - 908 = -400, so it takes 1.33 s. For
					// position 3 at level 2: 120 + 508 - 908 = -280, which takes 0.93 s.
					int dist = bp.offsetY + 400 + 108 - py;
					bp.addAction(Actions.moveBy(0, dist, -dist / 300f, Interpolation.pow2Out));
					bp.startShoot();
					bp.curST = ST_SHOOT;
					bombPlane.add(bp);
					GScene.addPlane(bp);
				}
				// Each later row starts 120 units further along y.
				py += 120;
			}
		}
	}

	public static boolean isBomb() {
		return isBomb;
	}

	public static void runBomb() {
		int level = GUpgradeData.getData(5).getLevel();
		// The flag clears one second after shooting ends. At level 2, shooting stops at 4 + 1.4 =
		// 5.4 s and isBomb turns false at 6.4 s.
		if (runTime >= INIT_TIME + 1 + LEVEL_TIME * level) {
			isBomb = false;
		}
		runTime += GStage.getDelta();
	}

	public void absorbBullet() {
		SnapshotArray<Actor> bullets = GScene.getEnemyBullets().getChildren();
		for (int i = 0; i < bullets.size; i++) {
			Bullet b = (Bullet) bullets.get(i);
			if (hit(b)) {
				b.removeFlyer();
			}
		}
	}

	public void checkCrash() {
		// Crashes only count while the user plane can shoot.
		if (curST == ST_CRASH && GScene.getUserPlane().canShoot()) {
			SnapshotArray<Actor> planes = GScene.getEnemyPlanes().getChildren();
			// The plane crashes into the first enemy it overlaps and is removed, which ends the
			// loop.
			for (int j = planes.size - 1; j >= 0 && j <= planes.size - 1; j--) {
				Plane p = (Plane) planes.get(j);
				if (hit(p)) {

					GSound.playSound("boom_m.ogg");
					p.reduceHp(500);
					if (p.isAlive()) {
						GScene.addParticle("boom_m", GScene.getPEffectFG(), p.getHitedX(), p.getHitedY(), false);
					}

					// 对周围敌人塞成伤害
					for (int k = planes.size - 1; k >= 0; k--) {
						Plane ep = (Plane) planes.get(k);
						if (ep != p) {
							int dx = (int) (ep.getX() - getX());
							int dy = (int) (ep.getY() - getY());
							// 90000 is a blast radius of 300 squared; every other enemy within it
							// takes 500 damage.
							if (dx * dx + dy * dy <= 90000) {
								ep.reduceHp(500);
							}
						}
					}
					removeFlyer();
					return;
				}
			}
		}
	}

	public void crash() {
		Group planes = GScene.getEnemyPlanes();
		int len = planes.getChildren().size;

		float degree = 0;
		// Aims at a random enemy if there is one. Otherwise it uses a fixed angle per model: model
		// 1 gives 30 + 90 = 120 degrees. It then flies 1000 units in 1 s and is removed.
		if (len > 0) {
			int i = MathUtils.random(len - 1);
			EnemyPlane ep = (EnemyPlane) planes.getChildren().get(i);
			degree = GMath.getDegree(getX(), getY(), ep.getX(), ep.getY());
		} else {
			degree = crashDegree[model] + 90;
		}

		setRotation(degree - 90);
		addAction(Actions.sequence(Actions.moveBy(MathUtils.cosDeg(degree) * 1000, -MathUtils.sinDeg(degree) * 1000, 1),
				GRemoveFlyerAction.removeFlyer()));
	}

	@Override
	public void init(int index) {
		super.init(index);

		changeAnimation("dijiall", "baoxianfeiji");
		initShooter(GShooterData.getShooters("baoxian"));
		setAttack(100);
		initPartical("baoxian");
		partical.setLoop(false);
	}

	@Override
	public boolean removeFlyer() {
		// Keeps the shared list in step so freeBomb only touches live planes.
		bombPlane.removeValue(this, true);
		return super.removeFlyer();
	}

	@Override
	public void run() {
		// runAI may switch to ST_CRASH first, so checkCrash can act in that same frame.
		runAI();
		checkCrash();
		absorbBullet();
		super.run();
	}

	public void runAI() {
		int level = GUpgradeData.getData(5).getLevel();
		switch (curST) {
		case ST_MOVE:
			break;
		case ST_SHOOT:
			boolean shootTimeOver = runTime >= INIT_TIME + LEVEL_TIME * level;

			float startOff = GStage.getLayer(GLayer.sprite).getX();
			float px = 240 - startOff;
			// Re-applying the layer offset every frame keeps the formation lined up while the
			// layer scrolls.
			setX(px + offsetX);

			if (shootTimeOver) {
				curST = ST_CRASH;
				stopShoot();
				crash();
			}
			break;
		case ST_CRASH:
			break;
		}
	}

}

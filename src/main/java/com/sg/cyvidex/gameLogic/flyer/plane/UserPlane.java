/*
 * The player's plane: run, called once per update, advances the power-burst timer, the wing
 * trailing, the invulnerability blink, the crystal conversion, the effect group position and the
 * respawn timer. Pickups found by checkHitGoods go to hitGoods, which raises the fire level kept
 * in GPlayData, rebuilds the shooter and may call transform to swap animations and particles.
 * Every position change through setPosition or moveBy is added to a static offset. moveWings
 * stores that offset in a ten-slot ring buffer and replays it to each wingman a few updates later.
 * The wing history, isReborn and itemEffect are static, so all instances share them.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.cyvidex.gameLogic.flyer.goods.Goods;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GShooterData;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class UserPlane extends Plane {
	// 动画信息
	// name-> id
	public static final String A_STOP = "g_3";
	public static final String A_TURN_LEFT = "g_4";
	public static final String A_LEFT = "g_5";
	public static final String A_TURN_RIGHT = "g_6";
	public static final String A_RIGHT = "g_7";
	public static final String A_STOP2 = "g_8";
	public static final String A_TURN_LEFT2 = "g_9";
	public static final String A_LEFT2 = "g_10";
	public static final String A_TURN_RIGHT2 = "g_11";
	public static final String A_RIGHT2 = "g_12";
	public static final String A_TRANSFORM = "g_13";
	/** 动画包对应机型 */
	public static final String[] ANIMATION_PACK = { "airplane", "airplane2",
			"airplane3", "zuheji" };

	/* 僚机坐标修正,(用于回正) */
	private static final int[] wingX = { -60, 60, -80, 80, -45, 45 };
	private static final int[] wingY = { -15, -15, 25, 25, 55, 55 };

	/**
	 * How many recorded updates each slot lags behind the plane, e.g. slots 2 and 3 replay
	 * movement from four moveWings calls earlier; left and right slots share a delay.
	 */
	private static final int[] wingDelay = { 2, 2, 4, 4, 3, 3 };
	private static final int DATA_MAX = 10;
	/**
	 * Ring buffer of per-update plane displacement; dataIndex is the next write slot and
	 * dataCount, capped at DATA_MAX, is how many slots hold history, so every delay must be at
	 * most DATA_MAX.
	 */
	private static float[] planeMoveX = new float[DATA_MAX];
	private static float[] planeMoveY = new float[DATA_MAX];

	/**
	 * Displacement gathered since the last moveWings call; moveWings writes it to the buffer and
	 * zeroes it.
	 */
	private static float wingMoveX = 0;
	private static float wingMoveY = 0;
	private static int dataIndex = 0;
	private static int dataCount = 0;

	/**
	 * Set by reborn and cleared by runReborn once rebornTime reaches zero, which also restarts
	 * firing.
	 */
	protected static boolean isReborn = false;
	protected float rebornTime;

	public static PEffectGroup getItemEffect() {
		return itemEffect;
	}

	/**
	 * Shared pickup-effect group, put inside userEffect by initUserEffect, so particles added at
	 * (0, 0) appear on the plane.
	 */
	protected static PEffectGroup itemEffect = new PEffectGroup();

	protected Group userEffect;
	protected GParticleSprite shieldEffect;
	// 爆气效果
	protected GParticleSprite rushEffect;

	protected GParticleSprite transformEffect;
	protected GParticleSprite transformEffect2;
	/**
	 * Gates runBurst and startShoot; setCanShoot(false) also stops current fire.
	 */
	protected boolean canShoot = true;
	protected boolean transform;
	protected float moveX = 0;
	protected float moveY = 0;
	/**
	 * Seconds of level-4 burst left, counted down by runBurst.
	 */
	protected float burstTime;
	protected float changeCrystalTime;
	protected float unbeatableTime;
	protected WingPlane[] wingPlane;
	protected int[] curShooter;

	public UserPlane() {
		super();
		// The single hit box is filled from GUserData by changeModel.
		hitArea = new int[1][];
	}

	/**
	 * Stops firing and rebuilds the fire effect from curShooter[0] for models 0 and 1; other
	 * models get no fire effect. Callers must call startShoot themselves to resume fire.
	 */
	private void changeShooter() {
		stopShoot();
		clearFireEffect();
		switch (model) {
		case 0:
			setFireEffect("user_fire", curShooter[0]);
			break;
		case 1:
			setFireEffect("user_firedian", curShooter[0]);
			break;
		}
	}

	private void checkHitGoods() {
		SnapshotArray<Actor> children = GScene.getGoods().getChildren();

		// Iterating from the end keeps the remaining indices valid if removeFlyer detaches the
		// item from this array.
		for (int i = children.size - 1; i >= 0; i--) {
			Goods goods = (Goods) children.get(i);
			float x = goods.getX() - getX();
			float y = goods.getY() - getY();
			// 3600 is a squared distance, so an item is collected when its position lies within 60
			// units of the plane's.
			if (x * x + y * y <= 3600) {
				hitGoods(goods);
				goods.removeFlyer();
			}
		}
	}

	/**
	 * Only when level is 4 and the burst has run out does the plane drop to level 3 and undo the
	 * transform; while canShoot is false the countdown is frozen.
	 */
	private void runBurst() {
		if (!canShoot) {
			return;
		}

		if (burstTime > 0) {
			burstTime -= Gdx.graphics.getDeltaTime();
		} else {
			if (GPlayData.getLevel() == 4) {
				GPlayData.setLevel(3);
				transform(false);
			}
		}
	}

	/**
	 * While time is left, bullets are converted on every update; the map is shown again on the
	 * update where the timer runs out.
	 */
	private void runChangeCrystal() {
		if (changeCrystalTime <= 0)
			return;

		GScene.changeBulletToCrystal();
		changeCrystalTime -= Gdx.graphics.getDeltaTime();

		if (changeCrystalTime <= 0) {
			GMap.setMapVisible(true);
		}
	}

	private void runReborn() {
		if (!isReborn)
			return;

		rebornTime -= Gdx.graphics.getDeltaTime();
		if (rebornTime <= 0) {
			isReborn = false;
			startShoot();
		}
	}

	public boolean canShoot() {
		return canShoot;
	}

	/**
	 * Order matters: wings must exist before changeShooter and setVisible, which iterate them, and
	 * initWings uses getParent, so the plane must already be in a group. model indexes
	 * ANIMATION_PACK (0 to 3) and picks shooters "user" + (model + 1), e.g. model 2 gives "user3".
	 * Ends with 5 seconds of invulnerability.
	 */
	public void changeModel(int model) {
		setModel(model);
		canShoot = true;
		changeAnimation(ANIMATION_PACK[model], A_STOP);

		hitArea[0] = GUserData.getCurHitArea();

		removeWing();
		initWings();
		resetWings();

		initShooter(GShooterData.getShooters("user" + (model + 1)));

		curShooter = GUserData.getCurShooter();

		changeShooter();
		clearActions();
		transform = false;
		nextAnimation = null;
		setUnbeatbleTime(5);
		setColor(Color.WHITE);
		setVisible(true);
	}

	public void freeShieldEffect() {
		if (shieldEffect != null) {
			shieldEffect.free();
			shieldEffect = null;
		}
	}

	public float getBurstTime() {
		return burstTime;
	}

	public int[] getCurShooter() {
		return curShooter;
	}

	public float getMoveX() {
		return moveX;
	}

	public float getMoveY() {
		return moveY;
	}

	/**
	 * Ignored while dead or hidden. Codes 1 and 2 raise power: 1 adds a level, and reaching 4
	 * starts the burst and transform; 2 jumps to level 3, or from 3 to 4 with transform. At level
	 * 4 both only refill burstTime. Codes 3, 4 and 5 add shield, life and bomb.
	 */
	public void hitGoods(Goods goods) {
		if (hp <= 0 || !isVisible())
			return;
		int model = goods.getModel();
		PEffectGroup pEffectFG = GScene.getPEffectFG();
		switch (model) {
		case 1:
			if (GPlayData.getLevel() == 4) {
				burstTime = GPlayData.getBurstTime();
			} else {
				if (GPlayData.levelUp() == 4) {
					burstTime = GPlayData.getBurstTime();
					transform(true);
					GScene.addParticle("powermax",
							GScene.getPEffectFS(), GMain.GAME_WIDTH / 2, GMain.screenHeight
									/ 2, false);
					GSound.playSound("levelmax" + MathUtils.random(1, 2)
							+ ".ogg");
				} else {
					changeShooter();
					startShoot();
					GScene.addParticle("powerup", pEffectFG, getX(),
							getY(), false);
					GSound.playSound("powerup.ogg");
				}
			}
			break;
		case 2:
			if (GPlayData.getLevel() < 3) {
				GPlayData.setLevel(3);
				changeShooter();
				startShoot();
			} else if (GPlayData.getLevel() == 3) {
				GPlayData.setLevel(4);
				burstTime = GPlayData.getBurstTime();
				GScene.addParticle("powermax", GScene.getPEffectFS(),
						GMain.GAME_WIDTH / 2, GMain.screenHeight / 2, false);
				GSound.playSound("levelmax" + MathUtils.random(1, 2)
						+ ".ogg");
				transform(true);
				GSound.playSound("powerup.ogg");
			} else if (GPlayData.getLevel() == 4) {
				burstTime = GPlayData.getBurstTime();
			}
			break;
		case 4:
			GScene.addParticle("lifeup", pEffectFG, getX(), getY(), false);
			GSound.playSound("life.ogg");
			GPlayData.addLife();
			GPlayUI.drawPlaneLives();
			break;
		case 5:
			GScene.addParticle("bombup", pEffectFG, getX(), getY(), false);
			GSound.playSound("bomb.ogg");
			GPlayData.addBomb();
			break;
		case 3:
			GScene.addParticle("shieldup", pEffectFG, getX(), getY(),
					false);
			GSound.playSound("shield.ogg");
			GPlayData.addShield();
			break;
		case 6:
		case 7:
		case 8:
			GSound.playSound("crystal.ogg");
			// Codes 6 to 8 map to rates 1 to 3, e.g. code 7 gives rate 2.
			GPlayData.addCrystalWithRate(model - 5);
			break;
		}

		if (model >= 6
				&& model <= 8) {
			GScene.addParticle("getcrystal", itemEffect, 0, 0, false, true);
		} else {
			GScene.addParticle("goods", itemEffect, 0, 0, false);
		}
	}

	/**
	 * Position is set before initUserEffect because userEffect starts at the plane's coordinates,
	 * and changeModel needs userEffect and the parent group to exist. HP is reset to 100, which
	 * also becomes hpMax.
	 */
	@Override
	public void init(int model) {
		isFriend = true;
		isReborn = false;
		transform = false;
		setPosition(340, 600);
		initUserEffect();
		changeModel(model);
		setAttack(GPlayData.getAttack());
		setHp(100);
		hpMax = hp;
		setCompleteListener(new GAnimationManager.GAnimationCompleteListener() {
			@Override
			public void complete(Actor flyer) {
				// When the transform animation ends, the shooter is rebuilt and fire resumes, then
				// any queued animation plays.
				if (flyer.getName().equals(A_TRANSFORM)) {
					changeShooter();
					startShoot();
				}
				toNextAnimation();
			}
		});
	}

	public void initUserEffect() {
		GScene.getEffectBG().addActor(fireEffect);

		userEffect = new Group();
		userEffect.setPosition(getX(), getY());
		userEffect.addActor(itemEffect);
		GScene.getEffectFG().addActor(userEffect);

		updateShieldEffect();
	}

	/**
	 * Model 3 gives each pair its own wing model: slots 0 and 1 get 0, 2 and 3 get 1, 4 and 5 get
	 * 2. Only model-0 wings in even slots are marked left. The trail history is cleared so new
	 * wings replay no old motion.
	 */
	public void initWings() {
		int wingNum = GPlayData.getWingNum();
		wingPlane = new WingPlane[wingNum];
		
		for (int i = 0; i < wingNum; i++) {
			wingPlane[i] = new WingPlane();
			int wingModel = model == 3 ? i / 2 : model;
			wingPlane[i].init(wingModel, wingModel == 0 && i % 2 == 0);
			wingPlane[i].setPosition(getX() + wingX[i], getY() + wingY[i]);
			getParent().addActor(wingPlane[i]);
		}

		dataIndex = dataCount = 0;
		wingMoveY = wingMoveX = 0;
	}

	public boolean isReborn() {
		return isReborn;
	}

	public boolean isTransform() {
		return transform;
	}

	public boolean isUnbeatble() {
		return unbeatableTime > 0;
	}

	/**
	 * From a stop, sideways input plays the turn animation in mode 2 and queues the banked loop.
	 * From a banked loop, input that stops or reverses plays the turn in mode 3 and queues the
	 * stop. No input at all replays the current animation in mode 3 toward the stop, except during
	 * the transform animation.
	 */
	public void move(float dx, float dy) {
		String name = getName();
		if (name.equals(A_STOP) || name.equals(A_STOP2)) {
			if (dx > 0) {
				changeAnimation(transform ? A_TURN_RIGHT2 : A_TURN_RIGHT,
						(byte) 2);
				setNextAnimation(transform ? A_RIGHT2 : A_RIGHT);
			} else if (dx < 0) {
				changeAnimation(transform ? A_TURN_LEFT2 : A_TURN_LEFT,
						(byte) 2);
				setNextAnimation(transform ? A_LEFT2 : A_LEFT);
			}
		} else if (name.equals(A_LEFT) || name.equals(A_LEFT2)) {
			if (dx < 0)
				;
			else {
				changeAnimation(transform ? A_TURN_LEFT2 : A_TURN_LEFT,
						(byte) 3);
				setNextAnimation(transform ? A_STOP2 : A_STOP);
			}
		} else if (name.equals(A_RIGHT) || name.equals(A_RIGHT2)) {
			if (dx > 0)
				;
			else {
				changeAnimation(transform ? A_TURN_RIGHT2 : A_TURN_RIGHT,
						(byte) 3);
				setNextAnimation(transform ? A_STOP2 : A_STOP);
			}
		}

		if (dx == 0 && dy == 0 && !name.equals(A_TRANSFORM)) {
			changeAnimation(name, (byte) 3);
			setNextAnimation(transform ? A_STOP2 : A_STOP);
		}

		float x = getX();
		float y = getY();
		if (!GScene.isBonusMode()) {
			// Clamps the step so x stays in [0, PLAY_WIDTH], e.g. x = 10 and dx = -25 gives dx =
			// -10, landing at 0. In bonus mode the bounds are shifted by the sprite layer's x so
			// the plane stays within the game width.
			dx = Math.max(-x, Math.min(dx, GMap.PLAY_WIDTH - x));
		} else {
			float gx = GStage.getLayer(GLayer.sprite).getX();
			dx = Math.max(-gx - x,
					Math.min(dx, GMain.GAME_WIDTH - gx - x));
		}
		dy = Math.max(-y, Math.min(dy, GMain.screenHeight - y));
		moveBy(dx, dy);
	}

	public void moveEffect() {
		userEffect.setPosition(getX(), getY());
	}

	/**
	 * Control is taken away and move(0, 0) settles the animation. The plane leaves to y = -150
	 * over 1 s, waits 2.5 s, jumps to (x, 948), then eases by -382 to y = 566; x is 240 past the
	 * sprite layer's scroll.
	 */
	public void moveToBonusRank() {
		int x = (int) (-GLayer.sprite.getGroup().getX()) + 240;
		int y = 948;
		move(0, 0);
		GScene.setUserCtrl(false);
		clearActions();
		addAction(Actions.sequence(
				Actions.moveTo(getX(), -150, 1, Interpolation.pow2In),
				Actions.delay(2.5f), Actions.moveTo(x, y),
				Actions.moveBy(0, -382, 1, Interpolation.pow3Out)));
	}

	public void moveToNextRank() {
		GScene.setUserCtrl(false);
		clearActions();
		addAction(Actions.moveTo(getX(), -500, 1.5f, Interpolation.pow2In));
	}

	/**
	 * Runs once per run. Example: from empty, after four calls dataIndex is 4 and dataCount 4, so
	 * a delay-4 slot reads index (4 + 10 - 4) % 10 = 0, the first stored step. Slots wait until
	 * dataCount reaches their delay, so no step is skipped.
	 */
	public void moveWings() {
		if (dataCount < DATA_MAX)
			dataCount++;

		planeMoveX[dataIndex] = wingMoveX;
		planeMoveY[dataIndex] = wingMoveY;

		wingMoveX = 0;
		wingMoveY = 0;

		dataIndex = (dataIndex + 1) % DATA_MAX;

		for (int i = 0; i < wingPlane.length; i++) {
			if (wingDelay[i] <= dataCount) {
				int index = (dataIndex + DATA_MAX - wingDelay[i]) % DATA_MAX;
				wingPlane[i].moveBy(planeMoveX[index], planeMoveY[index]);
			}
		}
	}

	public void moveWings(float dx, float dy) {
		wingMoveX += dx;
		wingMoveY += dy;
	}

	/**
	 * Fire stays off until runReborn ends the 3 s rebornTime. The plane is placed at (340, 948),
	 * then after 1 s eases to (340, 648) over 2 s, with 5 s of invulnerability.
	 */
	public void reborn() {
		isReborn = true;

		setVisible(true);
		setHp(100);

		GPlayData.toStartLevel();
		changeShooter();
		changeAnimation(A_STOP);
		setNextAnimation(null);

		resetTransform();

		setPosition(340, 948);

		GScene.moveToCamera(this, 1);

		final Action action = Actions.sequence(Actions.delay(1), Actions
				.moveBy(340 - getX(), 648 - getY(), 2, Interpolation.pow3Out));

		rebornTime = 3;

		addAction(action);

		setUnbeatbleTime(5);
	}

	@Override
	public boolean removeFlyer() {
		removePartical();
		removeWing();
		return super.removeFlyer();
	}

	/**
	 * Frees the particles in userEffect and detaches it, then the shield, transform and rush
	 * effects.
	 */
	@Override
	public void removePartical() {
		GScene.freePartical(userEffect);
		userEffect.remove();
		if (shieldEffect != null) {
			shieldEffect.free();
			shieldEffect = null;
		}

		if (transformEffect != null) {
			transformEffect.free();
			transformEffect2.free();
			transformEffect = null;
			transformEffect2 = null;
		}
		setRushEffect(false);
	}

	/**
	 * Setting the array to null makes later calls no-ops and lets stopShoot skip the wings.
	 */
	public void removeWing() {
		if (wingPlane == null)
			return;

		for (WingPlane plane : wingPlane) {
			plane.removeFlyer();
		}
		wingPlane = null;
	}

	public void resetShield() {
		// The shield count becomes the level of upgrade entry 4.
		GPlayData.setShield(GUpgradeData.getData(4).getLevel());
		updateShieldEffect();
	}

	/**
	 * Unlike transform(false), this clears the state without playing the reverse animation.
	 */
	public void resetTransform() {
		transform = false;
		burstTime = 0;
		if (transformEffect != null) {
			transformEffect.free();
			transformEffect2.free();
			transformEffect = null;
			transformEffect2 = null;
		}
	}

	/**
	 * Snaps the wings to the formation and drops the buffered history, so motion from before the
	 * snap is not replayed.
	 */
	public void resetWings() {
		for (int i = 0; i < wingPlane.length; i++) {
			wingPlane[i].setPosition(getX() + wingX[i], getY() + wingY[i]);
		}

		dataIndex = dataCount = 0;
		wingMoveY = wingMoveX = 0;
	}

	/**
	 * runBurst runs before moveWings, and moveEffect runs after any movement, so effects sit on
	 * the latest position.
	 */
	@Override
	public void run() {
		super.run();
		runBurst();
		moveWings();
		runUnbeatble();
		runChangeCrystal();
		moveEffect();
		runReborn();
	}

	public void runUnbeatble() {
		if (unbeatableTime > 0) {
			unbeatableTime -= Gdx.graphics.getDeltaTime();
			unbeatableTime = Math.max(0, unbeatableTime);
			// The alpha pulse cycles every 0.5 s: e.g. t = 1.23 gives (int) 24.6 = 24, 24 % 10 =
			// 4, |5 - 4| = 1, alpha 0.6. count runs from 0 to 5, so alpha stays between 0.5 and 1.
			// Clamping to 0 makes the last update set full opacity.
			int count = Math.abs(5 - (int) (unbeatableTime * 20) % 10);
			if (unbeatableTime > 0)
				setColor(1, 1, 1, 0.5f + count / 10f);
			else
				setColor(1, 1, 1, 1);
		}
	}

	/**
	 * Re-enabling does not restart fire; callers must call startShoot.
	 */
	public void setCanShoot(boolean canShoot) {
		this.canShoot = canShoot;
		stopShoot();
	}

	public void setChangeCrystalTime(float changeCrystalTime) {
		this.changeCrystalTime = changeCrystalTime;
	}

	public void setCurShooter(int[] curShooter) {
		this.curShooter = curShooter;
	}

	public void setMoveX(float moveX) {
		this.moveX = moveX;
	}

	public void setMoveY(float moveY) {
		this.moveY = moveY;
	}

	/**
	 * The change is fed to the wing accumulator, so wings follow it after their delay unless
	 * resetWings clears the history.
	 */
	@Override
	public void setPosition(float x, float y) {
		float dx = x - getX();
		float dy = y - getY();
		super.setPosition(x, y);
		moveWings(dx, dy);
	}

	/**
	 * Adding and removing are both idempotent, so this may be called on every update.
	 */
	public void setRushEffect(boolean isBurst) {
		if (isBurst) {
			if (rushEffect == null)
				rushEffect = GScene.addParticle("super", itemEffect, 0, 0, true);
		} else {
			if (rushEffect != null) {
				rushEffect.free();
				rushEffect = null;
			}
		}
	}

	public void setTransform(boolean transform) {
		this.transform = transform;
	}

	public void setUnbeatbleTime(float unbeatableTime) {
		this.unbeatableTime = unbeatableTime;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);

		// Requires wingPlane to be non-null, so it must not be called after removeWing.
		for (WingPlane plane : wingPlane) {
			plane.setVisible(visible);
		}
	}

	@Override
	public void startShoot() {
		if (!canShoot)
			return;
		if (!isAlive())
			return;

		// Wings start together with the plane, and only while shooting is allowed and the plane is
		// alive.
		super.startShoot(curShooter);
		for (WingPlane plane : wingPlane) {
			plane.startShoot();
		}
	}

	@Override
	public void stopShoot() {
		super.stopShoot();
		WingPlane[] wings = wingPlane;

		int length;
		if (wings != null) {
			length = wingPlane.length;
		} else {
			length = 0;
		}
		for (int i = 0; i < length; i++) {
			wings[i].stopShoot();
		}
	}

	/**
	 * Model 3 keeps transform false and only refreshes its shooter. Other models play the
	 * transform animation; fire resumes from the completion listener in init. transform(true) adds
	 * two copies of "transforming" + (model + 1), one mirrored. transform(false) frees both
	 * copies, so it expects a preceding transform(true).
	 */
	public void transform(boolean isTransform) {
		if (model == 3) {
			changeShooter();
			startShoot();
		} else
			transform = isTransform;
		String effectName;
		if (isTransform) {
			if (model != 3) {
				changeAnimation(A_TRANSFORM, (byte) 2);
				setNextAnimation(A_STOP2);
			}
			GScene.addParticle("transform", itemEffect, 0, 0, false);
			GSound.playSound("transform.ogg");

			effectName = "transforming" + (model + 1);

			transformEffect = GScene.addParticle(effectName, userEffect, 0, 0,
					true);

			transformEffect2 = GScene.addParticle(effectName, userEffect, 0, 0,
					true);
			transformEffect2.setScaleX(-1);
		} else {
			if (model != 3) {
				changeAnimation(A_TRANSFORM, (byte) 3);
				setNextAnimation(A_STOP);
			}
			transformEffect.free();
			transformEffect2.free();
			transformEffect = null;
			transformEffect2 = null;
		}
	}

	@Override
	public void moveBy(float x, float y) {
		super.moveBy(x, y);
		moveWings(x, y);
	}

	/**
	 * Adds the looping shield particle when shields are above zero and none exists, and frees it
	 * when they run out.
	 */
	public void updateShieldEffect() {
		if (GPlayData.getShield() > 0 && shieldEffect == null) {
			shieldEffect = GScene.addParticle("shield", userEffect, 0, 0, true);
		} else if (GPlayData.getShield() <= 0) {
			freeShieldEffect();
		}
	}

	public void useShieldEffect() {
		GScene.addParticle("useshield", itemEffect, 0, 0, false);
	}
}

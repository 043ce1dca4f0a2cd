/*
 * Moves an actor each frame along a heading in degrees, at a speed that can grow or shrink by a
 * per-second rate, while the heading can turn by its own per-second rate. Each factory method sets
 * every motion field on a new or pooled action, so a reused instance keeps nothing from its last
 * run, and attaches the class's shared pool. updateRelative turns each slice of elapsed time into
 * a displacement, updates speed and heading, and moves the actor. Subclasses can steer by changing
 * degree after calling it, as the tracking subclass does.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction;
import com.sg.cyvidex.gameLogic.game.GPool;

public class GSpeedMoveAction extends RelativeTemporalAction {

	protected float degree; // 移动角度
	protected float deltaDegree; // 每秒增加(减少)角度
	protected float maxSpeed; // 最大速度
	protected float minSpeed; // 最小速度
	protected float deltaSpeed; // 每秒增加的速度(可正可负)
	protected float speed; // 当前速度
	/**
	 * When true, reaching either speed bound flips the sign of deltaSpeed, so the speed bounces
	 * between minSpeed and maxSpeed instead of sticking at the bound.
	 */
	protected boolean deltaSpeedChange; // 是否允许deltaSpeed改变符号
	/**
	 * Set by deltaSpeedMove and cleared by speedMove; when false, updateRelative does not compare
	 * the speed against maxSpeed.
	 */
	protected boolean speedLimit;// 是否设置速度范围
	
	private static GPool<GSpeedMoveAction> pool = GPool.get(GSpeedMoveAction.class, 800);

	public static GSpeedMoveAction deltaSpeedMove(float startSpeed, float deltaSpeed, float minSpeed,
			float maxSpeed, boolean reverseOnMax, float startDegree, float duration, Interpolation interpolation) {
		// Actions.action supplies an instance from the libGDX pool for this class; the overload
		// below then replaces the action's pool with the shared one declared above.
		return deltaSpeedMove(Actions.action(GSpeedMoveAction.class), startSpeed, deltaSpeed, minSpeed, maxSpeed,
				reverseOnMax, startDegree, duration, interpolation);
	}

	public static GSpeedMoveAction deltaSpeedMove(GSpeedMoveAction action, float startSpeed, float deltaSpeed,
			float minSpeed, float maxSpeed, boolean reverseOnMax, float startDegree, float duration,
			Interpolation interpolation) {
		action.setSpeed(startSpeed);
		action.setMinSpeed(minSpeed);
		action.setMaxSpeed(maxSpeed);
		action.setDeltaSpeed(deltaSpeed);
		action.setDeltaSpeedChange(reverseOnMax);
		action.setDegree(startDegree);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		action.setDeltaDegree(0);
		// Turns on the maxSpeed check; without it the speed could rise past maxSpeed unchecked.
		action.speedLimit = true;
		action.setPool(pool);
		return action;
	}
	
	/**
	 * 按照指定速度和角度持续移动
	 * @param speed
	 * @param degree
	 * @param duration
	 * @param interpolation
	 * @return
	 */
	public static GSpeedMoveAction speedMove(float speed, float degree,
			float duration, Interpolation interpolation) {
		return speedMove(speed, 0, degree, 0, duration, interpolation);
	}
	
	/**
	 * 按照指定速度和角度持续移动
	 * @param speed
	 * @param deltaSpeed
	 * @param degree
	 * @param deltaDegree
	 * @param duration
	 * @param interpolation
	 * @return
	 */
	public static GSpeedMoveAction speedMove(float speed, float deltaSpeed, float degree, float deltaDegree, 
			float duration, Interpolation interpolation) {
		// Takes an instance from the shared pool; the overload below sets every motion field, so
		// nothing from a previous run carries over.
		return speedMove(pool.obtain(), speed, deltaSpeed, degree, deltaDegree, duration, interpolation);
	}
	
	/**
	 * 按照指定速度和角度持续移动
	 * @param action
	 * @param speed
	 * @param degree
	 * @param duration
	 * @param interpolation
	 * @return
	 */
	public static GSpeedMoveAction speedMove(GSpeedMoveAction action, float speed, float degree,
			float duration, Interpolation interpolation) {
		return speedMove(action, speed, 0, degree, 0, duration, interpolation);
	}
	
	/**
	 * 按照指定速度和角度持续移动
	 * @param action
	 * @param speed
	 * @param deltaSpeed
	 * @param degree
	 * @param deltaDegree
	 * @param duration
	 * @param interpolation
	 * @return
	 */
	public static GSpeedMoveAction speedMove(GSpeedMoveAction action, float speed, float deltaSpeed, float degree, float deltaDegree, 
			float duration,Interpolation interpolation) {
		action.setSpeed(speed);
		action.setDeltaSpeed(deltaSpeed);
		action.setDegree(degree);
		action.setDeltaDegree(deltaDegree);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		// With the limit off, updateRelative checks only the lower bound, minSpeed. A pooled action
		// may hold the bounds and reverse flag of a deltaSpeedMove, so they go back to those of a new
		// one.
		action.setMinSpeed(0);
		action.setMaxSpeed(0);
		action.setDeltaSpeedChange(false);
		action.speedLimit = false;
		action.setPool(pool);
		return action;
	}


	public float getDegree() {
		return degree;
	}

	public float getDeltaDegree() {
		return deltaDegree;
	}

	public float getDeltaSpeed() {
		return deltaSpeed;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public float getMinSpeed() {
		return minSpeed;
	}

	public float getSpeed() {
		return speed;
	}

	public boolean isDeltaSpeedChange() {
		return deltaSpeedChange;
	}

	public void setDegree(float degree) {
		this.degree = degree;
	}

	public void setDeltaDegree(float deltaDegree) {
		this.deltaDegree = deltaDegree;
	}

	public void setDeltaSpeed(float deltaSpeed) {
		this.deltaSpeed = deltaSpeed;
	}

	public void setDeltaSpeedChange(boolean deltaSpeedChange) {
		this.deltaSpeedChange = deltaSpeedChange;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setMinSpeed(float minSpeed) {
		this.minSpeed = minSpeed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	@Override
	protected void updateRelative(float percentDelta) {
		// RelativeTemporalAction passes the change in interpolated progress since the last update,
		// so multiplying by the duration gives the time this step stands for; with linear
		// interpolation, a 2-second action and a slice of 0.025 give d = 0.05.
		float d = getDuration() * percentDelta;
		// The displacement uses the speed from before this step's acceleration. The y part is
		// negated, so headings between 0 and 180 move the actor down on the y-up stage: speed 100,
		// degree 90 and d 0.5 give dx about 0 and dy -50.
		float dx = speed * MathUtils.cosDeg(degree) * d;
		float dy = -speed * MathUtils.sinDeg(degree) * d;
		speed += deltaSpeed * d;
		// Example with the limit on: min 50, max 200, speed 190, deltaSpeed 40 and d 0.5 give 210,
		// which clamps to 200 and, if deltaSpeedChange is set, makes deltaSpeed -40. After
		// speedMove both bounds are 0, so a speed falling to 0 or below is held at 0.
		if ( (speedLimit && speed >= maxSpeed) || speed <= minSpeed) {
			speed = Math.min(Math.max(speed, minSpeed), maxSpeed);
			if (deltaSpeedChange) {
				deltaSpeed = -deltaSpeed;
			}
		}
		// Adding 360 before the remainder keeps the heading in [0, 360) as long as one step turns
		// back by less than a full circle: 5 turned by -10 gives 355, and 350 turned by +20 gives
		// 10.
		degree = (degree + deltaDegree * d + 360) % 360;
		actor.moveBy(dx, dy);
	}

}

/*
 * Makes a bullet home in on a target flyer, or on a fixed point when no flyer is given, by turning
 * its heading toward the aim point no faster than a set turn rate. begin decides whether a target
 * still has to be looked up and picks one of the actor's hit areas. Each update first moves the
 * bullet through the parent's motion and then calls track, so a heading change takes effect on the
 * next step. Once a locked target dies, or the user plane cannot shoot, the target is dropped and
 * track stops steering.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.game.GPool;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GTrackMoveAction extends GSpeedMoveAction {

	protected Flyer target;
	/**
	 * Largest turn per second of action time: track caps each step at this value times the step's
	 * elapsed time.
	 */
	protected float maxDeltaDegree; // 最大转弯角度
	protected boolean findTarget; // 是否需要寻找目标
	/**
	 * One of the moving actor's own hit rectangles as {x, y, width, height}, chosen in begin; its
	 * centre is the point on the target that is aimed at.
	 */
	protected int[] hitArea;
	/**
	 * Float.MIN_VALUE in both coordinates marks that no fixed aim point was given; otherwise they
	 * hold the last aim point, refreshed from the target while one is locked.
	 */
	protected float targetX;
	protected float targetY;

	private static GPool<GTrackMoveAction> pool = GPool.get(GTrackMoveAction.class, 100);
	
	public static GTrackMoveAction trackMove(GTrackMoveAction action, Flyer target, float targetX, float targetY, float speed, float degree, float maxDeltaDegree,
			float duration, Interpolation interpolation) {
		action.setTarget(target);
		action.setSpeed(speed);
		action.setDegree(degree);
		action.setMaxDeltaDegree(maxDeltaDegree);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		action.targetX = targetX;
		action.targetY = targetY;
		action.setPool(pool);
		return action;
	}
	
	public static GTrackMoveAction trackMove(GTrackMoveAction action, Flyer target, float speed, float degree, float maxDeltaDegree,
			float duration, Interpolation interpolation) {
		// Passes Float.MIN_VALUE for both coordinates, so with a null target track never steers.
		return trackMove(action, target, Float.MIN_VALUE, Float.MIN_VALUE, speed, degree, maxDeltaDegree, duration, interpolation);
	}
	
	public static GTrackMoveAction trackMove(Flyer target, float targetX, float targetY, float speed, float degree, float maxDeltaDegree,
			float duration, Interpolation interpolation) {
		return trackMove(pool.obtain(), target, targetX, targetY, speed, degree, maxDeltaDegree, duration, interpolation);
	}
	
	public static GTrackMoveAction trackMove(Flyer target, float speed, float degree, float maxDeltaDegree, float duration, Interpolation interpolation) {
		return trackMove(target, Float.MIN_VALUE, Float.MIN_VALUE, speed, degree, maxDeltaDegree, duration, interpolation);
	}

	@Override
	public void begin() {
		super.begin();
		// With no target given, track looks one up from GScene, aiming at the stored fixed point
		// meanwhile.
		findTarget = target == null;
		int[][] hitAreas = ((Flyer)actor).getHitArea();
		// MathUtils.random with an int bound includes the bound, so any of the actor's hit areas
		// can be picked.
		this.hitArea = hitAreas[MathUtils.random(hitAreas.length - 1)];
	}

	public float getMaxDeltaDegree() {
		return maxDeltaDegree;
	}

	public Flyer getTarget() {
		return target;
	}

	public float getTargetX() {
		return targetX;
	}

	public float getTargetY() {
		return targetY;
	}

	public void setMaxDeltaDegree(float maxDeltaDegree) {
		this.maxDeltaDegree = maxDeltaDegree;
	}

	public void setTarget(Flyer target) {
		this.target = target;
	}
	
	public void track(float delta) {
		Bullet actor = (Bullet)this.actor;
		float targetX;
		float targetY;
		// With no target, both coordinates at Float.MIN_VALUE means nothing to aim at; otherwise,
		// while findTarget is still set, GScene.getTrackTarget is asked on every call with the
		// negation of the bullet's isFriend flag, and this step aims at the stored point.
		if (target == null) {
			if (this.targetX == Float.MIN_VALUE && this.targetY == Float.MIN_VALUE)
				return;
			else if (findTarget) {
				target = GScene.getTrackTarget(!actor.isFriend());
				targetX = this.targetX;
				targetY = this.targetY;
			} else
				return;
		} else {
			boolean isUserLive = GScene.getUserPlane().canShoot();
			if (!target.isAlive() || !isUserLive) {
				target = null;
				return;
			} else {
				// Once a target is locked, findTarget stays false, so after that target is dropped
				// no new search is made.
				findTarget = false;
			}
			// Integer division halves width and height: a hit area {10, 20, 31, 40} gives the
			// point (25, 40), which getRealPosition maps from the target's frame to the position
			// used for aiming.
			float flyerX = hitArea[0] + hitArea[2] / 2;
			float flyerY = hitArea[1] + hitArea[3] / 2;
			float[] positions = target.getRealPosition(flyerX, flyerY);
			targetX = positions[0];
			targetY = positions[1];
			this.targetX = targetX;
			this.targetY = targetY;
		}
		// The bullet's own first hit area gives the centre it aims from.
		int[] bulletArea = actor.getHitArea()[0];
		float bulletCenterX = bulletArea[0] + bulletArea[2] / 2;
		float bulletCenterY = bulletArea[1] + bulletArea[3] / 2;
		float[] positions = actor.getRealPosition(bulletCenterX, bulletCenterY);
		float bulletX = positions[0];
		float bulletY = positions[1];

		float linearDistance = (float) Math.sqrt((bulletX - targetX) * (bulletX - targetX) + (bulletY - targetY)
				* (bulletY - targetY));
		float cosa = (targetX - bulletX) / linearDistance;
		if (linearDistance != 0) {
			// acos gives 0 to 180 degrees; when the target lies above the bullet, the angle
			// becomes 360 minus it, matching the negated y in the parent's movement.
			float degree = (float) (MathUtils.radiansToDegrees * Math.acos(cosa));
			degree = targetY > bulletY ? 360 - degree : degree;
			degree = degree - this.degree;
			// Folding the difference into -180..180 makes the bullet turn the short way: heading
			// 10 and aim angle 350 give 340, folded to -20.
			if (Math.abs(degree) > 180) {
				degree = degree > 0 ? degree - 360 : degree + 360;
			}
			// Continuing the example, maxDeltaDegree 90, duration 2 and a slice of 0.05 allow 9
			// degrees, so the turn is cut to -9 and the heading becomes 1; a heading that drops
			// below 0 here is wrapped by the parent's next update.
			float maxValue = maxDeltaDegree * getDuration() * delta;
			if (Math.abs(degree) > maxValue) {
				degree = degree > 0 ? maxValue : -maxValue;
			}
			this.degree += degree;
			actor.setDegree(this.degree);
			actor.rotate();
		}
	}
	
	@Override
	protected void updateRelative(float percentDelta) {
		super.updateRelative(percentDelta);
		track(percentDelta);
	}
	

}

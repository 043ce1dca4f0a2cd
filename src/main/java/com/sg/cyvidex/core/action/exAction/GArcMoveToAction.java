/*
 * Moves the actor along a quadratic Bezier arc to an absolute target. begin records the start
 * position, and update places the actor at start plus the arc point for the current percent.
 * arcPoint is shared with GArcMoveByAction.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * 沿弧线移动到 (x, y)：二次贝塞尔曲线，弧顶离起点到终点连线的距离为 height，
 * height 为正时弧凸向前进方向的左侧（从左往右走时向上凸）；
 * offset 把弧顶沿前进方向移动 offset 像素（0 时弧顶在连线中点的正侧面）。
 */
public class GArcMoveToAction extends TemporalAction {
	private static final Vector2 point = new Vector2();

	private float startX, startY, endX, endY;
	private float height, offset;

	public static GArcMoveToAction arcMoveTo(float x, float y, float duration, float height, float offset,
			Interpolation interpolation) {
		GArcMoveToAction action = Actions.action(GArcMoveToAction.class);
		action.endX = x;
		action.endY = y;
		action.height = height;
		action.offset = offset;
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	@Override
	protected void begin() {
		// The start is taken when the action begins, not when it is created, so the action can be
		// built before the actor reaches its starting place.
		startX = actor.getX();
		startY = actor.getY();
	}

	@Override
	protected void update(float percent) {
		arcPoint(percent, endX - startX, endY - startY, height, offset, point);
		actor.setPosition(startX + point.x, startY + point.y);
	}

	/**
	 * 从 (0, 0) 到 (dx, dy) 的弧上 t (0..1) 处的点。控制点取连线中点向左侧移 2 * height、
	 * 沿前进方向移 2 * offset，这样 t = 0.5 处正好离连线 height。舞台 y 向下，
	 * 前进方向 (ux, uy) 的左侧为 (uy, -ux)。
	 */
	static Vector2 arcPoint(float t, float dx, float dy, float height, float offset, Vector2 out) {
		float length = (float) Math.sqrt(dx * dx + dy * dy);
		// For a zero-length move the direction is (0, 0), so the control point sits at the origin
		// and the actor stays put instead of dividing by zero.
		float ux = length == 0 ? 0 : dx / length, uy = length == 0 ? 0 : dy / length;
		float cx = dx / 2 + 2 * (height * uy + offset * ux);
		float cy = dy / 2 + 2 * (-height * ux + offset * uy);
		// For example, dx = 100, dy = 0, height = 20 and offset = 0 give u = (1, 0) and control
		// (50, -40). At t = 0.5, b = 0.5 and the point is (25 + 25, -20 + 0) = (50, -20), which is
		// 20 px above the midpoint in y-down coordinates.
		float b = 2 * (1 - t) * t;
		return out.set(b * cx + t * t * dx, b * cy + t * t * dy);
	}
}

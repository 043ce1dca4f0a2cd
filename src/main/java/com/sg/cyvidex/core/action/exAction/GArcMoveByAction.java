/*
 * Moves the actor along the same arc shape as GArcMoveToAction, but relative to wherever it is.
 * Each update takes the arc point from (0, 0) via GArcMoveToAction.arcPoint and applies only the
 * change since the last update, using moveBy.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * 沿弧线移动 (x, y)，弧与 GArcMoveToAction 相同（弧顶在中点，离连线 height）；
 * flag 为 0 时弧凸向前进方向的左侧，否则凸向右侧。
 * 每帧用 moveBy 移动增量，可与其他移动叠加。
 */
public class GArcMoveByAction extends TemporalAction {
	private static final Vector2 point = new Vector2();

	private float amountX, amountY, height;
	private float lastX, lastY;

	public static GArcMoveByAction arcMoveBy(float x, float y, float duration, float height, int flag,
			Interpolation interpolation) {
		GArcMoveByAction action = Actions.action(GArcMoveByAction.class);
		action.amountX = x;
		action.amountY = y;
		// Negating height flips the arc to the other side of the line of travel.
		action.height = flag == 0 ? height : -height;
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	@Override
	protected void begin() {
		// Zeroed on each begin, so a restarted or pooled action measures its first step from the
		// start of the arc.
		lastX = 0;
		lastY = 0;
	}

	@Override
	protected void update(float percent) {
		GArcMoveToAction.arcPoint(percent, amountX, amountY, height, 0, point);
		// At percent 1 arcPoint returns exactly (amountX, amountY), so the moves sum to the
		// requested distance whatever other moves are applied in between.
		actor.moveBy(point.x - lastX, point.y - lastY);
		lastX = point.x;
		lastY = point.y;
	}
}

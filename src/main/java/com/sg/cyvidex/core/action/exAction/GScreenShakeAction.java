/*
 * Shakes a stage layer: each update moves the layer by a random offset within a range that shrinks
 * linearly, and end or reset puts the layer back. The offset is applied as a relative move, so
 * other moves of the layer during the shake are kept.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;

/**
 * 震屏：在 duration 秒内让层随机偏移（幅度逐渐减小），结束时放回原处。
 * 只撤销自己加上的偏移，期间镜头对层的移动不受影响。
 */
public class GScreenShakeAction extends TemporalAction {
	/** 最大偏移（像素） */
	private static final float AMPLITUDE = 10;

	private Group layer;
	/**
	 * The offset currently applied to the layer; shakeTo moves only by the difference from it.
	 */
	private float offsetX, offsetY;

	public static GScreenShakeAction screenShake(float duration, GLayer layer) {
		GScreenShakeAction action = Actions.action(GScreenShakeAction.class);
		action.setDuration(duration);
		action.layer = GStage.getLayer(layer);
		return action;
	}

	@Override
	protected void update(float percent) {
		// The range falls linearly, so at percent 0.5 the offset is within ±5 px.
		float range = AMPLITUDE * (1 - percent);
		shakeTo(MathUtils.random(-range, range), MathUtils.random(-range, range));
	}

	@Override
	protected void end() {
		shakeTo(0, 0);
	}

	/** 中途被移除时也放回原处 */
	@Override
	public void reset() {
		// layer is null when the pool resets an action that was never set up. shakeTo(0, 0) also
		// zeroes offsetX/Y, so a reused instance starts with no remembered offset.
		if (layer != null) {
			shakeTo(0, 0);
		}
		super.reset();
		layer = null;
	}

	private void shakeTo(float x, float y) {
		layer.moveBy(x - offsetX, y - offsetY);
		offsetX = x;
		offsetY = y;
	}
}

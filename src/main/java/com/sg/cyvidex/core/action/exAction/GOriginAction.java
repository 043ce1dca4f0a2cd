/*
 * Instant action: act returns true on its first call, so the origin is set once, either to fixed
 * coordinates or to a fraction of the actor's current size.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 设置角色的原点：指定的点，或角色大小上的锚点。
 * 锚点与 GNumSprite 相同，按列编号：anchor / 3 为横向（0 左、1 中、2 右），anchor % 3 为纵向
 * （0 上、1 中、2 下），如 0 左上、4 中心、8 右下。
 */
public class GOriginAction extends Action {
	private float originX, originY;
	private int anchor = -1;

	public static GOriginAction originAtPoint(float originX, float originY) {
		GOriginAction action = Actions.action(GOriginAction.class);
		action.originX = originX;
		action.originY = originY;
		// Reset explicitly because Actions.action may hand back a pooled instance that still holds
		// an earlier anchor.
		action.anchor = -1;
		return action;
	}

	public static GOriginAction originAtAnchor(int anchor) {
		GOriginAction action = Actions.action(GOriginAction.class);
		action.anchor = anchor;
		return action;
	}

	public boolean act(float delta) {
		if (anchor < 0) {
			actor.setOrigin(originX, originY);
		} else {
			// For example, anchor 5 gives 5 / 3 = 1 (width / 2) and 5 % 3 = 2 (height), which is
			// the horizontal centre at the bottom edge.
			actor.setOrigin(actor.getWidth() * (anchor / 3) / 2, actor.getHeight() * (anchor % 3) / 2);
		}
		return true;
	}
}

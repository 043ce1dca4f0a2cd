/*
 * Flies at a constant speed along its degree for its duration, then removes itself.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.sg.cyvidex.core.action.exAction.GRemoveFlyerAction;
import com.sg.cyvidex.core.action.exAction.GSequenceAction;
import com.sg.cyvidex.core.action.exAction.GSpeedMoveAction;

public class CommonBullet extends Bullet {

	@Override
	public void addAction() {
		addAction(GSequenceAction.sequence(GSpeedMoveAction.speedMove(speed, degree, duration, null), GRemoveFlyerAction.removeFlyer()));
	}
}

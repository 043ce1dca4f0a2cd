/*
 * A bullet whose speed changes over its flight. initShoot() copies the delta speed, the speed
 * bounds and the change flag from the shooter data. addAction() feeds them to a pooled speed-move
 * action that is followed by removal.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.sg.cyvidex.core.action.exAction.GRemoveFlyerAction;
import com.sg.cyvidex.core.action.exAction.GSequenceAction;
import com.sg.cyvidex.core.action.exAction.GSpeedMoveAction;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.game.GPool;
import com.sg.cyvidex.gameLogic.game.GShooterData;

public class SpeedBullet extends Bullet {
	GPool<GSpeedMoveAction> actions;
	public SpeedBullet() {
		// Every instance gets the one shared action pool, which keeps up to SPEED_NUM/2 = 400 free.
		actions = GPool.get(GSpeedMoveAction.class, SPEED_NUM/2);
	}

	@Override
	public void addAction() {
		// maxSpeed is set to 2000 here, which replaces the value initShoot() copied from the
		// shooter data.
		maxSpeed = 2000;
		// A fresh move action is taken from the shared pool for each launch instead of being
		// allocated.
		addAction(GSequenceAction.sequence(GSpeedMoveAction.deltaSpeedMove(actions.obtain(), speed, deltaSpeed, minSpeed, maxSpeed, deltaSpeedChange, degree, duration, null), GRemoveFlyerAction.removeFlyer()));
	}

	@Override
	public void initShoot(Shooter shooter) {
		super.initShoot(shooter);
		GShooterData data = shooter.getData();
		setDeltaSpeed(data.getDeltaSpeed());
		setMinSpeed(data.getMinSpeed());
		setMaxSpeed(data.getMaxSpeed());
		setDeltaSpeedChange(data.isDeltaSpeedChange());
	}
}

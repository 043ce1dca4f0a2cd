/*
 * A bullet that can burst into the sub-shooters named by its shooter data. It flies at constant
 * speed until its duration ends. When burstTime is positive, a parallel action bursts it and
 * removes it at that time. Being hit by a friendly bullet makes it burst at once.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.core.action.exAction.GBulletBurstAction;
import com.sg.cyvidex.core.action.exAction.GRemoveFlyerAction;
import com.sg.cyvidex.core.action.exAction.GSequenceAction;
import com.sg.cyvidex.core.action.exAction.GSpeedMoveAction;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.game.GShooterData;

public class ParentBullet extends Bullet {
	private float burstTime;

	@Override
	public void addAction() {
		GSpeedMoveAction move = GSpeedMoveAction.speedMove(speed, degree, duration, null);
		GRemoveFlyerAction remove = GRemoveFlyerAction.removeFlyer();
		addAction(GSequenceAction.sequence(move, remove));
		// The burst sequence runs next to the movement sequence, so whichever finishes first
		// removes the bullet.
		if (burstTime > 0) {
			addAction(Actions.sequence(GBulletBurstAction.bulletBurst(burstTime), remove));
		}
	}

	@Override
	public void hitByBullet() {
		// Turns hitting off first so the bullet cannot be hit a second time while the burst action
		// is still pending.
		canHited = false;
		addAction(Actions.sequence(GBulletBurstAction.bulletBurst(0), GRemoveFlyerAction.removeFlyer()));
	}

	@Override
	public void initShoot(Shooter shooter) {
		super.initShoot(shooter);
		GShooterData data = shooter.getData();
		setBurstTime(data.getBurstTime());
		String shooterPath = data.getShooterPath();
		if(shooterPath != null) {
			// Drops the last three characters of the stored path before loading the sub-shooters;
			// for example, a 10-character path becomes its first 7 characters.
			shooterPath = shooterPath.substring(0, shooterPath.length()-3);
			initShooter(GShooterData.getShooters(shooterPath));
		}
	}

	public void setBurstTime(float burstTime) {
		this.burstTime = burstTime;
	}
}

/*
 * A bullet whose flight is a homing move followed by removal. The turn limit comes from the firing
 * shooter's data and is set in initShoot after the base setup.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.sg.cyvidex.core.action.exAction.GRemoveFlyerAction;
import com.sg.cyvidex.core.action.exAction.GSequenceAction;
import com.sg.cyvidex.core.action.exAction.GTrackMoveAction;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 跟踪弹：发射时选定对方的一个目标，飞行中每秒最多转maxDeltaDegree度转向它，duration后移除。
 * 发射时没有目标则直线飞行。
 */
public class TrackBullet extends Bullet {

	@Override
	public void addAction() {
		// The target comes from the opposite side (!isFriend). The sequence runs the removal only
		// after the track move has finished.
		addAction(GSequenceAction.sequence(GTrackMoveAction.trackMove(GScene.getTrackTarget(!isFriend), speed, degree, maxDeltaDegree, duration, null), GRemoveFlyerAction.removeFlyer()));
	}

	@Override
	public void initShoot(Shooter shooter) {
		super.initShoot(shooter);
		// Runs after super, so the base values stay and only the turn limit is added.
		setMaxDeltaDegree(shooter.getData().getMaxDeltaDegree());
	}
}

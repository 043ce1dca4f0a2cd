/*
 * Builds a wingman: init applies the plane setup, then the wing attack, the "wing" + (model + 1)
 * animation and a shooter set by model. Model 0 picks its set by side and is flipped for the left
 * side.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GShooterData;

public class WingPlane extends Plane {
	public WingPlane() {
		hitArea = new int[1][4];
	}

	public void init(int model, boolean isLeft) {
		init(model);

		isFriend = true;
		model += 1;

		setAttack(GPlayData.getWingAttack());
		changeAnimation("wing" + model, "g_0");
		String shooter;
		if (model == 1) {
			String pos = isLeft ? "zuo" : "you";
			shooter = "liao1" + pos;
		} else {
			shooter = "liao" + model;
		}

		initShooter(GShooterData.getShooters(shooter));
		flip(isLeft, false);

		for (int i = 0; i < shooters.size; i++) {
			shooters.get(i).setY(-20);
		}
	}
}

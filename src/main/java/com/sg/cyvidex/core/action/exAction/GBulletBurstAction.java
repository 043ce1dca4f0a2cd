package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;

/**
 * Once burstTime has passed, starts shooting once. It then finishes when the Flyer holds no
 * shooting action any more.
 */
public class GBulletBurstAction extends Action {
	
	private float time; 
	private float burstTime;
	private boolean complete;
	private boolean shooted;
	
	public static GBulletBurstAction bulletBurst(float burstTime) {
		GBulletBurstAction burst = Actions.action(GBulletBurstAction.class);
		burst.setBurstTime(burstTime);
		burst.complete = false;
		burst.shooted = false;
		burst.time = 0;
		return burst;
	}
	
	public boolean act(float delta) {
		if (!complete) {
			time += delta;
			Flyer role = (Flyer)actor;
			if (time >= burstTime && !this.shooted) {
				this.shooted = true;
				role.startShoot();
			}
			if (this.shooted) {
				// Checked every frame after the shot, so this action keeps running while the Flyer
				// still shoots. The Flyer's list always holds this action too, so only shooting
				// actions count.
				this.complete = true;
				for (int i = 0; i < role.getActions().size; i++)
					if (role.getActions().get(i) instanceof GShooterAction)
						this.complete = false;
			}
			return this.complete;
		}
		return true;
	}
	public float getBurstTime() {
		return burstTime;
	}

	public void setBurstTime(float burstTime) {
		this.burstTime = burstTime;
	}
}

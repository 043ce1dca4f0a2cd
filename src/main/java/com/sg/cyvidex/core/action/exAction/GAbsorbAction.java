/*
 * Moves its actor onto another actor's current position at a given speed. The travel time is set
 * on the first act call from the starting distance. Each frame then closes the share
 * delta/timeLeft of the remaining gap, so a moving target is still reached when that time runs
 * out.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GAbsorbAction extends Action {
	
	private float x;
	private float y;
	private float speed;
	private float time;
	private float endTime;
	private Actor target;
	
	public static GAbsorbAction absorb(Actor target, float x, float y, float speed){
		GAbsorbAction absorb = Actions.action(GAbsorbAction.class);
		absorb.target = target;
		absorb.x = x;
		absorb.y = y;
		absorb.speed = speed;
		absorb.time = 0f;
		return absorb;
	}
	
	public boolean act(float delta) {
		if (time == 0) {
			begin();
		}
		
		float timeLeft = endTime - time;
		if (timeLeft <= 0) {
			actor.setPosition(this.target.getX(), this.target.getY());
			return true;
		}
		float xDis = target.getX() - actor.getX();
		float yDis = target.getY() - actor.getY();
		float dx = xDis * delta / timeLeft;
		float dy = yDis * delta / timeLeft;
		actor.moveBy(dx, dy);
		time += delta;
		return false;
	}

	public void begin() {
		float xDis = this.actor.getX() - target.getX();
		float yDis = this.actor.getY() - target.getY();
		double dis = Math.sqrt((xDis * xDis) + (yDis * yDis));
		// Example: distance 100 at speed 200 gives 0.5 seconds; a starting distance of 0 gives 0,
		// so act snaps and finishes at once.
		endTime = (float) Math.abs(dis / speed);
	}
}

/*
 * Blinks its actor: visible for flashTime, then hidden for waitTime, repeating. time counts down,
 * and once it drops below -flashTime the actor hides and flashTime + waitTime is added back.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GScreenFlashAction extends Action {
	private float time;
	private float flashTime;
	private float waitTime;
	private int loop;
	private float red;
	private float green;
	private float blue;
	private float alpha;
	
	public static GScreenFlashAction screenFlash(float flashTime, float waitTime, int loop){
		GScreenFlashAction action = Actions.action(GScreenFlashAction.class);
		action.time = 0;
		action.flashTime = flashTime;
		action.waitTime = waitTime;
		action.loop = loop;
		return action;
	}
	
	public boolean act(float delta) {
		if (this.time < (-flashTime)) {
			this.actor.setVisible(false);
			// A loop of zero or less never counts down, so blinking runs until removed; loop 1
			// ends right after the first shown phase.
			if (loop > 0) {
				loop--;
				if (loop == 0) {
					return true;
				}
			}
			this.time += (this.flashTime + this.waitTime);
		}
		else if (this.time <= 0) {
			this.actor.setVisible(true);
		}
		this.time -= delta;
		return false;
	}
}

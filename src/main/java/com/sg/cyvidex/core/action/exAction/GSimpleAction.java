/*
 * Adapts a callback to a scene2d action: each act call is passed to the ActInterface with the
 * frame delta and the owning actor, and its boolean return decides whether the action is finished.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GSimpleAction extends Action {
	
	public interface ActInterface{
		public boolean act(float delta, Actor actor);
	}
	
	private ActInterface actInterface;
	
	public static GSimpleAction simpleAction(ActInterface inter){
		GSimpleAction action = Actions.action(GSimpleAction.class);
		action.actInterface = inter;
		return action;
	}
	
	public boolean act(float delta) {
		return this.actInterface.act(delta, this.actor);
	}
}

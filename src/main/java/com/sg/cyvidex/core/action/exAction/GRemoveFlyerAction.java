/*
 * Keeps asking its Flyer to remove itself each frame and finishes on the first call to removeFlyer
 * that returns true; setPool ties each instance to the shared pool it was taken from.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.game.GPool;

public class GRemoveFlyerAction extends Action {
	static GPool<GRemoveFlyerAction> pool = GPool.get(GRemoveFlyerAction.class, 1000);
	public static GRemoveFlyerAction removeFlyer(){
		GRemoveFlyerAction action = pool.obtain();
		action.setPool(pool);
		return action;
	}
	
	@Override
	public boolean act(float delta) {
		return ((Flyer)this.actor).removeFlyer();
	}
}

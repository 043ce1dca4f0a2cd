/*
 * sequence() takes a pooled SequenceAction and adds the given actions in argument order, so they
 * run one after another; setPool ties it to that pool.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.sg.cyvidex.gameLogic.game.GPool;

public class GSequenceAction extends SequenceAction {
	private static GPool<GSequenceAction> pool = GPool.get(GSequenceAction.class, 1000);
	public static GSequenceAction sequence(Action...actions){
		GSequenceAction sa = pool.obtain();
		for (Action action : actions) {
			sa.addAction(action);
		}
		sa.setPool(pool);
		return sa;
	}
}

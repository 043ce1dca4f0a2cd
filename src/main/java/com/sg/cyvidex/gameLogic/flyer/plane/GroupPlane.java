/*
 * Spawns a formation of planes from map data, offsetting each plane's position and start delay by
 * its index, and keeps the live members and a count of kills. Members call `remove` and
 * `shootDown` on the group as they leave or die, so the group learns of removals only through
 * those calls.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 编队敌机
 * <p>
 * 这个编队持有的敌机没法根据这个编队进行分组化的统一管理,需要外部管理
 */
public class GroupPlane {
	private final Array<Plane> planes = new Array<Plane>(true, 4);
	private int num;
	private int shootDownNum;// 击毁数量
	public Plane get(int index){
		return planes.get(index);
	}
	public int getNum() {
		return num;
	};

	public void init(PlaneEnum planeEnum, GMapPlaneData data) {// 初始化
		num = data.getNum();
		for (int i = 0; i < num; i++) {
			Plane plane = (Plane) Flyer.createFlyer(planeEnum);
			// The group link is set before `init`, so it is already present when `init` runs.
			GScene.addPlane(plane);
			plane.setGroupPlane(this);
			plane.init(data.getModel());
			planes.add(plane);
			// X is scaled by `GMap.RATE` and Y is not. With x = 100, offX = 40 and i = 2, x is 180
			// * RATE.
			plane.setPosition(
					(data.getX() + data.getOffX() * i)*
							GMap.RATE,
							data.getY() + data.getOffY() * i);
			Action action = GData.getAction(data.getAction());
			// With waitTime 0.5, plane i starts its action after 0.5 * i seconds; the first plane
			// starts at once.
			plane.addAction(Actions.sequence(Actions.delay(data.getWaitTime() * i), action));
		}
	}

	public void remove(Plane plane) {
		// Matches by identity, not `equals`.
		planes.removeValue(plane, true);
	}

	public void reset() {
		// Only empties the list; `num` and `shootDownNum` stay as they are.
		planes.clear();
	}

	public void shootDown() {
		shootDownNum++;
	}

}

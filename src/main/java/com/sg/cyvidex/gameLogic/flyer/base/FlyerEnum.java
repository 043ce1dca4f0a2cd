/*
 * Pairs each flyer category with a display label and the Java class that implements it.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.flyer.goods.Goods;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;

public enum FlyerEnum {
GOODS("道具",Goods.class),
BULLET("子弹",Bullet.class),
PLANE("飞机",Plane.class),
;
String name;
Class classType;

private <T> FlyerEnum(String name,Class<T> type ) {
	this.name=name;
	classType=type;
}

}

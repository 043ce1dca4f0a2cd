/*
 * Lists the plane kinds, each with a pool size, a subtype number and the class its pool creates.
 * Every constant registers its pool with GPool while the enum initialises, so all four pools exist
 * once PlaneEnum is first used.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.sg.cyvidex.gameLogic.flyer.base.FlyerEnum;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;
import com.sg.cyvidex.gameLogic.game.GPool;

/**
 * 飞机类型，构造时通过GPool.get(this)注册各自的池
 */
public enum PlaneEnum implements FlyerType {
	user("user", 1, 0, UserPlane.class),
	enemy("enemy", 100, 1, EnemyPlane.class),
	boss("boss", 2, 2, Boss.class),
	// BombPlane.initBomb最多同时放出8架
	bomb("bomb", 8, 3, BombPlane.class);
	@Override public Class getClassType() { return classType;}
	@Override public FlyerEnum getMainType() { return FlyerEnum.PLANE; }
	@Override public int getPoolMaxSize() { return max;}
	@Override public int getSubType() { return subType;}
	String name;
	int max;
	int subType;
	@SuppressWarnings("rawtypes")
	Class classType;
	<T> PlaneEnum(String name, int max, int subType, Class<T> classType) {
		this.name = name;
		this.max = max;
		this.subType = subType;
		this.classType = classType;
		// Runs inside the enum constant's constructor, during class initialisation, after this
		// constant's fields are set.
		GPool.get(this);
	}
}

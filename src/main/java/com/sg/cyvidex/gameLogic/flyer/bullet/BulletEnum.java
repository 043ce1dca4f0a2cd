/*
 * Lists each bullet kind with the class it creates, its pool limit and its sub-type number. Every
 * constant registers its pool with GPool as the enum is initialised. Both common and speed create
 * SpeedBullet instances.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.sg.cyvidex.gameLogic.flyer.base.FlyerEnum;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;
import com.sg.cyvidex.gameLogic.game.GPool;

public enum BulletEnum implements FlyerType {
	common("common",500,0,SpeedBullet.class),
	track("track",50,1,TrackBullet.class),
	speed("speed",500,2,SpeedBullet.class),
	parent("parent",1,3,ParentBullet.class),
	laser("laser",20,4,LaserBullet.class),
	Bomb("bomb",1,5,Bomb.class);
	@Override public Class getClassType() { return classType;}
	@Override public FlyerEnum getMainType() { return FlyerEnum.BULLET; }
	@Override public int getPoolMaxSize() { return max;}
	@Override public int getSubType() { return subType;}
	String name;
	int max;
	int subType;
	@SuppressWarnings("rawtypes")
	Class classType;
	<T> BulletEnum(String name, int max, int subType, Class<T> classType) {
		this.name = name;
		this.max = max;
		this.subType = subType;
		this.classType = classType;
		GPool.get(this);
	}
}

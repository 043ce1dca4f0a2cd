package com.sg.cyvidex.gameLogic.flyer.base;

/**
 * 飞行物类型：GPool.get(FlyerType)按它建池，Flyer.createFlyer从池中取对象
 */
public interface FlyerType {
	/** 池中创建的类 */
	@SuppressWarnings("rawtypes")
	public Class getClassType();

	/** 主类型 */
	public FlyerEnum getMainType();

	/** 池最多保留的空闲对象数 */
	public int getPoolMaxSize();

	/** 子类型 */
	public int getSubType();
}

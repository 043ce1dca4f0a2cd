/*
 * Registers goods as a flyer type: the single constant maps to the Goods class, with main type
 * GOODS, subtype T_GOODS and a pool cap of 300, and each constant passes itself to GPool.get when
 * constructed.
 */
package com.sg.cyvidex.gameLogic.flyer.goods;

import com.sg.cyvidex.gameLogic.flyer.base.FlyerEnum;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;
import com.sg.cyvidex.gameLogic.game.GPool;

/**
 * 物品类型
 * 
 */
public enum GoodsEnum implements FlyerType {
	// 主类型 物品
	goods("goods", GoodsEnum.T_GOODS, Goods.class);

	/** 类型 物品 */
	public static final byte T_GOODS = 0;

	/** 类型 结晶 1 */
	public static final byte T_CRYSTAL = 1;

	String name;
	int subType;
	Class classType;

	private <T> GoodsEnum(String name, int subType, Class<T> classType) {
		this.name = name;
		this.subType = subType;
		this.classType = classType;
		GPool.get(this);
	}

	@Override
	public Class getClassType() {
		return classType;
	}

	@Override
	public FlyerEnum getMainType() {
		return FlyerEnum.GOODS;
	}

	@Override
	public int getPoolMaxSize() {
		return 300;
	}

	@Override
	public int getSubType() {
		return subType;
	}
}

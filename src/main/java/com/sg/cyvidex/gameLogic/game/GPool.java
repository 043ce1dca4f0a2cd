/*
 * Keeps one libGDX Pool per key in a static map, so all callers asking with the same class or
 * flyer type share the same free objects. Each pool builds new objects by reflection through the
 * no-argument constructor. saveAllFreeMin empties the free lists of the pools that were created
 * with trim set.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;

/**
 * 对象池注册表：每个类(或每个飞行物类型)只有一个池，之后的get返回同一个池。
 * 池中的对象通过反射用无参构造创建。
 */
public class GPool<T> extends Pool<T> {
	/**
	 * Keys are Class objects or FlyerType values, so a class pooled both directly and through a
	 * flyer type gets two separate pools.
	 */
	private static final ObjectMap<Object, GPool> pools = new ObjectMap<Object, GPool>();

	private final Class<T> type;
	/** saveAllFreeMin是否清理这个池的空闲对象 */
	private final boolean trim;

	private GPool(Class<T> type, int max, boolean trim) {
		// Starts with room for 16 free objects and keeps at most max of them free; libGDX Pool
		// discards any object freed beyond that.
		super(16, max);
		this.type = type;
		this.trim = trim;
	}

	public static <T> GPool<T> get(Class<T> type, int max) {
		return get(type, max, true);
	}

	/**
	 * @param trim false时saveAllFreeMin保留这个池的空闲对象
	 */
	@SuppressWarnings("unchecked")
	public static <T> GPool<T> get(Class<T> type, int max, boolean trim) {
		return get(type, type, max, trim);
	}

	/**
	 * 飞行物类型的池，以类型本身为键，创建type.getClassType()的实例，最多保留type.getPoolMaxSize()个空闲对象
	 */
	public static GPool get(FlyerType type) {
		return get(type, type.getClassType(), type.getPoolMaxSize(), true);
	}

	/** 键key的池，第一次取时新建 */
	@SuppressWarnings("unchecked")
	private static GPool get(Object key, Class type, int max, boolean trim) {
		GPool pool = pools.get(key);
		// Only the first call for a key fixes max and trim; later calls with other values get the
		// existing pool unchanged.
		if (pool == null) {
			pool = new GPool(type, max, trim);
			pools.put(key, pool);
		}
		return pool;
	}

	/**
	 * 释放各池的空闲对象(保留最少，即不保留)，池本身仍可继续使用
	 */
	public static void saveAllFreeMin() {
		for (GPool pool : pools.values()) {
			if (pool.trim) {
				pool.clear();
			}
		}
	}

	@Override
	protected T newObject() {
		try {
			return ClassReflection.newInstance(type);
		} catch (ReflectionException e) {
			throw new GdxRuntimeException("GPool can't create " + type.getName(), e);
		}
	}
}

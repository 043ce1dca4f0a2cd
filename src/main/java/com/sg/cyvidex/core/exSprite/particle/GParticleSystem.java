/*
 * Loads one .p effect as a template, flips it for y-down stages, and keeps a pool of
 * GParticleSprite copies, registered by file name in a static map. create takes a sprite from the
 * pool, starts it and tracks it in actives. The sprite's free calls back into free here, which
 * untracks it and pools it. setLoop and setToAdditiveGroup affect only sprites created afterwards.
 * clear, dispose and the static helpers work over actives, the pool and the registry.
 */
package com.sg.cyvidex.core.exSprite.particle;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter.ScaledNumericValue;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GRes;

/**
 * 一个 .p 粒子文件的粒子池，以文件名登记，用 getGParticleSystem(文件名) 取得。
 * 图片取自构造时给的图集，没有图集时取 .p 文件旁边的图片。
 * 舞台 y 向下：效果的角度、重力、旋转、Y 偏移上下翻转，粒子图片也翻转，看上去和编辑时一样。
 */
public class GParticleSystem {
	/**
	 * A second system built from the same file replaces the earlier entry.
	 */
	private static ObjectMap<String, GParticleSystem> systems = new ObjectMap<String, GParticleSystem>();

	private final String name;
	private final ParticleEffect template;
	private final int min;
	private final Pool<GParticleSprite> pool;
	private final Array<GParticleSprite> actives = new Array<GParticleSprite>();
	private boolean loop;
	private boolean autoFree = true;
	private boolean additiveGroup;

	public GParticleSystem(String effectFile, int initCapacity, int max) {
		this(effectFile, null, initCapacity, max);
	}

	/** initCapacity 个粒子预先放进池里，池里最多留 max 个空闲的 */
	public GParticleSystem(String effectFile, String atlasName, int initCapacity, int max) {
		name = effectFile;
		// The free count that saveAllFreeMin trims each pool back to.
		min = initCapacity;
		template = new ParticleEffect();
		FileHandle file = GRes.openFileHandle(effectFile);
		if (atlasName != null) {
			template.load(file, GAssetsManager.getTextureAtlas(atlasName));
		} else {
			template.load(file, file.parent());
		}
		flipY(template);
		pool = new Pool<GParticleSprite>(initCapacity, max) {
			@Override
			protected GParticleSprite newObject() {
				// Each pooled sprite gets its own ParticleEffect copy of the flipped template, so
				// emitters run independently.
				return new GParticleSprite(GParticleSystem.this, new ParticleEffect(template));
			}
		};
		// initCapacity sprites are built up front, so early create calls reuse them.
		pool.fill(initCapacity);
		systems.put(name, this);
	}

	private static void flipY(ParticleEffect effect) {
		effect.flipY();
		for (ParticleEmitter emitter : effect.getEmitters()) {
			// flipY 也把风反了，风是横向的，翻回来
			ScaledNumericValue wind = emitter.getWind();
			// Both ranges are negated back, undoing the flip for the horizontal wind.
			wind.setHigh(-wind.getHighMin(), -wind.getHighMax());
			wind.setLow(-wind.getLowMin(), -wind.getLowMax());
			// 图集的区域加载时已翻转过；从文件目录加载的图片还没有
			for (Sprite sprite : emitter.getSprites()) {
				if (!sprite.isFlipY()) {
					sprite.flip(false, true);
				}
			}
		}
	}

	public static GParticleSystem getGParticleSystem(String name) {
		return systems.get(name);
	}

	/** 取一个粒子放进 group 的 (x, y) */
	public GParticleSprite create(Group group, float x, float y) {
		GParticleSprite sprite = create(x, y);
		group.addActor(sprite);
		return sprite;
	}

	/** 取一个还没有父节点的粒子，位置 (x, y) */
	public GParticleSprite create(float x, float y) {
		GParticleSprite sprite = pool.obtain();
		// The template's emitters are passed so start can read the additive flags as they were
		// loaded.
		sprite.start(x, y, loop, additiveGroup, template.getEmitters());
		actives.add(sprite);
		return sprite;
	}

	void free(GParticleSprite sprite) {
		// Removed by identity, so only this exact sprite is untracked.
		actives.removeValue(sprite, true);
		pool.free(sprite);
	}

	public int getFree() {
		return pool.getFree();
	}

	/** 之后 create 的粒子是否循环 */
	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	/** 不循环的粒子放完后是否自动还回池里 */
	public void setAutoFree(boolean autoFree) {
		this.autoFree = autoFree;
	}

	boolean isAutoFree() {
		return autoFree;
	}

	/** 为 true 时这个系统的粒子都用叠加混合，否则按 .p 文件 */
	public void setToAdditiveGroup(boolean additive) {
		additiveGroup = additive;
	}

	/** 把正在用的粒子全部还回池里 */
	public void clear() {
		// Walks backwards because each free removes its sprite from actives, which shifts the
		// later entries.
		for (int i = actives.size - 1; i >= 0; i--) {
			actives.get(i).free();
		}
	}

	/** 移除正在用的粒子，释放图片（只释放从文件目录加载的），并取消登记 */
	public void dispose() {
		// Active sprites are only removed from the stage, not pooled, since the pool is cleared
		// right after.
		for (GParticleSprite sprite : actives) {
			sprite.remove();
		}
		actives.clear();
		pool.clear();
		template.dispose();
		// Unregistered only if the entry is still this system, so a newer system with the same
		// name stays registered.
		if (systems.get(name) == this) {
			systems.remove(name);
		}
	}

	public static void disposeAll() {
		// Iterates over an array copy because dispose removes entries from systems during the
		// loop.
		for (GParticleSystem system : systems.values().toArray()) {
			system.dispose();
		}
		systems.clear();
	}

	/** 每个池只留 initCapacity 个空闲粒子 */
	public static void saveAllFreeMin() {
		for (GParticleSystem system : systems.values()) {
			while (system.pool.getFree() > system.min) {
				// obtain takes a free sprite out and it is never freed back, so it is dropped. For
				// example, min 5 with 12 free takes 7, leaving 5.
				system.pool.obtain();
			}
		}
	}
}

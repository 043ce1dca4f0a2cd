/*
 * Pooled group that runs one ParticleEffect copy. GParticleSystem.create calls start to reset it.
 * Each act places the emitters, updates the effect and may free the sprite back to its system.
 * draw chooses blending per emitter and draws either under the group's transform or straight in
 * the parent's coordinates.
 */
package com.sg.cyvidex.core.exSprite.particle;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

/**
 * 播放一个粒子效果实例的组，只能由 GParticleSystem.create 得到，用完 free() 还给它的系统。
 * 变换组（默认）：效果画在自身坐标系的原点，随角色移动、缩放、旋转。
 * 非变换组（如放在 PEffectGroup 里）：发射器在父坐标系中，attached 时跟着角色位置，
 * 否则留在发射时的位置（setEmittersPosition）。
 */
public class GParticleSprite extends Group {
	private final GParticleSystem system;
	private final ParticleEffect effect;
	/** 每个发射器是否自己用叠加混合；为 false 时沿用批处理当前的混合方式 */
	private final boolean[] additive;
	/**
	 * inPool guards free so a sprite is returned to its pool at most once.
	 */
	private boolean loop, attached, inPool;
	private float emittersX, emittersY;

	GParticleSprite(GParticleSystem system, ParticleEffect effect) {
		this.system = system;
		this.effect = effect;
		additive = new boolean[effect.getEmitters().size];
	}

	/** 从池里取出后重新开始 */
	void start(float x, float y, boolean loop, boolean additiveGroup, Array<ParticleEmitter> template) {
		// Everything a previous user might have changed is reset, because pooled instances keep
		// their old state.
		inPool = false;
		clearActions();
		setTransform(true);
		setVisible(true);
		setScale(1);
		setRotation(0);
		setPosition(x, y);
		attached = false;
		for (int i = 0; i < additive.length; i++) {
			// Read from the template's emitters, because draw overwrites the additive flag on this
			// effect's own emitters.
			additive[i] = additiveGroup || template.get(i).isAdditive();
		}
		// The creation point becomes the fixed emitter position used when the group is not a
		// transform group and not attached.
		setEmittersPosition(x, y);
		effect.reset();
		setLoop(loop);
	}

	/** 还给粒子系统并从父节点移除，已经还过的不再重复还 */
	public void free() {
		// Removed before being pooled. Repeated calls only remove it again.
		remove();
		if (!inPool) {
			inPool = true;
			system.free(this);
		}
	}

	/** 循环时发射器连续发射；不循环时放完一轮就结束 */
	public void setLoop(boolean loop) {
		this.loop = loop;
		for (ParticleEmitter emitter : effect.getEmitters()) {
			emitter.setContinuous(loop);
		}
	}

	public void setAdditive(boolean additive) {
		for (int i = 0; i < this.additive.length; i++) {
			this.additive[i] = additive;
		}
	}

	public void setEmittersPosition(float x, float y) {
		emittersX = x;
		emittersY = y;
	}

	public void setAttached(boolean attached) {
		this.attached = attached;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		placeEmitters();
		effect.update(delta);
		// 放完的不循环粒子自动还回池里
		if (!loop && system.isAutoFree() && effect.isComplete()) {
			free();
		}
	}

	/**
	 * 变换组时发射器在自身原点；否则在绘制所用的坐标系里，即加上连续几层非变换父组的位置
	 * （绘制时它们把自己的位置加到子节点上）
	 */
	private void placeEmitters() {
		if (isTransform()) {
			effect.setPosition(0, 0);
			return;
		}
		float x = attached ? getX() : emittersX;
		float y = attached ? getY() : emittersY;
		// Stops at the first transform parent, since that one applies its matrix to the batch. For
		// example, a detached sprite with emittersX 10 under a non-transform group at x 100 emits
		// at x 110.
		for (Group parent = getParent(); parent != null && !parent.isTransform(); parent = parent.getParent()) {
			x += parent.getX();
			y += parent.getY();
		}
		effect.setPosition(x, y);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// 不自己叠加的发射器沿用批处理当前的混合方式（PEffectGroup 里是叠加），画完不复原
		boolean batchAdditive = batch.getBlendDstFunc() == GL20.GL_ONE;
		Array<ParticleEmitter> emitters = effect.getEmitters();
		for (int i = 0; i < additive.length; i++) {
			ParticleEmitter emitter = emitters.get(i);
			emitter.setAdditive(additive[i] || batchAdditive);
			// Only emitters that turned additive on themselves restore the blend function, so
			// blending borrowed from the batch is left in place.
			emitter.setCleansUpBlendFunction(additive[i]);
		}
		if (isTransform()) {
			// The effect is drawn at (0, 0) under the group's transform, so it moves, scales and
			// rotates with the actor.
			applyTransform(batch, computeTransform());
			effect.draw(batch);
			resetTransform(batch);
		} else {
			effect.draw(batch);
		}
	}
}

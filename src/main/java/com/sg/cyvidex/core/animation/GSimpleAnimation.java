/*
 * Actor that plays animation samples from GAnimationManager. changeAnimation loads the pack if
 * needed, builds a GAnimationPlayer and runs the init script. act advances the frame, runs frame
 * scripts and reports completion. draw walks the current frame's elements, drawing atlas regions
 * directly and nested GSimpleAnimations recursively with the accumulated transform and tint.
 * Element resources are created lazily and cached until the animation changes or the pooled
 * instance is reset.
 */
package com.sg.cyvidex.core.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.sg.cyvidex.core.animation.GAnimationManager.GAnimationCompleteListener;
import com.sg.cyvidex.core.animation.GAnimationManager.GAnimationSample;
import com.sg.cyvidex.core.animation.GAnimationManager.GElementData;
import com.sg.cyvidex.core.util.GAssetsManager;

/**
 * 播放 GAnimationManager 加载的动画。
 * 角色位置是动画的原点 (originX, originY)：元素的 x、y 是它在 w x h 动画框里的左上角，
 * 画在 位置 - 动画原点 + (x, y)，大小 w x h，绕元素自己的原点 (originX, originY) 翻转、缩放、旋转
 * （transMode 第 0 位左右翻转、第 1 位上下翻转，同 GMap 的装饰）；argb 为元素颜色（-1 为不透明白色）。
 * res_type 0 取图集 res_dir + ".pack" 的区域 res_name，res_type 2 为同一包里的动画 res_name，
 * 其原点放在元素的 (x, y)。角色的缩放、旋转绕角色原点进行。
 * 帧的 delay 为该帧占的时间格数，一格 1/60 秒。
 */
public class GSimpleAnimation extends Actor implements Pool.Poolable {
	/** 一个时间格的长度（秒） */
	private static final float FRAME_TIME = 1 / 60f;

	private String pack;
	private GAnimationSample sample;
	private GAnimationPlayer player;
	private int frame;
	private boolean flipX, flipY;
	private GAnimationCompleteListener listener;
	/** 元素对应的图片或嵌套动画 */
	private final ObjectMap<GElementData, Object> resources = new ObjectMap<GElementData, Object>();

	public GSimpleAnimation() {
	}

	public GSimpleAnimation(String pack, String animation) {
		changeAnimation(pack, animation);
	}

	/** 同一包里换动画，循环播放 */
	public void changeAnimation(String animation) {
		changeAnimation(pack, animation, GAnimationPlayer.LOOP);
	}

	public void changeAnimation(String pack, String animation) {
		changeAnimation(pack, animation, GAnimationPlayer.LOOP);
	}

	/** 同一包里换动画，playMode 为 GAnimationPlayer 的播放方式 */
	public void changeAnimation(String animation, byte playMode) {
		changeAnimation(pack, animation, playMode);
	}

	private void changeAnimation(String pack, String animation, byte playMode) {
		GAnimationSample sample = GAnimationManager.getSample(pack, animation);
		if (sample == null) {
			GAnimationManager.load(pack);
			sample = GAnimationManager.getSample(pack, animation);
		}
		this.pack = pack;
		this.sample = sample;
		// Cleared before the new sample is used, so the first draw resolves resources against the
		// new elements.
		resources.clear();
		setName(animation);
		setSize(sample.width, sample.height);
		// A new player each time, so playback restarts from the first frame.
		player = new GAnimationPlayer(FRAME_TIME, sample.frameDatas, playMode);
		frame = 0;
		// Runs after pack, sample, size and player are set, so the init script sees the new
		// animation.
		if (sample.initScript != null && GAnimationManager.getAnimationInitParser() != null) {
			GAnimationManager.getAnimationInitParser().parse(this, sample.initScript);
		}
	}

	public void flip(boolean flipX, boolean flipY) {
		this.flipX = flipX;
		this.flipY = flipY;
	}

	public void setCompleteListener(GAnimationCompleteListener listener) {
		this.listener = listener;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (player == null) {
			return;
		}
		// 序列里存的是从 1 开始的帧号，负数与正数同帧
		frame = Math.abs(player.getKeyFrameIndex(delta)) - 1;
		// Frame scripts and the completion listener run only when updateFrame returns true, not on
		// every tick.
		if (player.updateFrame()) {
			String[][] script = sample.frameDatas[frame].script;
			if (script != null && GAnimationManager.getFrameParser() != null) {
				GAnimationManager.getFrameParser().parse(this, script);
			}
			if (player.isFinished() && listener != null) {
				listener.complete(this);
			}
		}
		// Nested animations live only in the resource map, not on the stage, so they are advanced
		// here with the same delta.
		for (Object resource : resources.values()) {
			if (resource instanceof GSimpleAnimation) {
				((GSimpleAnimation) resource).act(delta);
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (sample == null) {
			return;
		}
		// Saved and restored because drawFrame changes the batch colour for each element.
		float old = batch.getPackedColor();
		Color c = getColor();
		drawFrame(batch, c.r, c.g, c.b, c.a * parentAlpha, getX(), getY(), getOriginX(), getOriginY(),
				getScaleX() * (flipX ? -1 : 1), getScaleY() * (flipY ? -1 : 1), getRotation());
		batch.setPackedColor(old);
	}

	/**
	 * 画当前帧。(x, y) 为动画原点的位置，(ox, oy) 为相对它的缩放旋转中心；负的缩放即翻转。
	 */
	private void drawFrame(Batch batch, float r, float g, float b, float a, float x, float y, float ox,
			float oy, float scaleX, float scaleY, float rotation) {
		float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
		// Mirrored when exactly one axis is negative. Element rotations are then reversed: with
		// scaleX = -1, an element rotated 30 degrees is drawn at rotation - 30.
		boolean mirror = scaleX * scaleY < 0;
		for (GElementData e : sample.elementDatas[frame]) {
			Object resource = getResource(e);
			if (resource == null) {
				continue;
			}
			// 元素先绕自己的原点翻转、缩放，再旋转
			float fx = (e.transMode & 1) != 0 ? -1 : 1, fy = (e.transMode & 2) != 0 ? -1 : 1;
			// 元素的缩放旋转中心（嵌套动画为其原点）相对动画原点的位置
			float px = e.x - sample.originX, py = e.y - sample.originY;
			if (resource instanceof TextureRegion) {
				// Images pivot on their own origin inside the box, while a nested animation's
				// origin is placed at the element's (x, y) itself.
				px += e.originX;
				py += e.originY;
			}
			float lx = (px - ox) * scaleX, ly = (py - oy) * scaleY;
			// Rotates the scaled offset about the pivot. For example, at rotation 90 (cos 0, sin
			// 1), lx = 10 and ly = 0 give wx = x + ox and wy = y + oy + 10.
			float wx = x + ox + lx * cos - ly * sin, wy = y + oy + lx * sin + ly * cos;
			float sx = scaleX * e.scaleX * fx, sy = scaleY * e.scaleY * fy;
			float rot = rotation + (mirror ? -e.rotation : e.rotation);
			int argb = e.argb;
			// Each channel scales the inherited colour. argb -1 has every byte at 0xff, so the
			// colour passes through unchanged. >>> 24 reads alpha without sign extension.
			float er = r * ((argb >> 16) & 0xff) / 255f, eg = g * ((argb >> 8) & 0xff) / 255f;
			float eb = b * (argb & 0xff) / 255f, ea = a * ((argb >>> 24) & 0xff) / 255f;
			if (resource instanceof TextureRegion) {
				batch.setColor(er, eg, eb, ea);
				// The origin is subtracted so the element's pivot lands on (wx, wy).
				batch.draw((TextureRegion) resource, wx - e.originX, wy - e.originY, e.originX, e.originY, e.w, e.h,
						sx, sy, rot);
			} else {
				GSimpleAnimation child = (GSimpleAnimation) resource;
				// The child draws its own current frame with its origin at (wx, wy), inheriting
				// the tinted colour and the combined scale and rotation.
				child.drawFrame(batch, er, eg, eb, ea, wx, wy, 0, 0, sx, sy, rot);
			}
		}
	}

	/** 元素的图片（res_type 0）或嵌套动画（res_type 2），其他类型不画 */
	private Object getResource(GElementData e) {
		Object resource = resources.get(e);
		if (resource == null) {
			if (e.res_type == GAnimationManager.RES_TYPE_IMAGE) {
				// A missing region is not cached, so that element is skipped and looked up again
				// on each draw.
				resource = GAssetsManager.getTextureAtlas(e.res_dir + ".pack").findRegion(e.res_name);
			} else if (e.res_type == GAnimationManager.RES_TYPE_MGROUP) {
				resource = new GSimpleAnimation(e.res_dir, e.res_name);
			}
			if (resource != null) {
				resources.put(e, resource);
			}
		}
		return resource;
	}

	@Override
	public void reset() {
		// Returns the actor to its freshly constructed state so a pooled instance carries nothing
		// from its last use.
		pack = null;
		sample = null;
		player = null;
		frame = 0;
		resources.clear();
		setName(null);
		flipX = false;
		flipY = false;
		listener = null;
		setColor(Color.WHITE);
	}
}

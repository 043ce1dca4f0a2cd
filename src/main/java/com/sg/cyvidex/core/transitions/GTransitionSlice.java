/*
 * Draws the captured old frame as numSlices vertical strips and pushes each strip off the stage
 * along y as alpha goes from 0 to 1. Each strip waits out its own delay before it moves, so the
 * strips leave in a scattered order. The direction field decides which strips go toward negative
 * y, which is up under the stage's y-down camera.
 */
package com.sg.cyvidex.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;

/**
 * 旧界面的画面切成 numSlices 条竖条，先后滑出舞台。direction：1 向上，2 向下，3 上下交错
 */
public class GTransitionSlice implements GTransition {
	private static final int UP = 1;
	private static final int UP_DOWN = 3;

	private float duration;
	private int direction;
	private int numSlices;
	private Interpolation easing;
	/**
	 * One region serves every strip and is pointed at oldScreen on each call, so render makes no
	 * new objects per frame.
	 */
	private final TextureRegion slice = new TextureRegion();

	public static GTransitionSlice init(float duration, int direction, int numSlices, Interpolation easing) {
		GTransitionSlice transition = new GTransitionSlice();
		transition.duration = duration;
		transition.direction = direction;
		transition.numSlices = numSlices;
		transition.easing = easing;
		return transition;
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void render(Batch batch, Texture oldScreen, float x, float y, float width, float height, float alpha) {
		float sliceWidth = width / numSlices;
		slice.setTexture(oldScreen);
		for (int i = 0; i < numSlices; i++) {
			// 每条晚一点起步（0 到一半的时间），到 alpha 为 1 时都已离开
			float delay = 0.5f * (i * 7 % numSlices) / numSlices;
			// Progress is rescaled over the strip's remaining time: with delay 0.25 and alpha 0.5
			// it is (0.5 - 0.25) / 0.75 ≈ 0.33 before easing. The clamp holds it at 0 until the
			// delay has passed and gives exactly 1 at alpha 1, a full height of travel.
			float move = easing.apply(MathUtils.clamp((alpha - delay) / (1 - delay), 0, 1)) * height;
			// Any direction other than 1 keeps move positive, except that with 3 the even strips
			// flip: strip 0 goes up and strip 1 goes down.
			if (direction == UP || (direction == UP_DOWN && i % 2 == 0)) {
				move = -move;
			}
			// 帧缓冲的纹理在 y 向下的摄像机下不用翻转
			slice.setRegion((float) i / numSlices, 0, (float) (i + 1) / numSlices, 1);
			batch.draw(slice, x + i * sliceWidth, y + move, sliceWidth, height);
		}
	}
}

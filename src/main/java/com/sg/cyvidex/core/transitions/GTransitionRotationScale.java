/*
 * Transition that draws the whole old-screen texture spinning one full turn about the stage centre
 * while shrinking from full size to nothing as alpha goes from 0 to 1.
 */
package com.sg.cyvidex.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 旧界面的画面绕中心转一圈并缩小到消失。type 0 顺时针，其他逆时针
 */
public class GTransitionRotationScale implements GTransition {
	private float duration;
	private int type;
	private final TextureRegion picture = new TextureRegion();

	public static GTransitionRotationScale init(float duration, int type) {
		GTransitionRotationScale transition = new GTransitionRotationScale();
		transition.duration = duration;
		transition.type = type;
		return transition;
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void render(Batch batch, Texture oldScreen, float x, float y, float width, float height, float alpha) {
		// One region is reused and pointed at the whole old-screen texture on every frame.
		picture.setRegion(oldScreen);
		float scale = 1 - alpha;
		// For example, alpha 0.25 gives scale 0.75 and rotation 90 for type 0, or -90 for any
		// other type.
		float rotation = (type == 0 ? 360 : -360) * alpha;
		// The origin at half width and height makes scaling and rotation happen about the centre
		// of the stage area.
		batch.draw(picture, x, y, width / 2, height / 2, width, height, scale, scale, rotation);
	}
}

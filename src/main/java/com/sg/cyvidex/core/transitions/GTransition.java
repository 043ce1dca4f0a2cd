package com.sg.cyvidex.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * 界面切换动画：在 duration 秒内把旧界面的画面画在新界面上面
 */
public interface GTransition {

	float getDuration();

	/**
	 * @param oldScreen 旧界面的画面（整个舞台）
	 * @param x,y,width,height 舞台区域（y 向下）
	 * @param alpha 进度 0..1
	 */
	void render(Batch batch, Texture oldScreen, float x, float y, float width, float height, float alpha);
}

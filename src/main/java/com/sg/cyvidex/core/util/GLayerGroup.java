/*
 * A Group whose act can be switched off with setPause, which freezes the actions of everything
 * under it.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 可暂停的组：暂停时它和它的子节点都不再 act（仍然绘制）
 */
public class GLayerGroup extends Group {
	private boolean pause;

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	@Override
	public void act(float delta) {
		if (!pause) {
			super.act(delta);
		}
	}
}

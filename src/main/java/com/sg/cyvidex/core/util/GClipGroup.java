/*
 * A scene2d group that, once setClipArea has been called, draws its children only inside that
 * rectangle using the scissor stack.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 只在裁剪区域里绘制子节点的组；区域用组自己的坐标（y 向下），没设区域前正常绘制
 */
public class GClipGroup extends Group {
	private boolean clip;
	private float clipX, clipY, clipWidth, clipHeight;

	public void setClipArea(float x, float y, float width, float height) {
		clip = true;
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!clip) {
			super.draw(batch, parentAlpha);
			return;
		}
		// With transform on, the batch is already in the group's local space, so the area is used
		// as given. Without transform, the group's position is added to move the area into parent
		// space.
		boolean transform = isTransform();
		if (transform) {
			applyTransform(batch, computeTransform());
		}
		float x = transform ? clipX : getX() + clipX;
		float y = transform ? clipY : getY() + clipY;
		// Flushing before the scissor keeps earlier sprites from being cut. Flushing again before
		// clipEnd makes sure the children's sprites are cut.
		batch.flush();
		// ScissorStack 会把 y 向下摄像机算出的负高度摆正
		if (clipBegin(x, y, clipWidth, clipHeight)) {
			drawChildren(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
		if (transform) {
			resetTransform(batch);
		}
	}
}

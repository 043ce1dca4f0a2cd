/*
 * Actor that draws a rectangle or a 1 px line in its colour through GShapeTools, with coordinates
 * relative to its position. Hit testing is shifted so a rectangle takes touches where it is drawn.
 */
package com.sg.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.util.GShapeTools;

/**
 * 用角色颜色（含透明度）画的图形：矩形（实心或边框）或 1 像素宽的线段，坐标相对角色位置
 */
public class GShapeSprite extends Actor {
	private static final byte RECTANGLE = 0, LINE = 1;

	private byte type = RECTANGLE;
	private boolean filled;
	private float x1, y1, x2, y2;
	private final Color drawColor = new Color();

	/** (x, y) 为矩形左上角，角色的大小设为 width x height */
	public void createRectangle(boolean filled, float x, float y, float width, float height) {
		type = RECTANGLE;
		this.filled = filled;
		x1 = x;
		y1 = y;
		// For rectangles, x2 and y2 hold width and height, not a second corner.
		x2 = width;
		y2 = height;
		setSize(width, height);
	}

	public void createLine(float x1, float y1, float x2, float y2) {
		type = LINE;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		// Unlike createRectangle, the size is not changed, so hits keep using whatever size the
		// actor already had.
		this.y2 = y2;
	}

	/** 矩形按画出的位置接受触摸（遮罩挡住其下的按钮） */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Shifted by (x1, y1) so the tested area matches the rectangle drawn at that offset.
		if (type == RECTANGLE)
			return super.hit(x - x1, y - y1, touchable);
		return super.hit(x, y, touchable);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		drawColor.set(getColor());
		// Alpha is multiplied into a copy, so the actor's own colour is left unchanged.
		drawColor.a *= parentAlpha;
		if (type == RECTANGLE) {
			GShapeTools.drawRectangle(batch, drawColor, getX() + x1, getY() + y1, x2, y2, filled);
		} else {
			float dx = x2 - x1, dy = y2 - y1;
			float length = (float) Math.sqrt(dx * dx + dy * dy);
			// Drawn as a length x 1 rectangle rotated about its start point. For example, (0, 0)
			// to (30, 40) is 50 long at about 53.13 degrees.
			GShapeTools.drawRectangle(batch, drawColor, getX() + x1, getY() + y1, length, 1, 0, 0,
					MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees, true);
		}
	}
}

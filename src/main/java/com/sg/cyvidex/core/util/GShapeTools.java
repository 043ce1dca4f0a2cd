/*
 * Draws filled or 1-pixel outlined rectangles, optionally rotated, by stretching one white pixel
 * tinted with the batch colour. Each side of an outline is drawn as its own thin piece that keeps
 * the rectangle's rotation centre, so a rotated outline stays closed. Must be called between batch
 * begin and end.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 在 Batch 上画矩形（实心或 1 像素的边框），用一个 1x1 的白色纹理
 */
public final class GShapeTools {
	/**
	 * Created on the first draw, so a GL context must exist by then; kept for the rest of the run.
	 */
	private static TextureRegion pixel;

	private GShapeTools() {
	}

	public static void drawRectangle(Batch batch, Color color, float x, float y, float width, float height,
			boolean filled) {
		drawRectangle(batch, color, x, y, width, height, 0, 0, 0, filled);
	}

	/** originX/originY 相对 (x, y)，矩形绕该点旋转 rotation 度 */
	public static void drawRectangle(Batch batch, Color color, float x, float y, float width, float height,
			float originX, float originY, float rotation, boolean filled) {
		// The caller's tint is saved and put back, so the batch colour is unchanged afterwards.
		float oldColor = batch.getPackedColor();
		batch.setColor(color);
		if (filled) {
			part(batch, x, y, 0, 0, width, height, originX, originY, rotation);
		} else {
			// The sides are drawn top, bottom, left, right. Width 10 and height 4 give 10x1 strips
			// at dy 0 and 3 and 1x4 strips at dx 0 and 9, so each corner pixel is drawn twice.
			part(batch, x, y, 0, 0, width, 1, originX, originY, rotation);
			part(batch, x, y, 0, height - 1, width, 1, originX, originY, rotation);
			part(batch, x, y, 0, 0, 1, height, originX, originY, rotation);
			part(batch, x, y, width - 1, 0, 1, height, originX, originY, rotation);
		}
		batch.setPackedColor(oldColor);
	}

	/** 画矩形中偏移 (dx, dy) 处的一块，旋转中心不变 */
	private static void part(Batch batch, float x, float y, float dx, float dy, float width, float height,
			float originX, float originY, float rotation) {
		if (pixel == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			pixel = new TextureRegion(new Texture(pixmap));
			pixmap.dispose();
		}
		// The origin is shifted by -dx and -dy so each piece rotates about the same point as the
		// whole rectangle. For the right strip at dx 9 with originX 5, its own origin is -4, which
		// is still the world point x + 5.
		batch.draw(pixel, x + dx, y + dy, originX - dx, originY - dy, width, height, 1, 1, rotation);
	}
}

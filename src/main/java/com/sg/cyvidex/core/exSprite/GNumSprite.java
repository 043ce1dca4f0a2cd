/*
 * Draws a string of digits and extra characters from one horizontal strip image. The constructor
 * cuts the strip into equal cells in texture coordinates. setNum sets the actor's width from the
 * character count and spacing. draw places each known character's cell from the anchor offset.
 */
package com.sg.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 图片数字：一张横条图平均切成若干格，依次为 0~9 和构造时给出的附加字符（如 "%"、"/"）。
 * spacing 加在相邻两格之间（常为负数）。
 * anchor 为九宫格锚点，按列编号：anchor / 3 为横向（0 左、1 中、2 右），anchor % 3 为纵向
 * （0 上、1 中、2 下），即 0 左上对齐、4 居中、6 右上对齐；(x, y) 为该锚点的位置。
 */
public class GNumSprite extends Actor {
	private static final String DIGITS = "0123456789";

	private TextureRegion[] cells;
	private String chars;
	private String num;
	private int spacing;
	private int anchor;

	public GNumSprite(TextureRegion region, int num, int spacing) {
		this(region, String.valueOf(num), "", spacing, 0);
	}

	public GNumSprite(TextureRegion region, int num, int spacing, byte anchor) {
		this(region, String.valueOf(num), "", spacing, anchor);
	}

	public GNumSprite(TextureRegion region, int num, String extraChars, int spacing, int anchor) {
		this(region, String.valueOf(num), extraChars, spacing, anchor);
	}

	public GNumSprite(TextureRegion region, String num, String extraChars, int spacing, int anchor) {
		chars = DIGITS + extraChars;
		cells = new TextureRegion[chars.length()];
		// 按 u 坐标切格，保留区域原有的翻转
		float u = region.getU(), du = (region.getU2() - u) / cells.length;
		for (int i = 0; i < cells.length; i++) {
			cells[i] = new TextureRegion(region);
			cells[i].setRegion(u + du * i, region.getV(), u + du * (i + 1), region.getV2());
		}
		this.spacing = spacing;
		this.anchor = anchor;
		setNum(num);
	}

	public void setNum(int num) {
		setNum(String.valueOf(num));
	}

	public void setNum(String num) {
		this.num = num;
		float cellW = cells[0].getRegionWidth();
		int n = num.length();
		// For example, "123" with 10 px cells and spacing -2 is 3 * 10 + 2 * (-2) = 26 wide; an
		// empty string is 0 wide.
		setSize(n == 0 ? 0 : n * cellW + (n - 1) * spacing, cells[0].getRegionHeight());
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float old = batch.getPackedColor();
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float cellW = cells[0].getRegionWidth(), cellH = getHeight();
		// For example, anchor 4 on a 26 x 12 number gives left -13 and top -6, which centres it on
		// (x, y).
		float left = -getWidth() * (anchor / 3) / 2f;
		float top = -cellH * (anchor % 3) / 2f;
		float dx = left;
		for (int i = 0; i < num.length(); i++) {
			// A character not in the table draws nothing but still advances dx, leaving a gap.
			int index = chars.indexOf(num.charAt(i));
			if (index >= 0) {
				// 每格都绕角色自身的原点缩放、旋转
				batch.draw(cells[index], getX() + dx, getY() + top, getOriginX() - dx, getOriginY() - top,
						cellW, cellH, getScaleX(), getScaleY(), getRotation());
			}
			// The step is one cell plus spacing, matching the width that setNum computed.
			dx += cellW + spacing;
		}
		batch.setPackedColor(old);
	}
}

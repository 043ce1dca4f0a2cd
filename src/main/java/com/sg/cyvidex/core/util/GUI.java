/*
 * Builds scene2d Buttons from texture regions and Labels in the shared font, without a Skin.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * 用纹理区域创建按钮，和文字标签
 */
public final class GUI {
	/** 标签的默认字体（与 GUITools.bitFont 相同） */
	private static final String LABEL_FONT = "zx.fnt";

	private GUI() {
	}

	/** 一张图的按钮，大小与图相同 */
	public static Button creatButton(TextureRegion up) {
		// With every other state null, the button shows up in every state.
		return creatButton(up, null, null, null);
	}

	/** 开关按钮：点一下在 up/down 和 checked/checkedDown 两组图之间切换 */
	public static Button creatButton(TextureRegion up, TextureRegion down, TextureRegion checked,
			TextureRegion checkedDown) {
		Button.ButtonStyle style = new Button.ButtonStyle();
		style.up = drawable(up);
		style.down = drawable(down);
		style.checked = drawable(checked);
		style.checkedDown = drawable(checkedDown);
		Button button = new Button(style);
		// 按钮的缩放（setScale）要画出来，与它的触摸范围一致
		button.setTransform(true);
		return button;
	}

	public static Label creatLabel(String text, Color color) {
		// The font is fetched, and loaded on the spot if needed, on every call. Each label gets a
		// new style, so colours are not shared between labels.
		return new Label(text, new Label.LabelStyle(GAssetsManager.getBitmapFont(LABEL_FONT), color));
	}

	private static Drawable drawable(TextureRegion region) {
		return region == null ? null : new TextureRegionDrawable(region);
	}
}

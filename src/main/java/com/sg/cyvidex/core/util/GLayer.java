/*
 * Names the stage's six layer groups; each constant's ordinal is its index into GStage's layer
 * array.
 */
package com.sg.cyvidex.core.util;

/**
 * 舞台的六个层，按声明顺序从下往上绘制
 */
public enum GLayer {
	bottom, map, sprite, effect, ui, top;

	/** 该层的组，与 GStage.getLayer(this) 相同 */
	public GLayerGroup getGroup() {
		return GStage.getLayer(this);
	}
}

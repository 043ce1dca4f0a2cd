package com.sg.cyvidex.gameLogic.scene;

/**
 * 地图编辑器的刷新接口
 */
public interface GReload {
	/** 编辑的数据改变后刷新 */
	public void reload();

	/** 编辑区获得焦点 */
	public void setFocus();
}

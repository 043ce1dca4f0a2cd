/*
 * Callbacks the game calls for platform dialogs, toasts, the music setting, event counts and
 * messages.
 */
package com.sg.cyvidex.gameLogic.scene;

/**
 * 平台对话框与计费回调，由NoticeDilog实现
 */
public interface DialogIntereface {
	public void about();

	public void help();

	public void exit();

	public void getToast(String toast, int time);

	public boolean isMusicEnable();

	public void getEventCount(String num);

	public void sendMessage(int index);
}

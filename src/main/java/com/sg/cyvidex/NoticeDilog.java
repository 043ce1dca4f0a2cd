/*
 * Routes the game's dialog requests to MainActivity: each call passes a fixed dialog code to
 * getDialog, or forwards a message index to sendMessage. For toasts, the text and duration are
 * first stored in static fields for the toast dialog to read. Music is always reported as
 * disabled, and event counts are ignored.
 */
package com.sg.cyvidex;

import com.sg.cyvidex.gameLogic.scene.DialogIntereface;

public class NoticeDilog implements DialogIntereface {

	final int DIALOG_ABOUT = 0;
	final int DIALOG_HELP = 1;
	final int DIALOG_SEND = 2;
	final int DIALOG_MUSIC = 3;
	final int DIALOG_EXIT = 4;
	final int DIALOG_TOAST = 5;
	
	static String toastInfo;
	
	static int time;
	
	static String sendInfo;
	
	@Override
	public void about() {

		MainActivity.getDialog(DIALOG_ABOUT);
		
	}

	@Override
	public void help() {
	
		MainActivity.getDialog(DIALOG_HELP);
		
	}

	@Override
	public void exit() {
	
		
		MainActivity.getDialog(DIALOG_EXIT);
	}

	@Override
	public void getToast(String toast, int time) {
		
		// Kept in static fields, so the latest toast overwrites any earlier one before DIALOG_TOAST
		// opens.
		toastInfo = toast;
		NoticeDilog.time = time;
		
		
		MainActivity.getDialog(DIALOG_TOAST);
		
	}

	@Override
	public boolean isMusicEnable() {
		
		return false;
	}

	@Override
	public void getEventCount(String num) {
		
	}

	@Override
	public void sendMessage(int index) {
	
		MainActivity.sendMessage(index);
	}

}

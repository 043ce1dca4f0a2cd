package cn.egame.terminal.paysdk;

import android.app.Activity;

import com.sg.cyvidex.PayInterface;

/**
 * Stand-in for the eGame pay SDK (cn.egame.terminal.paysdk). There is no billing here: every
 * payment answers unpaid.
 */
public class EgamePay {

	/** Tests alone set this to answer paid. */
	public static boolean paid;

	/** Pays for the item with the game's pay id; the outcome goes to the callback. */
	public static void pay(Activity activity, int payId, PayInterface callback) {
		if (paid)
			callback.onPaySuccess();
		else
			callback.onPayFailure();
	}

	/** The SDK's list of more games; there is none here. */
	public static void moreGame(Activity activity) {
	}
}

package com.sg.cyvidex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.sg.cyvidex.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the phone: Robolectric is Android. Started by JUnit's JUnitCore, it sets up a
 * device with Wi-Fi connected and a device id, starts the stand-in stats server, starts
 * MainActivity and pumps Android's main looper until the game's window closes, printing every
 * Android toast and dialog, since Robolectric shows no Android views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HostLauncher {

	public static final String DEVICE_ID = "860000000000001";

	/** The stats server HttpUtil is pointed at, started once. */
	public static StatsServer stats;

	private static int toasts, dialogs;

	/** Connects Wi-Fi (no mobile data) and gives the device its id. */
	private static void setUpDevice() {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(DEVICE_ID);
	}

	/** Starts the stats server once and points HttpUtil at it (property cyvidex.stats.url). */
	private static void startStats() throws IOException {
		if (stats == null) {
			stats = new StatsServer();
			System.setProperty("cyvidex.stats.url", stats.url());
		}
	}

	/** Sets up the device and the stats server, then starts the game. */
	public static MainActivity start() throws IOException {
		setUpDevice();
		startStats();
		toasts = dialogs = 0;
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs Android's main looper once and prints the toasts and dialogs shown since. */
	public static void pump() {
		ShadowLooper.idleMainLooper();
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (; dialogs < shown.size(); dialogs++) {
			Dialog d = shown.get(dialogs);
			if (d instanceof AlertDialog)
				System.out.println("Dialog: " + shadowOf((AlertDialog) d).getTitle() + ": " + shadowOf((AlertDialog) d).getMessage());
		}
	}

	@Test
	public void run() throws Exception {
		MainActivity activity = start();
		do {
			pump();
			Thread.sleep(16);
		} while (!activity.isFinishing());
	}
}

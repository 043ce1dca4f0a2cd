/*
 * Starts the game with no save record and polls until the Android toast 登陆成功 shows. It then checks
 * the single login post the stats stub recorded: its channel, device id and MD5 signature. Finally
 * it removes the mobile network info, posts again straight from the test thread, and waits for a
 * second login.
 */
package com.sg.cyvidex;

import static com.sg.cyvidex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sg.cyvidex.host.HostLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

/** Job 18: the login statistics post reaches the stats server, signed, and "登陆成功" shows. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginTest {

	@After
	public void tearDown() {
		// Ends the game after each test.
		end();
	}

	@Test
	public void loginPostReachesServerSignedAndToastShows() throws Exception {
		start(null);
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!"登陆成功".equals(androidToast())) {
			assertTrue("no toast 登陆成功; the last: " + androidToast(), System.currentTimeMillis() < end);
			idle(20);
		}
		// Exactly one post has arrived by the time the toast shows.
		assertEquals(1, HostLauncher.stats.logins.size());
		Map<String, String> login = HostLauncher.stats.logins.get(0);
		assertEquals(MainActivity.CHANNEL, login.get("chanl"));
		assertEquals(HostLauncher.DEVICE_ID, login.get("phonemodel"));
		// The expected sig is the MD5 of channel, device id and HttpGet's static sig joined; %032x
		// of the positive BigInteger gives 32 lowercase hex digits with leading zeros.
		byte[] md5 = MessageDigest.getInstance("MD5").digest(
				(MainActivity.CHANNEL + HostLauncher.DEVICE_ID + field(HttpGet.class, "sig")).getBytes("UTF-8"));
		assertEquals(String.format("%032x", new BigInteger(1, md5)), login.get("sig"));

		// A Wi-Fi-only device has no mobile network info: the post still goes out on Wi-Fi.
		shadowOf((ConnectivityManager) MainActivity.me.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		HttpGet.post(MainActivity.CHANNEL);
		// This wait keeps the deadline set before the first wait, so both waits together stay
		// within TIMEOUT.
		while (HostLauncher.stats.logins.size() < 2) {
			assertTrue("no second login", System.currentTimeMillis() < end);
			idle(20);
		}
	}
}

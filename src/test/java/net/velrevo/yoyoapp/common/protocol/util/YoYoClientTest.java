package net.velrevo.yoyoapp.common.protocol.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.module.main.been.Register;
import net.velrevo.yoyoapp.util.Md5Digest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own client against a local server: the reply reaches the request's handler as its typed reply. */
@RunWith(RobolectricTestRunner.class)
public class YoYoClientTest {

	private StandInBackend backend;

	@Before
	public void startServer() throws Exception {
		backend = StandInBackend.start();
		ApiUrls.setServers(backend.getHost(), backend.getHost(), "localhost");
	}

	@After
	public void stopServer() {
		backend.stop();
	}

	private Register[] register(String name) throws Exception {
		// Slot 0 holds the success reply and slot 1 the failure reply; both stay null if no reply
		// comes within the wait.
		final Register[] results = new Register[2];
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", name);
		// The password is sent as the MD5 hex digest of the plain text.
		params.put("password", Md5Digest.md5Hex("secret1"));
		YoYoClient.startRequest(ApiUrls.registerUrl(), params, new ResponeHandler<Register>() {
			@Override
			public void onSuccess(Register response, Object requestObj) {
				results[0] = response;
			}

			@Override
			public void onFailure(Register response, Object requestObj) {
				results[1] = response;
			}
		});
		// The false that runUntil returns on a timeout is ignored; the callers' asserts then fail
		// on the empty slots.
		StandIns.runUntil(10000, () -> results[0] != null || results[1] != null);
		return results;
	}

	@Test
	public void typedReplyReachesOnSuccess() throws Exception {
		Register[] results = register("alice");

		assertNotNull(results[0]);
		// The typed reply's id and token must match what the backend stored for the new account.
		assertEquals(backend.findAccount("alice").id, results[0].getUserId());
		assertEquals(backend.findAccount("alice").token, results[0].getToken());
	}

	@Test
	public void refusedRequestReachesOnFailureWithTheServersReason() throws Exception {
		// The first registration takes the name, so the second is refused and carries the server's
		// message.
		register("bob");
		Register[] results = register("bob");

		assertNull(results[0]);
		assertEquals("用户名已存在", results[1].getMsg());
	}
}

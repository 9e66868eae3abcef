/*
 * Checks that setServers builds the API and chat URLs on its first and second host, and keeps the
 * IM host exactly as given.
 */
package net.velrevo.yoyoapp.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiUrlsTest {

	@Test
	public void setServersPointsApiAndChatCallsAtTheGivenHosts() {
		ApiUrls.setServers("127.0.0.1:18181", "127.0.0.1:18484", "localhost");

		assertEquals("http://127.0.0.1:18181/YoYoMobile/user-getUserProfile", ApiUrls.getUserProfile());
		assertEquals("http://127.0.0.1:18484/YoYoChat/chat-sendMessage", ApiUrls.buildChatUrl("chat-sendMessage"));
		assertEquals("localhost", ApiUrls.imHost);
		// Once the hosts are set this way, canChangeHost is expected to report false.
		assertFalse(ApiUrls.canChangeHost());
	}
}

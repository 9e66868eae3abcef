/*
 * Background loop that keeps sending the activity's current coordinates to the traversing
 * endpoint, pausing pollInterval between requests.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;

class TraversingLocationPollThread extends Thread {
    final AddFriendByTraversingActivity activity;

    TraversingLocationPollThread(AddFriendByTraversingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Keeps reporting the location until the activity drops its request params
        java.util.HashMap<String, String> params;
        while((params = this.activity.pollParams) != null) {
            // The same map is cleared and refilled each round, so each request carries locationX
            // and locationY as they are at send time.
            params.clear();
            params.put("locationX", this.activity.locationX+"");
            params.put("locationY", this.activity.locationY+"");
            YoYoClient.startRequestHadId(ApiUrls.getTraversingUrl(), params, null);

            try {
                // pollInterval is read every round, so a change takes effect at the next wait; an
                // interrupt is only logged and the loop goes on.
                sleep(this.activity.pollInterval);
            } catch (InterruptedException e) {
				e.printStackTrace();
			}
        }

    }
}

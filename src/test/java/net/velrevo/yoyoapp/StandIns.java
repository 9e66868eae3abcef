package net.velrevo.yoyoapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;
import backend.StandInXmpp;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.StringUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in backend and XMPP server on this machine, points the app at them, and drives the
 * app's screens the way Android would: each Activity that the app starts is created and shown.
 */
public final class StandIns {

	public final StandInBackend backend;
	public final StandInXmpp xmpp;

	private StandIns(StandInBackend backend, StandInXmpp xmpp) {
		this.backend = backend;
		this.xmpp = xmpp;
	}

	public static StandIns start() throws Exception {
		StandInXmpp.trustCertificate();
		StandInBackend backend = StandInBackend.start();
		StandInXmpp xmpp = StandInXmpp.start();
		xmpp.attach(backend);
		backend.setImHost(StandInXmpp.HOST + StringUtils.SEPARATOR + xmpp.getPort());
		ApiUrls.setServers(backend.getHost(), backend.getHost(), StandInXmpp.HOST);
		ApiUrls.apiBaseUrl = "http://" + backend.getHost() + "/" + StandInBackend.API_CONTEXT + "/";
		XmppUtils.updateIpPort(xmpp.getPort());
		return new StandIns(backend, xmpp);
	}

	/** Ends the app's session as it ends at exit, then stops the servers. */
	public void stop() {
		XmppUtils.disconnect();
		XmppUtils.exit(false);
		xmpp.stop();
		backend.stop();
	}

	/** Lets the main looper and the app's worker threads run for up to the given time or until done says so. */
	public static boolean runUntil(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** The next Activity that the app started, created and resumed, or null if none is started within the time. */
	public static Activity nextScreen(long millis) throws InterruptedException {
		final Intent[] started = new Intent[1];
		runUntil(millis, () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		if (started[0] == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, started[0]).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts of the views that the app shows over its screens, such as its own toasts, newest last. */
	public static List<String> floatingTexts() {
		List<String> texts = new ArrayList<String>();
		Object windowManager = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
		for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windowManager)).getViews()) {
			texts.addAll(texts(view));
		}
		return texts;
	}

	/** The texts that a screen shows, in layout order. */
	public static List<String> texts(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		if (root != null) {
			collect(root, texts);
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			} else if (hint != null && hint.length() > 0) {
				texts.add("(" + hint + ")");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}

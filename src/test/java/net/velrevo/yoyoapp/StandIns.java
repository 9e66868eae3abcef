package net.velrevo.yoyoapp;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;
import backend.StandInXmpp;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.StringUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in backend and XMPP server on this machine, points the app at them, and drives the
 * app's screens the way Android would: each Activity that the app starts is created and shown, and each service that it
 * starts runs until it is stopped.
 */
public final class StandIns {

	public final StandInBackend backend;
	public final StandInXmpp xmpp;

	private StandIns(StandInBackend backend, StandInXmpp xmpp) {
		this.backend = backend;
		this.xmpp = xmpp;
	}

	public static StandIns start() throws Exception {
		// a fresh install: the app's preferences, held in a static, keep no login from an earlier case
		net.velrevo.yoyoapp.util.AppPrefs.clearLoginState();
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
		for (ServiceController<? extends Service> service : services.values()) {
			service.destroy();
		}
		services.clear();
		screens.clear();
		XmppUtils.disconnect();
		XmppUtils.exit(false);
		xmpp.stop();
		backend.stop();
	}

	/**
	 * Starts the app as a person does on a fresh install: the splash, the guide, then the login page's own
	 * fields and button with an account that the stand-in holds (made here), up to MainActivity.
	 */
	public net.velrevo.yoyoapp.module.MainActivity startLoggedIn(String account, String password) throws Exception {
		if (backend.findAccount(account) == null) {
			backend.addAccount(account, password, account);
		}
		screens.add(Robolectric.buildActivity(net.velrevo.yoyoapp.module.InitActivity.class).setup());
		Activity screen = watchGuide(nextScreen(15000));
		screen.findViewById(net.velrevo.yoyoapp.R.id.nextBtn).performClick();
		screen = nextScreen(15000);
		((net.velrevo.yoyoapp.ui.LabelEditView) screen.findViewById(net.velrevo.yoyoapp.R.id.login_user_labelEditView)).getEditText().setText(account);
		((net.velrevo.yoyoapp.ui.LabelEditView) screen.findViewById(net.velrevo.yoyoapp.R.id.login_psw_labelEditView)).getEditText().setText(password);
		screen.findViewById(net.velrevo.yoyoapp.R.id.login_bnt).performClick();
		return (net.velrevo.yoyoapp.module.MainActivity) nextScreen(15000);
	}

	/**
	 * Plays the guide's video as a device does (this host plays none by itself): it is playing when the guide checks
	 * after half a second, then it ends, which shows the guide's buttons. Answers the guide.
	 */
	public static Activity watchGuide(Activity guide) {
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		shadowOf((android.widget.VideoView) find(guide.getWindow().getDecorView(), android.widget.VideoView.class)).getOnCompletionListener().onCompletion(null);
		return guide;
	}

	/** The Weibo sign-in stand-in answers as a user who accepts does: his uid, a token for it and his Weibo name. */
	public static void weiboAccepts(String uid, String token, String name) {
		android.os.Bundle granted = new android.os.Bundle();
		granted.putString("uid", uid);
		granted.putString("access_token", token);
		granted.putString("expires_in", "3600");
		com.sina.weibo.sdk.auth.WeiboAuth.setResult(granted);
		com.sina.weibo.sdk.openapi.UsersAPI.setReply("{\"idstr\":\"" + uid + "\",\"name\":\"" + name + "\",\"profile_image_url\":\"\"}");
	}

	/** Adds a user and seeds his friendship with whoever logs in (a made friendship naming only him). */
	public StandInBackend.Account friend(String name, String nickname) {
		StandInBackend.Account account = backend.addAccount(name, "secret9", nickname);
		backend.seed("relationship-makeFriends", java.util.Collections.singletonMap("friendUserId", account.id));
		return account;
	}

	/**
	 * Posts a form to the stand-in as another user's session would (his id and token in the path), e.g. the
	 * other side of a chat; answers the reply's text.
	 */
	public String postAs(StandInBackend.Account user, String action, String form) {
		try {
			java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL("http://" + backend.getHost()
					+ "/" + StandInBackend.CHAT_CONTEXT + "/" + action + "/" + user.id + "$android/" + user.token).openConnection();
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			http.getOutputStream().write(form.getBytes("UTF-8"));
			return new String(http.getInputStream().readAllBytes(), "UTF-8");
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	/** How many times the asked time a wait may take: a loaded or slower machine runs the app's threads slower. */
	private static final long SLACK = Long.getLong("yoyo.slack", 3);

	/**
	 * Lets the main looper and the app's worker threads run for up to the given time or until done says so; done is
	 * asked first, so a toast that a click showed is seen before a dismissal that was due already takes it away.
	 */
	public static boolean runUntil(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + millis * SLACK;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() >= end) {
				return false;
			}
			runServices();
			destroyFinishedScreens();
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		return true;
	}

	/** The services that the app started and has not stopped, by class name. */
	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	private static int startId;

	/**
	 * Does the host's part for the services that the app started or stopped (Robolectric only records those calls), as
	 * Android does: a stopped one is destroyed; a started one is created if it is not running, then given the command.
	 */
	private static void runServices() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		for (Intent stopped; (stopped = app.getNextStoppedService()) != null;) {
			ServiceController<? extends Service> service = services.remove(stopped.getComponent().getClassName());
			if (service != null) {
				service.destroy();
			}
		}
		for (Intent started; (started = app.getNextStartedService()) != null;) {
			ServiceController<? extends Service> service = services.get(started.getComponent().getClassName());
			try {
				if (service == null) {
					service = Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started).create();
					services.put(started.getComponent().getClassName(), service);
				}
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			service.get().onStartCommand(delivered(started), 0, ++startId);
		}
	}

	/**
	 * The Intent as Android hands it to the Activity or service that it starts: a copy made through a Parcel, so the
	 * objects in its extras are not the sender's.
	 */
	public static Intent delivered(Intent intent) {
		android.os.Parcel parcel = android.os.Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			Intent copy = Intent.CREATOR.createFromParcel(parcel);
			copy.setExtrasClassLoader(StandIns.class.getClassLoader());
			return copy;
		} finally {
			parcel.recycle();
		}
	}

	/** The screens that were shown and not yet destroyed. */
	private static final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

	/**
	 * Destroys the shown screens that have finished, as Android does once the next one shows; only the top one is not
	 * paused yet. The screen that is then on top again is resumed.
	 */
	private static void destroyFinishedScreens() {
		ActivityController<? extends Activity> top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
		for (ActivityController<? extends Activity> screen : new ArrayList<ActivityController<? extends Activity>>(screens)) {
			if (screen.get().isFinishing()) {
				screens.remove(screen);
				(screen == top ? screen.pause() : screen).stop().destroy();
			}
		}
		if (top != null && !screens.contains(top) && !screens.isEmpty()) {
			screens.get(screens.size() - 1).resume();
		}
	}

	/**
	 * The next Activity that the app started, created and resumed, or null if none is started within the time; the
	 * screen beneath it is paused.
	 */
	public static Activity nextScreen(long millis) throws InterruptedException {
		final Intent[] started = new Intent[1];
		runUntil(millis, () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		if (started[0] == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
			if (!screens.isEmpty()) {
				screens.get(screens.size() - 1).pause();
			}
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, delivered(started[0])).setup();
			screens.add(screen);
			return screen.get();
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

	/**
	 * Clicks the view and waits up to the given time for a floating text (a toast) to show it. Frames are held meanwhile
	 * (as ShareToCircleTest holds them), so the clock moves only in the wait's steps: unheld, each frame of an endless
	 * animation (a loading hint's) moves it on within one idle, past a one-second toast.
	 */
	public static boolean clickShows(View view, String text, long millis) throws InterruptedException {
		org.robolectric.shadows.ShadowChoreographer.setPaused(true);
		view.performClick();
		boolean shown = runUntil(millis, () -> floatingTexts().contains(text));
		org.robolectric.shadows.ShadowChoreographer.setPaused(false);
		ShadowLooper.idleMainLooper(org.robolectric.shadows.ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS);
		return shown;
	}

	/**
	 * A finger's drag through the screen over the view's whole height, up (from its bottom to its top, a pull-up at a
	 * list's end) or down, in ten moves half a second long. As a touch screen's system does, it puts the window in touch
	 * mode first (Robolectric's doesn't): out of it a list keeps a selected row, and the next layout scrolls back to it.
	 */
	public static void drag(Activity screen, View view, boolean up) {
		if (!view.isInTouchMode()) {
			view.getViewRootImpl().touchModeChanged(true);
			ShadowLooper.idleMainLooper();
		}
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, bottom = at[1] + view.getHeight() - 10, top = at[1] + 10;
		float from = up ? bottom : top, to = up ? top : bottom;
		long down = android.os.SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
		for (int step = 1; step <= 10; step++) {
			screen.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50 * step, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
		}
		screen.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 550, android.view.MotionEvent.ACTION_UP, x, to, 0));
	}

	/**
	 * Drags the list up by a finger (on the dragged view), to its end and on, until a pull at its end brings no more
	 * rows (twenty drags at most, each waited on for a second); whether it got there.
	 */
	public static boolean pullUpToEnd(Activity screen, View dragged, View list, java.util.function.IntSupplier rows) throws InterruptedException {
		boolean more = true;
		for (int drag = 0; drag < 20 && more; drag++) {
			boolean atEnd = !list.canScrollVertically(1);
			int before = rows.getAsInt();
			drag(screen, dragged, true);
			more = runUntil(1000, () -> rows.getAsInt() != before) || !atEnd;
		}
		return !more;
	}

	/** The texts that a screen shows, in layout order. */
	public static List<String> texts(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	/** The first shown view of this type under root, or null. */
	public static View find(View root, Class<?> type) {
		if (type.isInstance(root) && root.isShown()) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Whether the view has room on the screen: shown, laid out, with width and height, and (partly) within the window. */
	public static boolean hasRoom(View view) {
		return view != null && view.isShown() && view.isLaidOut() && view.getWidth() > 0 && view.getHeight() > 0
				&& view.getGlobalVisibleRect(new android.graphics.Rect());
	}

	/** hasRoom, and the image view has a picture to draw (its art or a placeholder), so that it can be seen and found. */
	public static boolean showsArt(View view) {
		return hasRoom(view) && ((android.widget.ImageView) view).getDrawable() != null;
	}

	/** Whether, as the list is moved up from its top, the row with this title comes to show this mark's art. */
	public static boolean showsMark(android.widget.ListView list, String title, int mark) {
		list.setSelection(0);
		ShadowLooper.idleMainLooper();
		for (int moved = 0; moved < 100; moved++) {
			if (viewWithText(list, title) != null && showsArt(row(list, title).findViewById(mark))) {
				return true;
			}
			if (!list.canScrollVertically(1)) {
				return false;
			}
			list.scrollListBy(20);
			ShadowLooper.idleMainLooper();
		}
		return false;
	}

	/** hasRoom, and its top is the top of its screen's content (a title bar heading its screen). */
	public static boolean headsScreen(View view) {
		if (!hasRoom(view)) {
			return false;
		}
		int[] at = new int[2];
		int[] content = new int[2];
		view.getLocationInWindow(at);
		view.getRootView().findViewById(android.R.id.content).getLocationInWindow(content);
		return Math.abs(at[1] - content[1]) <= 4;
	}

	/** The row of this list (or grid), one of its children, that holds the shown text exactly. */
	public static View row(View list, String text) {
		View row = viewWithText(list, text);
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** The shown TextView under root whose text is exactly this, to click as a person does; null if none. */
	public static TextView viewWithText(View root, String text) {
		if (root == null || root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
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

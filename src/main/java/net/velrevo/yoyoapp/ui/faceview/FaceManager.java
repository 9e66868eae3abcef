/*
 * Singleton that shows animated face GIFs and turns text containing emoji into spannable text.
 * showGif uses a movie cached in the application, or else starts a FaceDownloadThread for the key.
 * That thread calls postResult, which caches any movie and sends it to FaceLoadHandler. The
 * handler frees the key and notifies the callback. loadingKeys is shared between showGif and the
 * handler, so a key already being loaded is not fetched again. The static methods read instance
 * directly, so getInstance or init must have run first.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.content.Context;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.ProgressBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.StringUtils;

public class FaceManager {

	static FaceManager instance;

	public static FaceManager getInstance() {
		if (instance == null) {
			instance = new FaceManager();
		}
		return instance;
	}

	private HashMap<String, String> nameCache = new HashMap<String, String>();
	private Handler handler;
	List<String> loadingKeys = new ArrayList<String>();
	private int emojiSize;

	private FaceManager() {
		// Emoji size is 24 dp capped at 48 px. For example, density 1.5 gives 36, and density 3
		// gives 72, which is capped to 48.
		emojiSize = DisplayUtils.dpToPx(24.0F) <= 48 ? DisplayUtils
				.dpToPx(24.0F) : 48;
		// Handler's no-argument constructor binds to the looper of the thread that creates the
		// singleton, so results and callbacks run on that thread.
		handler = new FaceLoadHandler(this);
	}

	public static void init(Context context) {
		getInstance();
	}

	public static void showGif(GifMovieView view, final ProgressBar pbView,
			final String nameWithKey, final String faceName,
			FaceLoadCallback listener) {
		if (view == null || nameWithKey == null
				|| !nameWithKey.contains(StringUtils.SEPARATOR)) {
			return;
		}
		FaceMovieHolder holder = YoYoApplication.getInstance().getCachedGifMovie(nameWithKey);
		if (holder != null) {
			if (pbView != null) {
				pbView.setVisibility(View.GONE);
			}
			view.setMovie(holder.movie);
		} else {
			if (pbView != null) {
				pbView.setVisibility(View.VISIBLE);
			}
			view.clearMovie();
			// loadingKeys stops two threads from fetching the same key. The key is removed when the
			// handler delivers a result.
			if (!instance.loadingKeys.contains(nameWithKey)) {
				instance.loadingKeys.add(nameWithKey);
				// Only the first caller's listener is passed on. Later calls for the same key
				// while it is loading start nothing and get no callback.
				FaceDownloadThread thread = new FaceDownloadThread(nameWithKey,
						faceName, listener);
				thread.start();
			}

		}
	}

	static void postResult(String key, String path,
			FaceLoadCallback listener, FaceMovieHolder holder) {
		if (instance.handler != null) {
			Movie movie = holder == null ? null : holder.movie;
			FaceMovieItem item = new FaceMovieItem(key, path, listener, movie);
			Message msg = new Message();
			msg.obj = item;
			// The movie is cached before the message is sent, so a showGif call made from the
			// callback finds it already cached.
			if (holder != null) {
				YoYoApplication.getInstance().cacheGifMovie(key, holder);
			}
			instance.handler.sendMessage(msg);
		}
	}

	public static FaceMovieHolder loadGif(File src) {
		FaceMovieHolder holder = null;
		int dataLen = 0;
		if (src != null && src.exists() && src.isFile()) {
			InputStream fis = null;
			Movie movie = null;
			BufferedInputStream bis = null;
			try {
				fis = new FileInputStream(src);
				// The buffer size and mark limit are twice the available bytes, for example 20,000
				// for a 10,000-byte file. This keeps the stream resettable across the whole file
				// while the Movie decodes it.
				dataLen = (fis.available() * 2);
				bis = new BufferedInputStream(fis, dataLen);
				bis.mark(dataLen);
				movie = Movie.decodeStream(bis);
			} catch (Throwable t) {
				t.printStackTrace();
			} finally {
				try {
					if (bis != null)
						bis.close();
				} catch (Exception e) {
				}
				try {
					if (fis != null)
						fis.close();
				} catch (Exception e) {
				}
			}
			// Returns null when the file is missing, is not a regular file, or does not decode.
			if (movie != null) {
				holder = new FaceMovieHolder(movie, dataLen);
			}
		}
		return holder;
	}

	public CharSequence convertText(Context context, String text) {
		CharSequence sp = text;
		// Text without emoji is returned as the same String. Only text with emoji is wrapped and
		// given bottom-aligned spans.
		if (EmojiUtils.containsEmoji(text)) {

			SpannableString smiled = new SpannableString(text);
			EmojiSymbols.addEmojiSpans(smiled, this.emojiSize,
					DynamicDrawableSpan.ALIGN_BOTTOM);

			sp = smiled;
		}
		return sp;
	}
}

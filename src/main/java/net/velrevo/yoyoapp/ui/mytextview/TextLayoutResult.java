package net.velrevo.yoyoapp.ui.mytextview;

import java.util.ArrayList;
import java.util.List;

/** A text laid out by EmojiTextLayout: its lines of tokens and their baselines. */
public class TextLayoutResult {
	public int maxLines;
	public List<Float> baselines = new ArrayList<Float>();
	public List<List<String>> lines = new ArrayList<List<String>>();
}

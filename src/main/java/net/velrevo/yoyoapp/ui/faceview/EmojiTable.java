/*
 * Builds the paged emoji grid shown by the picker. getAllEmojis supplies a fixed, ordered list,
 * and buildEmojiTable cuts it into pages of pageSize entries, putting a delete-key entry in the
 * extra last slot of each page. The result lives in the static emojiTable, which every caller
 * shares. getEmojiTable rebuilds the rows on every call and then returns the same outer array, so
 * a caller holding an earlier reference sees its rows replaced.
 */
package net.velrevo.yoyoapp.ui.faceview;

public class EmojiTable {
	/**
	 * Static cache of pages, indexed [page][slot]. It is allocated on the first build and reused
	 * afterwards.
	 */
	private static Emoji[][] emojiTable;
	/**
	 * Number of emoji slots per page. Each row holds pageSize + 1 entries because slot pageSize is
	 * kept for the delete key.
	 */
	private static int pageSize = 20;

	/**
	 * 获取emoji表情的二维数组，整个表情页是二维数组，里面存放的是每页的表情
	 *
	 * @return Emoji[][] 每一页的表情
	 */
	public static Emoji[][] getEmojiTable() { buildEmojiTable(); return emojiTable; }

	/**
	 * Fills emojiTable from getAllEmojis, creating fresh row arrays and Emoji objects on every
	 * call. Entry k lands on page k / pageSize at slot k % pageSize.
	 */
	public static void buildEmojiTable() {
		Emoji[] emojis = getAllEmojis();
		if(emojiTable == null) {
			// The page count rounds up so that a partial last page still gets a row. For example,
			// 158 entries / 20 = 7.9, which gives 8 rows of 21 slots.
			emojiTable = new Emoji[(int)Math.ceil(emojis.length * 1.0f / pageSize)][pageSize + 1];
		}
		// Starts null but is always set before use, because i = 0 passes the page-start test on
		// the first pass.
		Emoji[] emojiRow = null;
		for(int i = 0; i < emojis.length; i++) {
			// A new row starts at every multiple of pageSize: i = 0, 20, 40, and so on.
			if(i % pageSize == 0) {
				emojiRow = new Emoji[pageSize + 1];
				// Here i is a multiple of pageSize, so the ceil changes nothing and the index is
				// simply i / pageSize; for example, i = 40 gives page 2. The new row replaces
				// whatever row the table held there from an earlier build.
				emojiTable[(int)Math.ceil(i * 1.0f / pageSize)] = emojiRow;
				// 每页最后一格放删除键
				emojiRow[pageSize] = Emoji.fromChar(EmojiSymbols.deleteChar);
			}
			// On the last page, entries 140 to 157 fill slots 0 to 17. Slots 18 and 19 stay null,
			// and slot 20 holds the delete key.
			emojiRow[i % pageSize] = emojis[i];
		}
	}

	/**
	 * Returns a new array on each call, and the order here fixes each emoji's page and slot.
	 * Values above 0xFFFF do not fit in one Java char, so they go through fromCodePoint; the rest
	 * go through fromChar. The 158 entries give 8 pages.
	 */
	private static Emoji[] getAllEmojis() {
		Emoji emojisArray[] = { Emoji.fromCodePoint(0x1F604),
								Emoji.fromCodePoint(0x1F60A),
								Emoji.fromCodePoint(0x1F603),
								Emoji.fromCodePoint(0x1F609),
								Emoji.fromCodePoint(0x1F60D),
								Emoji.fromCodePoint(0x1F618),
								Emoji.fromCodePoint(0x1F61A),
								Emoji.fromCodePoint(0x1F633),
								Emoji.fromCodePoint(0x1F60C),
								Emoji.fromCodePoint(0x1F601),
								Emoji.fromCodePoint(0x1F61C),
								Emoji.fromCodePoint(0x1F61D),
								Emoji.fromCodePoint(0x1F612),
								Emoji.fromCodePoint(0x1F60F),
								Emoji.fromCodePoint(0x1F613),
								Emoji.fromCodePoint(0x1F614),
								Emoji.fromCodePoint(0x1F61E),
								Emoji.fromCodePoint(0x1F616),
								Emoji.fromCodePoint(0x1F625),
								Emoji.fromCodePoint(0x1F630),
								Emoji.fromCodePoint(0x1F628),
								Emoji.fromCodePoint(0x1F623),
								Emoji.fromCodePoint(0x1F622),
								Emoji.fromCodePoint(0x1F62D),
								Emoji.fromCodePoint(0x1F602),
								Emoji.fromCodePoint(0x1F632),
								Emoji.fromCodePoint(0x1F631),
								Emoji.fromCodePoint(0x1F620),
								Emoji.fromCodePoint(0x1F621),
								Emoji.fromCodePoint(0x1F62A),
								Emoji.fromCodePoint(0x1F637),
								Emoji.fromCodePoint(0x1F47F),
								Emoji.fromChar('\u2764'),
								Emoji.fromCodePoint(0x1F494),
								Emoji.fromCodePoint(0x1F4A2),
								Emoji.fromCodePoint(0x1F4A4),
								Emoji.fromCodePoint(0x1F4A6),
								Emoji.fromCodePoint(0x1F4A8),
								Emoji.fromCodePoint(0x1F4A9),
								Emoji.fromCodePoint(0x1F44D),
								Emoji.fromCodePoint(0x1F44E),
								Emoji.fromCodePoint(0x1F44C),
								Emoji.fromCodePoint(0x1F44A),
								Emoji.fromChar('\u270A'),
								Emoji.fromChar('\u270C'),
								Emoji.fromCodePoint(0x1F446),
								Emoji.fromCodePoint(0x1F447),
								Emoji.fromCodePoint(0x1F448),
								Emoji.fromCodePoint(0x1F449),
								Emoji.fromCodePoint(0x1F64F),
								Emoji.fromCodePoint(0x1F44F),
								Emoji.fromCodePoint(0x1F4AA),
								Emoji.fromCodePoint(0x1F463),
								Emoji.fromCodePoint(0x1F466),
								Emoji.fromCodePoint(0x1F467),
								Emoji.fromCodePoint(0x1F469),
								Emoji.fromCodePoint(0x1F468),
								Emoji.fromCodePoint(0x1F444),
								Emoji.fromCodePoint(0x1F440),
								Emoji.fromCodePoint(0x1F442),
								Emoji.fromCodePoint(0x1F443),
								Emoji.fromChar('\u2600'),
								Emoji.fromChar('\u2614'),
								Emoji.fromChar('\u2601'),
								Emoji.fromChar('\u26C4'),
								Emoji.fromCodePoint(0x1F319),
								Emoji.fromChar('\u2B50'),
								Emoji.fromChar('\u26A1'),
								Emoji.fromCodePoint(0x1F42D),
								Emoji.fromCodePoint(0x1F42E),
								Emoji.fromCodePoint(0x1F42F),
								Emoji.fromCodePoint(0x1F435),
								Emoji.fromCodePoint(0x1F414),
								Emoji.fromCodePoint(0x1F437),
								Emoji.fromCodePoint(0x1F436),
								Emoji.fromCodePoint(0x1F431),
								Emoji.fromCodePoint(0x1F438),
								Emoji.fromCodePoint(0x1F428),
								Emoji.fromCodePoint(0x1F41B),
								Emoji.fromCodePoint(0x1F419),
								Emoji.fromCodePoint(0x1F42C),
								Emoji.fromCodePoint(0x1F339),
								Emoji.fromCodePoint(0x1F33B),
								Emoji.fromCodePoint(0x1F334),
								Emoji.fromCodePoint(0x1F341),
								Emoji.fromCodePoint(0x1F343),
								Emoji.fromCodePoint(0x1F47C),
								Emoji.fromCodePoint(0x1F47D),
								Emoji.fromCodePoint(0x1F47B),
								Emoji.fromCodePoint(0x1F385),
								Emoji.fromCodePoint(0x1F384),
								Emoji.fromCodePoint(0x1F381),
								Emoji.fromCodePoint(0x1F514),
								Emoji.fromCodePoint(0x1F389),
								Emoji.fromCodePoint(0x1F388),
								Emoji.fromCodePoint(0x1F4BF),
								Emoji.fromCodePoint(0x1F4F7),
								Emoji.fromCodePoint(0x1F4BB),
								Emoji.fromCodePoint(0x1F4F1),
								Emoji.fromCodePoint(0x1F512),
								Emoji.fromCodePoint(0x1F511),
								Emoji.fromCodePoint(0x1F4B0),
								Emoji.fromCodePoint(0x1F52B),
								Emoji.fromCodePoint(0x1F4A3),
								Emoji.fromCodePoint(0x1F489),
								Emoji.fromCodePoint(0x1F48A),
								Emoji.fromCodePoint(0x1F004),
								Emoji.fromCodePoint(0x1F3B5),
								Emoji.fromCodePoint(0x1F3A4),
								Emoji.fromCodePoint(0x1F3B8),
								Emoji.fromChar('\u26BD'),
								Emoji.fromCodePoint(0x1F3C0),
								Emoji.fromCodePoint(0x1F3BE),
								Emoji.fromCodePoint(0x1F3CA),
								Emoji.fromCodePoint(0x1F3C6),
								Emoji.fromCodePoint(0x1F460),
								Emoji.fromCodePoint(0x1F457),
								Emoji.fromCodePoint(0x1F452),
								Emoji.fromCodePoint(0x1F451),
								Emoji.fromCodePoint(0x1F459),
								Emoji.fromCodePoint(0x1F380),
								Emoji.fromCodePoint(0x1F484),
								Emoji.fromCodePoint(0x1F48D),
								Emoji.fromCodePoint(0x1F48E),
								Emoji.fromChar('\u2615'),
								Emoji.fromCodePoint(0x1F37A),
								Emoji.fromCodePoint(0x1F35A),
								Emoji.fromCodePoint(0x1F35E),
								Emoji.fromCodePoint(0x1F354),
								Emoji.fromCodePoint(0x1F35F),
								Emoji.fromCodePoint(0x1F363),
								Emoji.fromCodePoint(0x1F366),
								Emoji.fromCodePoint(0x1F382),
								Emoji.fromCodePoint(0x1F349),
								Emoji.fromCodePoint(0x1F34A),
								Emoji.fromCodePoint(0x1F34E),
								Emoji.fromCodePoint(0x1F353),
								Emoji.fromCodePoint(0x1F3E0),
								Emoji.fromCodePoint(0x1F3E7),
								Emoji.fromCodePoint(0x1F3E5),
								Emoji.fromChar('\u26EA'),
								Emoji.fromCodePoint(0x1F697),
								Emoji.fromCodePoint(0x1F6B2),
								Emoji.fromCodePoint(0x1F691),
								Emoji.fromCodePoint(0x1F692),
								Emoji.fromCodePoint(0x1F693),
								Emoji.fromChar('\u2708'),
								Emoji.fromChar('\u26F5'),
								Emoji.fromCodePoint(0x1F559),
								Emoji.fromCodePoint(0x1F6BD),
								Emoji.fromCodePoint(0x1F6B9),
								Emoji.fromCodePoint(0x1F6BA),
								Emoji.fromChar('\u26A0'),
								Emoji.fromChar('\u2B55'),
								Emoji.fromChar('\u274C'),
								Emoji.fromChar('\u00A9'),
								Emoji.fromChar('\u00AE'),
								Emoji.fromChar('\u2122') };
		return emojisArray;
	}
}

package net.velrevo.yoyoapp.common.upload;

import java.io.FileInputStream;
import java.io.IOException;

/** A file's type from its first bytes, and the content type sent for a suffix. */
class FileSuffixResolver {

	// jpg, png, gif or amr by the file's header; null when it is none of them
	static String resolveSuffix(String path) throws IOException {
		byte[] head = new byte[6];
		FileInputStream in = new FileInputStream(path);
		int n;
		try {
			n = in.read(head);
		} finally {
			in.close();
		}
		if (n >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
			return "jpg";
		}
		if (n >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
			return "png";
		}
		if (n >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
			return "gif";
		}
		if (n >= 5 && new String(head, 0, 5, "ISO-8859-1").equals("#!AMR")) {
			return "amr";
		}
		return null;
	}

	static String getContentType(String suffix) {
		if (suffix == null) {
			return "application/octet-stream";
		}
		suffix = suffix.toLowerCase();
		if (suffix.equals("jpg") || suffix.equals("jpeg")) {
			return "image/jpeg";
		}
		if (suffix.equals("png") || suffix.equals("gif")) {
			return "image/" + suffix;
		}
		if (suffix.equals("amr")) {
			return "audio/amr";
		}
		return "application/octet-stream";
	}
}

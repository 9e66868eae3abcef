package net.velrevo.yoyoapp.common.upload;

public class UploadBlock {
public byte[] data;
public int size;
/**
 * Starts at zero and only ever grows.
 */
private int attempts;

public 
UploadBlock() {
}

public 
UploadBlock(byte[] data, int size) {
	this.data = data;
	this.size = size;
}

public void incrementAttempts() {
	++attempts;
}

public int getAttempts() {
	return attempts;
}
}

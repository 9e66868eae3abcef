/*
 * One block of file data with its index and a count of send attempts, raised by incrementAttempts.
 */
package net.velrevo.yoyoapp.common.upload;

public class UploadBlock {
public byte[] data;
public int index;
private int attempts;

public 
UploadBlock() {
}

public 
UploadBlock(byte[] data, int index) {
	this.data = data;
	this.index = index;
}

public void incrementAttempts() {
	++attempts;
}

public int getAttempts() {
	return attempts;
}
}

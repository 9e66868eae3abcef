/*
 * Repeating tick: each run sends message 0 to timerHandler and posts itself again after
 * minRecordIntervalMs, until it is removed.
 */
package net.velrevo.yoyoapp.ui;

class VoiceRecorderTickTask implements Runnable {
	final VoiceRecorderView recorder;
	VoiceRecorderTickTask(VoiceRecorderView recorder){
		this.recorder = recorder;
	}
    @Override
    public void run() {
    	recorder.timerHandler.sendEmptyMessage(0);  
    	recorder.timerHandler.postDelayed(this, VoiceRecorderView.minRecordIntervalMs);
    }
};

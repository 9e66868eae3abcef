/*
 * Runnable that shows the VoiceRecorderView's recording dialog when it is run.
 */
package net.velrevo.yoyoapp.ui;

class VoiceRecorderUpdateTask implements Runnable {
	final VoiceRecorderView recorder;
	VoiceRecorderUpdateTask(VoiceRecorderView view){
		this.recorder = view;
	}
	
    @Override
    public void run() {
    	recorder.showRecordingDialog();
    }
};

package net.velrevo.yoyoapp.module;

/**
 * Syncs the server time now and again every refreshInterval while the service runs.
 */
class PollRunnable implements Runnable {

	final YoYoService service;

	PollRunnable(YoYoService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		if (!YoYoService.running) {
			return;
		}
		service.requestServerConfig();
		service.handler.postDelayed(this, service.refreshInterval);
	}
}

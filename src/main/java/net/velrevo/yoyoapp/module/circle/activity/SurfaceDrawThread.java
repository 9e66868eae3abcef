/*
 * Background loop that redraws a SurfaceHolder about once a second with a black background, a
 * white square and a seconds counter. It runs until another thread sets running to false. Because
 * running is volatile, that change is seen, and the current pass still finishes.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

/**
 * 每秒在画布上绘制一次计数
 * 
 */
class SurfaceDrawThread extends Thread {
	final InterestKindActivity2 activity;
	public volatile boolean running;
	private SurfaceHolder holder;

	/** 在构造函数里面传递holder */
	public SurfaceDrawThread(InterestKindActivity2 activity,
			SurfaceHolder holder) {
		super();
		this.activity = activity;
		this.holder = holder;
		this.running = true;
	}

	@Override
	public void run() {
		int count = 0;
		while (running) {
			Canvas canvas = null;

			try {
				// The canvas stays locked through the one-second sleep and is posted in finally,
				// so each frame appears only after the wait. An exception is printed and the loop
				// goes on.
				synchronized (holder) {
					// 1）获取一个canvas画布，你可以理解为一个对象
					canvas = holder.lockCanvas();

					// 2）在canvas画布上画背景画。
					canvas.drawColor(Color.BLACK);

					Paint mPaint = new Paint();
					mPaint.setColor(Color.WHITE);

					// 3）在canvas画布上画方块Rect就是一个矩形
					canvas.drawRect(new Rect(100, 50, 300, 250), mPaint);

					// 4）在canvas画布上画字体
					canvas.drawText("这是第" + (count++) + "秒", 100, 310, mPaint);

					// 设置现在线程休眠1000毫秒
					Thread.sleep(1000);
				}

			}

			catch (Exception e) {
				e.printStackTrace();
			} finally {
				// 当这个线程里面画的部分执行完毕，用finally释放这块画布。
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}

		}
	}
}

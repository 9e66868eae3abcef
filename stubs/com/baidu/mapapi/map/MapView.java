// Plain stand-in for the Baidu map SDK (a map renderer and its services, not available here):
// the map's view. It draws its BaiduMap's markers and info window at their places (Web Mercator around
// the centre at the zoom) on a plain background, and turns a tap into onMapClick or onInfoWindowClick.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector detector;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				onTap(e.getX(), e.getY());
				return true;
			}
		});
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty in this stub, as nothing here renders in the background; the Baidu SDK's MapView
	 * pauses its map drawing in onPause and resumes it in onResume.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	/**
	 * Only clears the markers and info window in this stub, so the map can still be drawn and
	 * tapped afterwards; the SDK's onDestroy releases the map itself.
	 */
	public void onDestroy() {
		map.overlays.clear();
		map.infoWindow = null;
	}

	private double worldSize() {
		return 256 * Math.pow(2, map.zoom) * getResources().getDisplayMetrics().density;
	}

	private static double mercatorX(double lng) {
		return (lng + 180) / 360;
	}

	private static double mercatorY(double lat) {
		double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
		return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
	}

	/** The screen point of a place. */
	PointF toScreen(LatLng p) {
		double w = worldSize();
		return new PointF((float) ((mercatorX(p.longitude) - mercatorX(map.center.longitude)) * w + getWidth() / 2.0),
				(float) ((mercatorY(p.latitude) - mercatorY(map.center.latitude)) * w + getHeight() / 2.0));
	}

	/** The place at a screen point. */
	LatLng fromScreen(float x, float y) {
		double w = worldSize();
		double mx = mercatorX(map.center.longitude) + (x - getWidth() / 2.0) / w;
		double my = mercatorY(map.center.latitude) + (y - getHeight() / 2.0) / w;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
		return new LatLng(lat, mx * 360 - 180);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	private void onTap(float x, float y) {
		InfoWindow window = map.infoWindow;
		if (window != null && window.listener != null) {
			Bitmap b = window.bitmap.getBitmap(getContext());
			if (b != null) {
				PointF p = toScreen(window.position);
				float top = p.y + window.yOffset - b.getHeight();
				if (x >= p.x - b.getWidth() / 2f && x <= p.x + b.getWidth() / 2f && y >= top && y <= top + b.getHeight()) {
					window.listener.onInfoWindowClick();
					return;
				}
			}
		}
		if (map.onMapClickListener != null) {
			map.onMapClickListener.onMapClick(fromScreen(x, y));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay o : map.overlays) {
			if (o instanceof Marker) {
				Marker m = (Marker) o;
				PointF p = toScreen(m.position);
				Bitmap b = m.icon == null ? null : m.icon.getBitmap(getContext());
				if (b != null) {
					canvas.drawBitmap(b, p.x - b.getWidth() / 2f, p.y - b.getHeight(), paint);
				} else {
					paint.setColor(Color.RED);
					canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, paint);
				}
			}
		}
		InfoWindow window = map.infoWindow;
		if (window != null) {
			Bitmap b = window.bitmap.getBitmap(getContext());
			if (b != null) {
				PointF p = toScreen(window.position);
				canvas.drawBitmap(b, p.x - b.getWidth() / 2f, p.y + window.yOffset - b.getHeight(), paint);
			}
		}
	}
}

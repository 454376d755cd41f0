/*
 * Stand-in for the AdMob SDK (an ad service, not available here): a banner view. A load succeeds
 * unless the ad unit id is empty; the banner shows as a solid bar with a word on it. Every
 * listener call is posted to the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

	private final Handler m_main = new Handler(Looper.getMainLooper());

	private final Paint m_text = new Paint(Paint.ANTI_ALIAS_FLAG);

	private String m_adUnitId = "";

	private AdSize m_adSize = AdSize.SMART_BANNER;

	private AdListener m_listener = new AdListener() {};

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0, 90, 160));
		m_text.setColor(Color.WHITE);
		m_text.setTextAlign(Paint.Align.CENTER);
		m_text.setTextSize(20 * getResources().getDisplayMetrics().density);
	}

	public void setAdUnitId(String adUnitId) {
		m_adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		m_adSize = adSize;
	}

	public void setAdListener(AdListener listener) {
		m_listener = listener;
	}

	public void loadAd(AdRequest request) {
		m_main.post(new Runnable() {
			public void run() {
				if (m_adUnitId == null || m_adUnitId.isEmpty())
					m_listener.onAdFailedToLoad(InterstitialAd.ERROR_CODE_INVALID_REQUEST);
				else
					m_listener.onAdLoaded();
			}
		});
	}

	public void pause() {
	}

	public void resume() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (m_adSize.heightDp * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawText("AD", getWidth() / 2f, (getHeight() + m_text.getTextSize() * 0.7f) / 2f, m_text);
	}
}

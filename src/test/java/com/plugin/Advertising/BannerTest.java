package com.plugin.Advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.epicjump.PTPlayer;
import com.game.epicjump.RunningApp;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 13 and 14: PTPlayer's bottom banner, and the banner calls by tag. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	@Test
	public void bottomBannerIsShownAfterConnecting() throws Exception {
		PTPlayer player = RunningApp.launch();
		RunningApp.waitFor("bottom banner shown", () -> Advertising.getInstance().isShowBanner("BOTTOM"));

		ViewGroup content = player.findViewById(android.R.id.content);
		// The banner is taken to be the content view's last child, so it must be added after the
		// game's own views.
		View banner = content.getChildAt(content.getChildCount() - 1);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void bannerShowsOnlyOnceFetchedAndHides() throws Exception {
		PTPlayer player = RunningApp.launch();
		Advertising ads = Advertising.getInstance();
		ViewGroup content = player.findViewById(android.R.id.content);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		// Configuring the TOP banner adds its AdView to content, which makes it the last child
		// fetched next.
		assertTrue(ads.ConfigurateBanner(content, params, Advertising.ADMOBILE, null, "TOP"));
		View banner = content.getChildAt(content.getChildCount() - 1);
		ads.ShowBanner("TOP");
		// The load result is still only posted, so showing before the looper runs must not mark
		// the banner shown.
		assertFalse(ads.isShowBanner("TOP"));

		RunningApp.waitFor("banner fetched", () -> ads.isAvailableBanner("TOP"));
		ads.ShowBanner("TOP");
		assertTrue(ads.isShowBanner("TOP"));
		assertEquals(View.VISIBLE, banner.getVisibility());

		ads.HideBanner("TOP");
		assertFalse(ads.isShowBanner("TOP"));
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}
}

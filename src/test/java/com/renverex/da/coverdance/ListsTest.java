/*
 * Runs the tab host against a feed built from a 60-video catalogue. It checks each list's rows,
 * taps, thumbnails and failure handling. Every list is reached through tab_host, so TabHostShadows
 * starts it.
 */
package com.renverex.da.coverdance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	/** 60 videos that match both "커버댄스" and "coverdance": v00 (60 s, no thumbnail), then v01 to v59 (60 s + n, v05 none). */
	private static Path catalogue() throws IOException {
		StringBuilder lines = new StringBuilder();
		for (int n = 0; n < 60; n++)
			lines.append(String.format("v%02d\t%s\t%s\t%d\t%d\n", n, title(n), n == 5 ? "" : 60 + n, 1000 + n, n == 0 ? 0 : 4));
		Path file = Files.createTempFile("catalogue", ".tsv");
		file.toFile().deleteOnExit();
		return Files.write(file, lines.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String title(int n) {
		return String.format("커버댄스 coverdance %02d", n);
	}

	@Rule
	public Feed feed = new Feed(catalogue());

	public ListsTest() throws IOException {
	}

	private static ListActivity listOn(int tab) throws InterruptedException {
		tab_host host = Robolectric.buildActivity(tab_host.class).setup().get();
		host.getTabHost().setCurrentTab(tab);
		ListActivity list = (ListActivity) host.getLocalActivityManager().getCurrentActivity();
		// Up to 400 waits of 25 ms, about 10 s, for the list's feed load to set an adapter.
		for (int i = 0; i < 400 && list.getListAdapter() == null; i++) idle();
		return list;
	}

	private static View row(ListActivity list, int position) {
		return list.getListAdapter().getView(position, null, list.getListView());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(25);
	}

	@Test
	public void listsShowTheirFeedPagesAsRowsWithThumbnails() throws Exception {
		list01 korea = (list01) listOn(0);
		assertFalse(korea.mProgressDialog.isShowing());
		// The feed has 60 matches, but the first tab shows 50 of them, while the second tab shows
		// all 60 in catalogue order.
		assertEquals(50, korea.getListAdapter().getCount());

		list02 global = (list02) listOn(1);
		assertFalse(global.mProgressDialog.isShowing());
		assertEquals(60, global.getListAdapter().getCount());
		for (int n = 0; n < 60; n++)
			assertEquals(title(n), text(row(global, n), R.id.label));
		View row = row(global, 1);
		assertEquals("조회수 : 1001건", text(row, R.id.newslabel));
		ImageView thumbnail = row.findViewById(R.id.icon);
		for (int i = 0; i < 200 && thumbnail.getDrawable() == null; i++) idle();
		// 120 is the width of every placeholder image the feed replacement serves.
		assertEquals(120, thumbnail.getDrawable().getIntrinsicWidth());

		BitmapDrawable noImages = (BitmapDrawable) RuntimeEnvironment.getApplication().getResources().getDrawable(R.drawable.noimages);
		// v00 names no thumbnail, so its row falls back to the noimages drawable, compared by
		// bitmap identity.
		assertSame(noImages.getBitmap(), ((BitmapDrawable) ((ImageView) row(global, 0).findViewById(R.id.icon)).getDrawable()).getBitmap());
	}

	@Test
	public void tappingARowPlaysItsLinkInTheYouTubeApp() throws Exception {
		ListActivity list = listOn(1);
		// Clicking position 3 plays v03, the fourth catalogue entry.
		list.getListView().performItemClick(row(list, 3), 3, 0);
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://www.youtube.com/watch?v=v03", play.getDataString());
		assertEquals("com.google.android.youtube", play.getPackage());
	}

	@Test
	public void rowsWordTheDurationAt60SecondsAndKeepEachEntrysFirstThumbnail() throws Exception {
		ListActivity list = listOn(0);
		// At exactly 60 s the text stays in seconds. 61 s becomes 1분 1초, and v05's empty duration
		// shows as 0초.
		assertEquals("영상시간 : 60초", text(row(list, 0), R.id.timelabel));
		assertEquals("영상시간 : 1분 1초", text(row(list, 1), R.id.timelabel));
		assertEquals("영상시간 : 0초", text(row(list, 5), R.id.timelabel));
		for (int n = 1; n <= 3; n++)
			assertEquals(String.format("http://i.ytimg.com/vi/v%02d/0.jpg", n), row(list, n).findViewById(R.id.icon).getTag());
	}

	@Test
	public void aFailedLoadClosesTheDialogAndSaysSo() throws Exception {
		// Binding port 0 and then closing the socket leaves a free loopback port with nothing
		// listening. Pointing the proxy at it makes the feed request fail.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		list04 psy = (list04) listOn(3);
		assertFalse(psy.mProgressDialog.isShowing());
		assertEquals(0, psy.getListAdapter().getCount());
		assertEquals("목록을 불러오지 못했습니다.", ShadowToast.getTextOfLatestToast());
	}
}

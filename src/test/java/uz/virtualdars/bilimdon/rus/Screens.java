/*
 * Test helpers that start a screen with the extras LessonsActivity sends, then read its views and
 * tap its frame or its grid cells. After each tap they let the main looper run, so posted work is
 * done before the next read. The grid helpers work only on the children currently on screen, and
 * they take a cell's place among those children as its adapter position.
 */
package uz.virtualdars.bilimdon.rus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts the screens as LessonsActivity does and taps them as a user would. */
final class Screens {
	private Screens() {
	}

	static <T extends Activity> T start(Class<T> screen, int lesson, int part, String type) {
		Intent intent = new Intent().putExtra("Lesson", lesson).putExtra("Part", part).putExtra("Type", type);
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// A phone is in touch mode after any tap; Robolectric's window starts outside it.
		activity.getWindow().getDecorView().getViewRootImpl().touchModeChanged(true);
		idle();
		return activity;
	}

	/** Lets MediaPlayer open this asset alone, known by where it starts in the packed assets. */
	static void knowSound(Activity activity, String asset) throws Exception {
		DataSource.setFileDescriptorTransform((fd, offset) -> Long.toString(offset));
		long start = activity.getAssets().openFd(asset).getStartOffset();
		// MediaInfo(300, 0) gives the sound a 300 ms duration and no preparation delay, so it can
		// start at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Long.toString(start)),
				new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static void tapScreen(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static List<String> cells(GridView grid) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++)
			texts.add(((TextView) grid.getChildAt(i)).getText().toString());
		return texts;
	}

	static void tapCell(GridView grid, String text) {
		int position = cells(grid).indexOf(text);
		// If the word is missing, the test fails and the message lists the cells that are actually
		// shown.
		if (position < 0)
			throw new AssertionError(text + " is not among " + cells(grid));
		// The child index is used as the adapter position, which matches only while the grid shows
		// its first item at the top.
		grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
		idle();
	}
}

/*
 * Starts Lesson1Activity on lesson 0, part 0 and checks that it labels itself 1-based, lists
 * lesson 1's seven word pairs (the Russian word, its transliteration and the Uzbek) and plays a
 * word's sound when its cell is tapped.
 */
package uz.virtualdars.bilimdon.rus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Lesson1ActivityTest {
	@Test
	public void showsThePairsAndPlaysTheTappedWord() throws Exception {
		Lesson1Activity activity = Screens.start(Lesson1Activity.class, 0, 0, "");
		GridView grid = (GridView) activity.findViewById(R.id.gvEngWords);

		assertEquals("1 - Dars,", Screens.text(activity, R.id.tviLesson));
		assertEquals("1 - Bo'lim,", Screens.text(activity, R.id.tviPart));
		assertEquals(7, grid.getCount());
		assertEquals(" - Спасибо (spasibo)\n - Rahmat\n", grid.getItemAtPosition(1));

		// ShadowMediaPlayer needs media info for a data source before it can play it, so the
		// tapped word's asset is registered first.
		Screens.knowSound(activity, "spasibo.mp3");
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mediaPlayer).getState());
	}
}

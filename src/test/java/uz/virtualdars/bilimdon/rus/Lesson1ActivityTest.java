package uz.virtualdars.bilimdon.rus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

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

		// The player knows only spasibo.mp3, found by where it starts in the packed assets.
		DataSource.setFileDescriptorTransform((fd, offset) -> Long.toString(offset));
		long start = activity.getAssets().openFd("spasibo.mp3").getStartOffset();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Long.toString(start)),
				new ShadowMediaPlayer.MediaInfo(300, 0));

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mediaPlayer).getState());
	}
}

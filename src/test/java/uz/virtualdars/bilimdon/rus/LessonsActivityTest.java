/*
 * Starts the lesson list with the real assets and checks that it has one row for each lesson and
 * exercise, and that a tap sends the right screen and extras.
 */
package uz.virtualdars.bilimdon.rus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LessonsActivityTest {
	@Test
	public void listsEachLessonsExercisesAndStartsTheTappedOne() {
		LessonsActivity activity = Robolectric.setupActivity(LessonsActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.lvLessons);
		String[] exercises = activity.getResources().getStringArray(R.array.exercises);

		assertEquals(10, list.getCount());
		assertEquals("1 - Dars, " + exercises[0], list.getItemAtPosition(0));
		assertEquals("2 - Dars, " + exercises[4], list.getItemAtPosition(9));

		// There are two lessons times five exercises, giving 10 rows. For row 8, 8 % 5 = 3 picks
		// MainActivity and part 3, and 8 / 5 = 1 picks the second lesson, whose number 2 is sent
		// 0-based as 1.
		list.performItemClick(null, 8, 8);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("Lesson", -1));
		assertEquals(3, started.getIntExtra("Part", -1));
		assertEquals(activity.getString(R.string.constructFullSentence), started.getStringExtra("Type"));
	}
}

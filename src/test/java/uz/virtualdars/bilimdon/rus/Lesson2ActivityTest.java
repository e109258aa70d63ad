/*
 * Drives Lesson2Activity on lesson 0, part 1, a multiple-choice quiz that shows a Russian word and
 * offers Uzbek answers in a grid. The test looks each right answer up by the question on screen
 * rather than by position, so it holds whatever order the questions come in. One test grades a
 * right tap and then a wrong one, with the step to the next question between them. The other
 * checks that three rounds in a row each ask every one of the seven words once.
 */
package uz.virtualdars.bilimdon.rus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Lesson2ActivityTest {
	// Lesson 1's words as the screen shows them, with their right answers.
	static final Map<String, String> UZBEK = Map.of("Здравствуйте, Привет", "Salom", "Спасибо", "Rahmat",
			"Да", "Ha", "Нет", "Yo'q", "Мама", "Ona", "Папа", "Ota", "Хорошо", "Yaxshi");

	@Test
	public void gradesARightAndAWrongChoice() {
		Lesson2Activity activity = Screens.start(Lesson2Activity.class, 0, 1, "");
		GridView grid = (GridView) activity.findViewById(R.id.grdAnswers);
		TextView answer = (TextView) activity.findViewById(R.id.tvAnswer);

		String right = UZBEK.get(Screens.text(activity, R.id.tvQuestion));
		assertEquals(6, Screens.cells(grid).size());
		Screens.tapCell(grid, right);
		assertEquals(right, answer.getText().toString());
		assertEquals(Color.parseColor("#006400"), answer.getCurrentTextColor());
		assertEquals("1", Screens.text(activity, R.id.tvRightAnswersCount));
		assertFalse(Screens.shown(activity, R.id.tvRightAnswer));
		assertTrue(Screens.shown(activity, R.id.imgResult));

		String first = Screens.text(activity, R.id.tvQuestion);
		// A tap on the screen's frame after a graded answer moves on to the next question.
		Screens.tapScreen(activity, R.id.frmLesson2);
		assertNotEquals(first, Screens.text(activity, R.id.tvQuestion));
		assertEquals("2", Screens.text(activity, R.id.tvCurrentQuestNo));

		right = UZBEK.get(Screens.text(activity, R.id.tvQuestion));
		// Takes the first cell unless it holds the right answer, and the second cell if it does;
		// the six cells asserted above make sure a second cell exists.
		String wrong = Screens.cells(grid).get(Screens.cells(grid).get(0).equals(right) ? 1 : 0);
		Screens.tapCell(grid, wrong);
		assertEquals(Color.RED, answer.getCurrentTextColor());
		assertEquals(right, Screens.text(activity, R.id.tvRightAnswer));
		assertTrue(Screens.shown(activity, R.id.tvRightAnswer));
		assertEquals("1", Screens.text(activity, R.id.tvRightAnswersCount));
		assertEquals("1", Screens.text(activity, R.id.tvWrongAnswersCount));
	}

	@Test
	public void everyRoundAsksEachWordOnce() {
		Lesson2Activity activity = Screens.start(Lesson2Activity.class, 0, 1, "");
		GridView grid = (GridView) activity.findViewById(R.id.grdAnswers);
		for (int round = 1; round <= 3; round++) {
			Set<String> asked = new HashSet<String>();
			for (int i = 0; i < UZBEK.size(); i++) {
				asked.add(Screens.text(activity, R.id.tvQuestion));
				// The first cell is tapped whether it is right or wrong, because the test only
				// needs each question graded before it moves on.
				Screens.tapCell(grid, Screens.cells(grid).get(0));
				Screens.tapScreen(activity, R.id.frmLesson2);
			}
			assertEquals("round " + round, UZBEK.keySet(), asked);
		}
	}
}

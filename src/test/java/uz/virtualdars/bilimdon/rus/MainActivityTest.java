/*
 * Drives MainActivity with the 0-based lesson and part that LessonsActivity would send, and with
 * the exercise's name as Type. In part 3 the user taps Russian words in the grid to build the
 * translation of the Uzbek sentence shown, and btnRemoveLast takes back the last word. In part 4
 * the sentence comes with one word blanked as "___", and a tap fills the gap. The maps hold lesson
 * 1's sentences, and the tests look answers up by the question shown, so they do not depend on the
 * order the questions come in.
 */
package uz.virtualdars.bilimdon.rus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	// Lesson 1's sentences in file order, with their right answers.
	static final List<String> QUESTIONS = List.of("Bu mening onam.", "Bu mening otam.", "Salom, qalaysiz?");
	static final Map<String, String> RUSSIAN = Map.of("Bu mening onam.", "это моя мама",
			"Bu mening otam.", "это мой папа", "Salom, qalaysiz?", "привет как дела");

	private static MainActivity start(int lesson, int part) {
		// Type is the exercise name at index part of R.array.exercises, the same string
		// LessonsActivity sends.
		String type = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.exercises)[part];
		return Screens.start(MainActivity.class, lesson, part, type);
	}

	/** The right answer as the screen shows it once graded: capitalised, with the question's mark. */
	private static String shown(String question) {
		String answer = RUSSIAN.get(question);
		// For example, "это моя мама" for "Bu mening onam." becomes "Это моя мама.".
		return answer.substring(0, 1).toUpperCase() + answer.substring(1) + question.substring(question.length() - 1);
	}

	@Test
	public void buildsASentenceRightThenWrong() throws Exception {
		MainActivity activity = start(0, 3);
		GridView grid = (GridView) activity.findViewById(R.id.grdAnswers);
		String question = Screens.text(activity, R.id.tvQuestion);

		// Sounds are named by lesson and by the sentence's 1-based place in the list; for example,
		// "Bu mening otam." at index 1 needs "01_2.mp3".
		Screens.knowSound(activity, "01_" + (QUESTIONS.indexOf(question) + 1) + ".mp3");

		for (String word : RUSSIAN.get(question).split(" "))
			Screens.tapCell(grid, word);
		assertEquals(shown(question), Screens.text(activity, R.id.tvAnswer));
		assertEquals("1", Screens.text(activity, R.id.tvRightAnswersCount));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mediaPlayer).getState());
		assertTrue(Screens.shown(activity, R.id.imgImage));
		assertFalse(Screens.shown(activity, R.id.tvRightAnswer));

		Screens.tapScreen(activity, R.id.frmMain);
		question = Screens.text(activity, R.id.tvQuestion);
		assertEquals("2", Screens.text(activity, R.id.tvCurrentQuestNo));
		String word = Screens.cells(grid).get(0);
		// Every lesson 1 answer has three words, so three taps of one word complete a wrong answer
		// and get it graded.
		for (int i = 0; i < 3; i++)
			Screens.tapCell(grid, word);
		assertEquals(shown(question), Screens.text(activity, R.id.tvRightAnswer));
		assertTrue(Screens.shown(activity, R.id.tvRightAnswer));
		assertTrue(Screens.shown(activity, R.id.imgImage));
		assertEquals("1", Screens.text(activity, R.id.tvWrongAnswersCount));
	}

	@Test
	public void removesTheLastWordAndDisablesRemoveOnAnEmptyAnswer() {
		MainActivity activity = start(0, 3);
		GridView grid = (GridView) activity.findViewById(R.id.grdAnswers);
		String[] words = RUSSIAN.get(Screens.text(activity, R.id.tvQuestion)).split(" ");

		assertFalse(activity.btnRemoveLast.isEnabled());
		Screens.tapCell(grid, words[0]);
		Screens.tapCell(grid, words[1]);
		assertTrue(activity.btnRemoveLast.isEnabled());
		// Each press removes one word from the end, and emptying the answer disables the button
		// again.
		activity.btnRemoveLast.performClick();
		assertEquals(words[0], Screens.text(activity, R.id.tvAnswer));
		activity.btnRemoveLast.performClick();
		assertEquals("", Screens.text(activity, R.id.tvAnswer));
		assertFalse(activity.btnRemoveLast.isEnabled());
	}

	@Test
	public void removesOnlyTheLastCopyOfARepeatedWord() {
		MainActivity activity = start(1, 3);
		GridView grid = (GridView) activity.findViewById(R.id.grdAnswers);
		// Lesson 2's four-word sentence; the others are answered wrong to reach it.
		while (!Screens.text(activity, R.id.tvQuestion).equals("Mening akam bor.")) {
			// Taps the first cell until the result image appears, which means the answer has been
			// graded, then taps the frame to move on.
			while (!Screens.shown(activity, R.id.imgResult))
				Screens.tapCell(grid, Screens.cells(grid).get(0));
			Screens.tapScreen(activity, R.id.frmMain);
		}
		Screens.tapCell(grid, "у");
		Screens.tapCell(grid, "меня");
		// "меня" is tapped twice, so the answer holds it twice; one press of btnRemoveLast must
		// leave the first copy in place.
		Screens.tapCell(grid, "меня");
		activity.btnRemoveLast.performClick();
		assertEquals("у меня", Screens.text(activity, R.id.tvAnswer));
	}

	@Test
	public void aRecycledCellShowsTheWordOfItsNewPlace() {
		MainActivity activity = start(0, 3);
		GridView grid = (GridView) activity.findViewById(R.id.grdAnswers);
		List<String> words = Screens.cells(grid);

		// Scrolling hands the grid's adapter a cell made for another place.
		View cell = grid.getAdapter().getView(0, null, grid);
		// Passing the first cell as convertView for position 1 checks that getView rewrites the
		// text instead of keeping the word from position 0.
		cell = grid.getAdapter().getView(1, cell, grid);
		assertEquals(words.get(1), ((TextView) cell).getText().toString());
	}

	@Test
	public void fillsTheGapWithTheMissingWord() {
		MainActivity activity = start(0, 4);
		GridView grid = (GridView) activity.findViewById(R.id.grdAnswers);
		String question = Screens.text(activity, R.id.tvQuestion);
		String[] right = RUSSIAN.get(question).split(" ");
		String[] partial = Screens.text(activity, R.id.tvAnswer).split(" ");

		assertEquals(right.length, partial.length);
		// The gap's place is read from the screen, and every other word must match the right
		// answer in order.
		int gap = List.of(partial).indexOf("___");
		for (int i = 0; i < right.length; i++)
			assertEquals(i == gap ? "___" : right[i], partial[i]);
		Screens.tapCell(grid, right[gap]);
		assertEquals(shown(question), Screens.text(activity, R.id.tvAnswer));
		assertEquals("1", Screens.text(activity, R.id.tvRightAnswersCount));
	}
}

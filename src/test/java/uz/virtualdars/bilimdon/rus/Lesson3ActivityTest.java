/*
 * Drives Lesson3Activity on lesson 0, part 2, where an Uzbek word is shown and its Russian is
 * typed or spoken. The helper answer fills the field and presses Check, which is how each test
 * grades an answer; tapping the frame then moves on. The tests show that the questions come in a
 * fixed order (Salom, Rahmat, then the one answered by "Да") and that the list wraps around after
 * the seventh. They also show that speech input fills the field with the recognizer's first
 * result.
 */
package uz.virtualdars.bilimdon.rus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Lesson3ActivityTest {
	private static void answer(Lesson3Activity activity, String text) {
		((EditText) activity.findViewById(R.id.edAnswer)).setText(text);
		activity.findViewById(R.id.btnCheckAnswer).performClick();
	}

	@Test
	public void gradesTypedAnswersAndEnablesCheckOnlyWithText() {
		Lesson3Activity activity = Screens.start(Lesson3Activity.class, 0, 2, "");
		EditText field = (EditText) activity.findViewById(R.id.edAnswer);

		assertEquals("Salom", Screens.text(activity, R.id.tvQuestion));
		// Check stays disabled while the field is empty and is enabled as soon as the field holds
		// one character.
		assertFalse(activity.findViewById(R.id.btnCheckAnswer).isEnabled());
		field.setText("П");
		assertTrue(activity.findViewById(R.id.btnCheckAnswer).isEnabled());
		field.setText("");
		assertFalse(activity.findViewById(R.id.btnCheckAnswer).isEnabled());

		// "Здравствуйте, Привет": either alternative is right.
		answer(activity, "Привет");
		assertEquals(Color.parseColor("#006400"), field.getCurrentTextColor());
		assertEquals("1", Screens.text(activity, R.id.tvRightAnswersCount));
		// Once graded, the field is disabled, so the judged answer can no longer be edited.
		assertFalse(field.isEnabled());

		Screens.tapScreen(activity, R.id.frmLesson3);
		assertEquals("Rahmat", Screens.text(activity, R.id.tvQuestion));
		// A lowercase answer with a trailing space is still graded right for "Спасибо".
		answer(activity, "спасибо ");
		assertEquals("2", Screens.text(activity, R.id.tvRightAnswersCount));

		Screens.tapScreen(activity, R.id.frmLesson3);
		// The third question wants "Да"; a wrong answer turns the field red and shows the right
		// one.
		answer(activity, "Нет");
		assertEquals(Color.RED, field.getCurrentTextColor());
		assertEquals("Да", Screens.text(activity, R.id.tvRightAnswer));
		assertTrue(Screens.shown(activity, R.id.tvRightAnswer));
		assertEquals("1", Screens.text(activity, R.id.tvWrongAnswersCount));
	}

	@Test
	public void afterTheLastQuestionStartsAgainFromTheFirst() {
		Lesson3Activity activity = Screens.start(Lesson3Activity.class, 0, 2, "");
		// Seven wrong answers, one for each word of lesson 1, take the screen past the last
		// question.
		for (int i = 0; i < 7; i++) {
			answer(activity, "?");
			Screens.tapScreen(activity, R.id.frmLesson3);
		}
		assertEquals("Salom", Screens.text(activity, R.id.tvQuestion));
		assertEquals("1", Screens.text(activity, R.id.tvCurrentQuestNo));
		answer(activity, "Привет");
		assertEquals("1", Screens.text(activity, R.id.tvRightAnswersCount));
		Screens.tapScreen(activity, R.id.frmLesson3);
		assertEquals("Rahmat", Screens.text(activity, R.id.tvQuestion));
		assertEquals("2", Screens.text(activity, R.id.tvCurrentQuestNo));
	}

	@Test
	public void saysTheAnswerThroughTheSpeechRecognizer() {
		Lesson3Activity activity = Screens.start(Lesson3Activity.class, 0, 2, "");
		// When nothing on the device can handle speech recognition, pressing the button shows this
		// toast.
		activity.findViewById(R.id.btnSpell).performClick();
		assertEquals("Afsuski tovush aniqlashni ilojisi yo'q.", ShadowToast.getTextOfLatestToast());

		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "speech.recognizer";
		recognizer.activityInfo.name = "Recognize";
		Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		// Registering a resolver for ACTION_RECOGNIZE_SPEECH makes the package manager report a
		// recognizer, so the next press starts it for a result.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(speech, recognizer);
		activity.findViewById(R.id.btnSpell).performClick();
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.getAction());

		// A RESULT_NO_MATCH reply is reported with an error toast.
		shadowOf(activity).receiveResult(started, RecognizerIntent.RESULT_NO_MATCH, null);
		assertEquals("Xato: Tovuch aniqlanmadi", ShadowToast.getTextOfLatestToast());
		Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("Привет", "При вет")));
		// Of several recognized alternatives, the first one is put into the field.
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
		assertEquals("Привет", Screens.text(activity, R.id.edAnswer));
	}
}

package uz.virtualdars.bilimdon.rus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LessonsActivity extends Activity {
	ListView lvLessons;
	String[] exercises;
	// 1-based numbers of the lessons that ship in assets, in order.
	ArrayList<Integer> lessons = new ArrayList<Integer>();
	// The screen of each exercise, in the order of R.array.exercises.
	final Class<?>[] EXERCISE_ACTIVITIES = { Lesson1Activity.class, Lesson2Activity.class,
			Lesson3Activity.class, MainActivity.class, MainActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lessons);

		exercises = getResources().getStringArray(R.array.exercises);
		try {
			// Every lesson has its word list "UzbRus_NN_dic_lang1.txt", so a new lesson needs no code.
			for (String file : getAssets().list("")) {
				if (file.matches("UzbRus_\\d+_dic_lang1\\.txt"))
					lessons.add(Integer.parseInt(file.split("_")[1]));
			}
		} catch (IOException e) {
		}
		Collections.sort(lessons);

		List<String> items = new ArrayList<String>();
		for (int lesson : lessons) {
			for (String exercise : exercises)
				items.add(Integer.toString(lesson) + " - Dars, " + exercise);
		}
		lvLessons = (ListView) findViewById(R.id.lvLessons);
		lvLessons.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		lvLessons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The screens take 0-based extras; "Type" tells MainActivity which exercise it runs.
				int part = position % exercises.length;
				Intent intent = new Intent(LessonsActivity.this, EXERCISE_ACTIVITIES[part]);
				intent.putExtra("Lesson", lessons.get(position / exercises.length) - 1);
				intent.putExtra("Part", part);
				intent.putExtra("Type", exercises[part]);
				startActivity(intent);
			}
		});
	}
}

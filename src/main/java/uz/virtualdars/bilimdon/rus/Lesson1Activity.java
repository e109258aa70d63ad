/*
 * Shows one lesson's word pairs in a grid and plays a spoken recording when a cell is tapped.
 * onCreate turns the zero-based "Lesson" and "Part" extras into one-based numbers, and
 * loadDicFromDisk uses the lesson number to read two text assets. Line i of the first asset is
 * paired with line i of the second to make one grid cell. A tap takes the text between the first
 * "(" and the first ")" in the cell and plays the asset of that name plus ".mp3".
 */
package uz.virtualdars.bilimdon.rus;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Lesson1Activity extends Activity implements MediaPlayer.OnCompletionListener {
	RelativeLayout frmLesson1;
	GridView gvEngWords, gvUzbWords;
	ArrayAdapter<String> adapterMixedWords, adapterUzb;
	TextView tviLesson, tviPart;

	String engWords = "";
	String uzbWords = "";
	int lessonNum = 0;
	int partNum = 0;

	MediaPlayer mediaPlayer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_lesson1);

		tviLesson = (TextView) findViewById(R.id.tviLesson);
		tviPart = (TextView) findViewById(R.id.tviPart);

		Serializable lessonExtra = getIntent().getSerializableExtra("Lesson");
		if (lessonExtra != null) {
			// The extra is zero-based; the increment must happen before loadDicFromDisk, which
			// builds asset names from lessonNum.
			lessonNum = Integer.parseInt(lessonExtra.toString());
			lessonNum++;
			tviLesson.setText(Integer.toString(lessonNum) + " - Dars,");
		}

		Serializable partExtra = getIntent().getSerializableExtra("Part");
		if (partExtra != null) {
			partNum = Integer.parseInt(partExtra.toString());
			partNum++;
			tviPart.setText(Integer.toString(partNum) + " - Bo'lim,");
		}

		loadDicFromDisk();

		List<String> lstEngWords = new ArrayList<String>();
		List<String> lstUzbWords = new ArrayList<String>();

		// Both lists come from splitting on "\n", so the second asset needs at least as many lines
		// as the first for the pairing loop below.
		Collections.addAll(lstEngWords, engWords.split("\n"));
		Collections.addAll(lstUzbWords, uzbWords.split("\n"));

		List<String> lstMixedWords = new ArrayList<String>();

		for (int i = 0; i < lstEngWords.size(); i++) {
			String mixedWord = " - " + lstEngWords.get(i) + "\n"
					+ " - " + lstUzbWords.get(i) + "\n";
			lstMixedWords.add(mixedWord);
		}

		gvEngWords = (GridView) findViewById(R.id.gvEngWords);

		adapterMixedWords = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, lstMixedWords);
		gvEngWords.setAdapter(adapterMixedWords);

		gvEngWords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) 
			{
				String currentSelectedAnswer = (String) gvEngWords.getItemAtPosition(position);

				if (currentSelectedAnswer != null) {

					// The audio file name is the text between the parentheses
					int wordsStartPosition = currentSelectedAnswer.indexOf("(");
					int wordsStopPosition  = currentSelectedAnswer.indexOf(")");

					// Both parentheses must be present and in order, so a cell such as " - word
					// (abc)" yields "abc" and plays "abc.mp3".
					if (wordsStartPosition >= 0 && wordsStopPosition > wordsStartPosition) {
						String engWordToSpeech = currentSelectedAnswer.substring(wordsStartPosition + 1, wordsStopPosition);

						PlayFile(engWordToSpeech);
					}

				}

			}
		});

	}

	private void PlayFile(String file) {
		try {
			AssetFileDescriptor descriptor = getAssets().openFd(
					file + ".mp3");
			// A compressed asset cannot be opened this way, so the player reads the byte range of
			// the asset inside the package file.
			long start = descriptor.getStartOffset();
			long end = descriptor.getLength();

			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), start,
					end);
			descriptor.close();
			mediaPlayer.prepare();
			mediaPlayer.start();
			// Each tap makes a new player, and the completion callback releases it once playback
			// ends.
			mediaPlayer.setOnCompletionListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}

	/**
	 * On any IOException the result is the empty string, which later splits into a single empty
	 * line.
	 */
	public String LoadData(String inFile) {
		String tContents = "";

		try {
			InputStream stream = getAssets().open(inFile);

			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			tContents = new String(buffer);
		} catch (IOException e) {
		}

		return tContents;

	}

	public void loadDicFromDisk()
	{
		String currentLesson;

		// Pads to two digits: lesson 1 reads "UzbRus_01_dic_lang1.txt" and lesson 12 reads
		// "UzbRus_12_dic_lang1.txt". With no Lesson extra, lessonNum stays 0 and "00" is used.
		if (lessonNum <= 9) {
			currentLesson = "0" + Integer.toString(lessonNum);
		} else {
			currentLesson = Integer.toString(lessonNum);
		}
		engWords = LoadData("UzbRus_" + currentLesson + "_dic_lang1.txt");
		uzbWords = LoadData("UzbRus_" + currentLesson + "_dic_lang2.txt");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}

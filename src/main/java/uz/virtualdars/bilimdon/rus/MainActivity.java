/*
 * Runs a translation drill for one lesson. It reads the lesson's word tables and index lists from
 * assets and builds three aligned lists: questions, shuffled word choices, and right answers. It
 * then asks the questions in a shuffled order. The learner taps words in a grid to build the
 * answer, either the whole sentence or the one blanked word of it. Once enough words are placed,
 * the answer is judged and scored, and an asset picture is shown, with a sound added when the
 * answer is right. A screen tap then reshuffles the choices and moves on. The question text, the
 * right answer and the grid adapter all read the shared index currentQuestionIndexRandomized.
 */
package uz.virtualdars.bilimdon.rus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class MainActivity extends Activity implements MediaPlayer.OnCompletionListener {
	GridView gridView;
	ArrayAdapter<String> adapter;
	
	TextView tvQuestion, tvAnswer, tviLesson, tviPart, tvTouchScreen, tvRightAnswer, tvRightAnswer_, tvCurrentQuestNo, tvRightAnswersCount, 
			tvWrongAnswersCount, tvPleaseTranslate;
	ImageView imgResult, imgImage;
	/**
	 * Raw text of the five lesson assets. The word files hold whitespace-separated words. The
	 * index files hold one whitespace-separated token per item, each a '#'-joined list of word
	 * positions.
	 */
	String qWords = "", aWords = "", qByIndicies = "", aByIndicies = "", raByIndicies = "";
	/**
	 * currentQuestionIndex is the cursor into randomQuestionsNumbers, and
	 * currentQuestionIndexRandomized is the question it points at. ball is a score that rises on
	 * each right answer and falls on a wrong one, but never below zero.
	 */
	int currentQuestionIndex = 0, shownQuestionIndex = 0, currRealQuestionIndex = 0, currentQuestionIndexRandomized = 0, ball = 0, rightAnswersCount = 0, wrongAnswersCount = 0;
	String currentSelectedAnswer = "";
	/**
	 * One shuffled list of choice words per question, kept at the same index as questions and
	 * rightAnswers.
	 */
	ArrayList<ArrayList<String>> alAnswers = new ArrayList<ArrayList<String>>();
	Locale localEn = new Locale("en");
	/**
	 * Replaced by each PlayFile call; the player it held releases itself in onCompletion.
	 */
	MediaPlayer mediaPlayer = null;
	RelativeLayout frmMain;
	ImageButton btnRemoveLast;
	/**
	 * A shuffled permutation of 0..questions.size()-1 giving the order the questions are asked in.
	 */
	ArrayList<Integer> randomQuestionsNumbers = new ArrayList<Integer>();
	ArrayList<String> questions, rightAnswers;
	int lessonNum = 0, partNum = 0;
	/**
	 * True builds the whole sentence from taps; false fills one blank in an otherwise given
	 * answer. It stays true when no Type extra is passed.
	 */
	boolean fullSentence = true;
	/**
	 * Shuffled numbers 1 to MAX_WRONG_IMAGES plus a cursor into them, so each wrong-answer picture
	 * is shown once before any repeats.
	 */
	ArrayList<Integer> wrongImageIndexes = new ArrayList<Integer>();
	int currentWrongImageIndex = 0;
	/**
	 * MAX_WRONG_IMAGES sets how many wrongN pictures are cycled, numbered from 1.
	 */
	final int MAX_HELP_LESSONS_NUM = 20, MAX_WRONG_IMAGES = 30;
	
	/**
	 * Marker for the missing word in partial mode; countWords counts it as one word.
	 */
	final String REPLACE_CHARS = "___";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        questions = new ArrayList<String>();
        rightAnswers = new ArrayList<String>();
        gridView = (GridView)findViewById(R.id.grdAnswers);
        tvQuestion = (TextView)findViewById(R.id.tvQuestion);
        tvAnswer = (TextView)findViewById(R.id.tvAnswer);
        tvTouchScreen = (TextView)findViewById(R.id.tvTouchScreen);
        tvRightAnswer = (TextView)findViewById(R.id.tvRightAnswer);
        tvRightAnswer_ = (TextView)findViewById(R.id.tvRightAnswer_);
        tvPleaseTranslate = (TextView)findViewById(R.id.tvPleaseTranslate);
        tvCurrentQuestNo = (TextView)findViewById(R.id.tvCurrentQuestNo);
        tvRightAnswersCount = (TextView)findViewById(R.id.tvRightAnswersCount);
        tvWrongAnswersCount = (TextView)findViewById(R.id.tvWrongAnswersCount);
        tviLesson = (TextView)findViewById(R.id.tviLesson);
        tviPart = (TextView)findViewById(R.id.tviPart);
        imgResult = (ImageView)findViewById(R.id.imgResult);
        imgImage = (ImageView)findViewById(R.id.imgImage);
        tvQuestion.setText("");
        tvAnswer.setText("");
        
        btnRemoveLast = (ImageButton)findViewById(R.id.btnRemoveLast);
        btnRemoveLast.setEnabled(false);
        btnRemoveLast.setImageResource(R.drawable.remove_disabled);

        frmMain = (RelativeLayout)findViewById(R.id.frmMain);
        
        // Lesson and Part extras are shifted up by one before display and file naming, so a Lesson
        // extra of 2 gives lessonNum 3 and the asset prefix UzbRus_03. Without the extra,
        // lessonNum stays 0.
        Serializable lessonExtra = getIntent().getSerializableExtra("Lesson");
        if (lessonExtra != null) {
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
        
        // The mode is chosen by comparing the Type extra with the constructFullSentence string
        // resource; any other value selects partial mode.
        Serializable typeExtra = getIntent().getSerializableExtra("Type");
        if (typeExtra != null) {
	        String fullSent = this.getResources().getString(R.string.constructFullSentence);
	        if (typeExtra.toString().equals(fullSent)) {
	        	fullSentence = true;
	        } else {
	        	fullSentence = false;
	        }
        }
        // Order matters: assets are loaded before parsing, and questions must exist before their
        // asking order is shuffled and the first one is shown.
        loadQAsFromDisk();
        prepareQASet();
        generateRandomQuestionNumbers();
        getNextQASet();
        randomizeWrongImageIndexes();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	// In full-sentence mode each tapped word is appended after a space; trim drops the
            	// leading space before the first word.
            	if (fullSentence) {
            		tvPleaseTranslate.setVisibility(View.GONE);
					TextView selectedTextView = (TextView)gridView.getItemAtPosition(position);
				    currentSelectedAnswer = (String)selectedTextView.getText();
				    tvAnswer.setText((tvAnswer.getText() + " " + currentSelectedAnswer).trim());
				} else {
					// In partial mode the tapped word replaces the ___ blank in the template set
					// up by getNextQASet.
					TextView selectedTextView = (TextView)gridView.getItemAtPosition(position);
					currentSelectedAnswer = (String)selectedTextView.getText();
					
					String currentPartialAnswer = (String)tvAnswer.getText();
					
					currentPartialAnswer = currentPartialAnswer.replace(REPLACE_CHARS, currentSelectedAnswer);
					tvAnswer.setText(currentPartialAnswer.trim());
				}
            	
            	setRemoveButtonVisibility();
            	
    			String correctAnswer = getCorrectAnswer();
            	String currentAnswer = (String)tvAnswer.getText();
            	// Judging waits until the answer has at least as many words as the right answer.
            	// For 'I am here', the first two taps only update the remove button, and the third
            	// tap is judged. In partial mode the blank already counts as a word, so the first
            	// tap is judged at once.
            	if (!TextUtils.isEmpty(currentAnswer))
            		{
            			int countAnswer = countWords(currentAnswer.trim());
            			int countCorrectAnswer = countWords(correctAnswer.trim());
            			if (countAnswer >= countCorrectAnswer)
    			    	{
    			    		// The comparison ignores case and surrounding spaces.
    			    		if (currentAnswer.trim().equalsIgnoreCase(correctAnswer.trim()))
    			    		{
    			    			tvAnswer.setTextColor(Color.BLACK);
    			    			imgResult.setImageResource(R.drawable.correct_);
    			    			// The 1-based position of the shown question in the unshuffled
    			    			// list names its assets. indexOf returns the first match, so
    			    			// identical question texts share one file.
    			    			currRealQuestionIndex = questions.indexOf(tvQuestion.getText()) + 1;
    			    			String lessonNumber;
    			    			if (lessonNum < 10)
    			    				lessonNumber = "0" + lessonNum;
    			    			else
    			    				lessonNumber = Integer.toString(lessonNum);
    			    			// Lesson 3, question 7 gives 03_7, which PlayFile turns into
    			    			// 03_7.mp3 and loadProperImage into 03_7.jpg.
    			    			String fileName = lessonNumber + "_" + currRealQuestionIndex;
    			    			PlayFile(fileName);
    			    			loadProperImage(true);
    			    			ball++;
    			    			rightAnswersCount++;
    			    		}
		    			else
		    			{
		    				tvAnswer.setTextColor(Color.RED);
		    				// The score is only lowered while above zero.
		    				if (ball > 0)
		    					ball--;
		    				wrongAnswersCount++;
		    				
		    				// A wrong answer gets a picture from the shuffled wrong-image cycle,
		    				// and the right answer is revealed in green.
		    				imgResult.setImageResource(R.drawable.wrong_);
		    				currRealQuestionIndex = questions.indexOf(tvQuestion.getText()) + 1;
		    				loadProperImage(false);
		    				tvRightAnswer.setTextColor(Color.parseColor("#006400"));
		    				tvRightAnswer.setText(correctAnswer.trim());
		    				tvRightAnswer.setVisibility(View.VISIBLE);
		    				tvRightAnswer_.setVisibility(View.VISIBLE);
		    			}
    			    	
    					// Both counters are refreshed after every judgement, whichever branch ran.
    					tvRightAnswersCount.setText(Integer.toString(rightAnswersCount));
    					tvWrongAnswersCount.setText(Integer.toString(wrongAnswersCount));
    					// Only the first character is upper-cased, using English rules, and the
    					// rest is kept as entered: 'i am here' becomes 'I am here'.
    					String capitalizedAnswer = (String)tvAnswer.getText();
    					String firstChar = Character.toString(capitalizedAnswer.charAt(0));
    					firstChar = firstChar.toUpperCase(localEn);
    					capitalizedAnswer = capitalizedAnswer.substring(1, capitalizedAnswer.length());
    					capitalizedAnswer = firstChar + capitalizedAnswer;
    					tvAnswer.setText(capitalizedAnswer);
    					
    					// The right-answer text is capitalised the same way even after a right
    					// answer, when its view stays hidden.
    					capitalizedAnswer = (String)tvRightAnswer.getText();
    					firstChar = Character.toString(capitalizedAnswer.charAt(0));
    					firstChar = firstChar.toUpperCase(localEn);
    					capitalizedAnswer = capitalizedAnswer.substring(1, capitalizedAnswer.length());
    					capitalizedAnswer = firstChar + capitalizedAnswer;
    					tvRightAnswer.setText(capitalizedAnswer);
    					
    					// Sentence-ending punctuation from the question is copied onto both
    					// answers, so 'Where are you?' adds '?' to each.
    					int lastCharIndex = tvQuestion.getText().length() - 1;
    					String lastChar = Character.toString(tvQuestion.getText().charAt(lastCharIndex));
    					if (lastChar.equals(".") || lastChar.equals("?") || lastChar.equals("!"))
    					{
    						String currentText = tvAnswer.getText().toString();
    						tvAnswer.setText(currentText + lastChar);
    						tvRightAnswer.setText(tvRightAnswer.getText() + lastChar);
    					}
    					// The grid is hidden and the remove button disabled, so no word can change
    					// until the screen is tapped.
    					gridView.setVisibility(View.GONE);
    					btnRemoveLast.setEnabled(false);
    					btnRemoveLast.setImageResource(R.drawable.remove_disabled);
    					imgResult.setVisibility(View.VISIBLE);
    					tvTouchScreen.setVisibility(View.VISIBLE);
    					
            			}
            			else
            			{
            				// call method to setup buttons status (visible, invisible)
            				 setRemoveButtonVisibility();
            			}
            		}			    
            	}
		 });
        btnRemoveLast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Drops the last space-separated word, and clears the answer when no space is
				// left: 'I am' becomes 'I', then the empty string.
				String answer = tvAnswer.getText().toString();
				int lastSpace = TextUtils.lastIndexOf(answer, ' ');
				if (lastSpace > -1)
				{
					tvAnswer.setText(answer.substring(0, lastSpace));
				}
				else
				{
					tvAnswer.setText("");
				}
				setRemoveButtonVisibility();
			}
		});
        frmMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A tap only advances while a result is shown, so taps made while answering do
				// nothing here.
				if (imgResult.getVisibility() == View.VISIBLE)
				{
					imgResult.setVisibility(View.GONE);
					imgImage.setVisibility(View.GONE);
					imgImage.setImageResource(android.R.color.transparent);
					tvAnswer.setText("");
					tvAnswer.setTextColor(Color.BLACK);
					tvPleaseTranslate.setVisibility(View.VISIBLE);
					// Choices get fresh shuffles before the next question, so a repeated question
					// shows its words in a new order.
					PrepareAnswers();
					getNextQASet();
				}
			}
		});
    }
    
    /**
     * A right answer shows the lessonNumber_questionIndex picture, named as in the click handler;
     * a wrong one shows wrongN, with N taken from the shuffled cycle. loadImageFromAsset catches a
     * missing file itself, so the view is still made visible, showing the transparent image set
     * earlier. Any other exception is swallowed and the view stays hidden.
     */
    public void loadProperImage(boolean isRightAnswer) {
    		try {
    			if (isRightAnswer) {
	    			String lessonNumber;
	    			if (lessonNum < 10)
	    				lessonNumber = "0" + lessonNum;
	    			else
	    				lessonNumber = Integer.toString(lessonNum);
	    			String fileName = lessonNumber + "_" + currRealQuestionIndex;
	    			loadImageFromAsset(fileName);
    			} else {
    				int wrongImageIndex = getRandomWrongImageIndex();
    				String fileName = "wrong" + wrongImageIndex;
    				loadImageFromAsset(fileName);
    			}
    			imgImage.setVisibility(View.VISIBLE);
    		} catch (Exception e) {
    		
    		}
    	}    
    	
    	/**
    	 * Plays file.mp3 from assets by handing the player the asset's file descriptor with its
    	 * start offset and length, since an asset can sit at an offset inside the package. The
    	 * descriptor is closed once setDataSource has it, and prepare runs synchronously before
    	 * start. Failures such as a missing file are printed and otherwise ignored.
    	 */
    	private void PlayFile(String file) {
    		try {
    			AssetFileDescriptor descriptor = getAssets().openFd(file + ".mp3");        	
    	        long start = descriptor.getStartOffset();
    	        long end = descriptor.getLength();

    	        mediaPlayer = new MediaPlayer();
    	        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), start, end);
    	        descriptor.close();
    	        mediaPlayer.prepare();
    	        mediaPlayer.start();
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
    	 * Returns the next number from the shuffled wrong-image order. With the cursor at 30, it
    	 * refills and reshuffles the list, returns the new first entry and leaves the cursor at 1.
    	 */
    	public int getRandomWrongImageIndex() {
    		int wrongImageIndex = -1;
    		if (currentWrongImageIndex < wrongImageIndexes.size()) {
    			wrongImageIndex = wrongImageIndexes.get(currentWrongImageIndex);
    			currentWrongImageIndex++;
    		} else {
    			randomizeWrongImageIndexes();
    			currentWrongImageIndex = 0;
    			wrongImageIndex = wrongImageIndexes.get(currentWrongImageIndex);
    			currentWrongImageIndex++;
    		}
    		return wrongImageIndex;
    	}
    	
    	/**
    	 * Reads a whole asset into a String, sizing the buffer from available() and decoding with
    	 * the platform default charset. It returns the empty string if the asset cannot be opened
    	 * or read.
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
    	
    	/**
    	 * Refills the list with 1..MAX_WRONG_IMAGES and shuffles it; clearing first keeps it at
    	 * exactly 30 entries however often this is called.
    	 */
    	public void randomizeWrongImageIndexes() {
    		if (wrongImageIndexes.size() > 0) {
    			wrongImageIndexes.clear();
    		}
    		for (int i = 1; i <= MAX_WRONG_IMAGES; i++) {
    			wrongImageIndexes.add(i);
    		}
    		Collections.shuffle(wrongImageIndexes);
    	}
    	
    	/**
    	 * Builds the five asset names from the two-digit lesson number, so lesson 5 reads
    	 * UzbRus_05_questionsWords.txt and the four files beside it. It must run after onCreate
    	 * sets lessonNum.
    	 */
    	public void loadQAsFromDisk() {
    		String lessonNumber;
    		if (lessonNum <= 9)
    			lessonNumber = "0" + Integer.toString(lessonNum);
    		else
    			lessonNumber = Integer.toString(lessonNum);
    		qWords = LoadData("UzbRus_" + lessonNumber + "_questionsWords.txt");
    		aWords = LoadData("UzbRus_" + lessonNumber + "_answersWords.txt");
    		qByIndicies = LoadData("UzbRus_" + lessonNumber + "_questionsByIndicies.txt");
    		aByIndicies = LoadData("UzbRus_" + lessonNumber + "_answersByIndicies.txt");
    		raByIndicies = LoadData("UzbRus_" + lessonNumber + "_rightAnswersByIndicies.txt");    			
    	}
    	
        /**
         * Token i of each index file describes item i, keeping questions, alAnswers and
         * rightAnswers aligned. With words Where are you ? and token 0#1#2#3, the question becomes
         * 'Where are you?', because ., ? and ! are attached without a space. Empty words are
         * skipped. Every index must be a number inside the word table, or parseInt or get throws.
         * questions and rightAnswers are appended to rather than reset.
         */
        public void prepareQASet() {
	        // split questions words string as words as List<String>
	        List<String> lstQuestionsWords = new ArrayList<String>();
	        Collections.addAll(lstQuestionsWords, qWords.split("\\s+"));
	        // split questions string by word indicies as List<String>
	        List<String> lstQuestionsIndicies = new ArrayList<String>();
	        Collections.addAll(lstQuestionsIndicies, qByIndicies.split("\\s+"));
	        // read words by indicies(lstQuestionsIndicies) from lstQuestionsWords and store results into queastion array
	        // iterate lstQuestionsIndicies
	        int questionSize = lstQuestionsIndicies.size();
	        String extractedQuestion = "", extractedQpart = "";
	        for (int i = 0; i < questionSize; i++) {
	        	// mini split ###
	        	String tmpQIndex = lstQuestionsIndicies.get(i);
	        	String [] separated = tmpQIndex.split("#");
	        	for (int j = 0; j < separated.length; j++) {
	        		int extractedIndex = Integer.parseInt(separated[j]);
	        		extractedQpart = lstQuestionsWords.get(extractedIndex);
	        		if (!TextUtils.isEmpty(extractedQpart)) {
	        			if (TextUtils.isEmpty(extractedQuestion)) {
	        				extractedQuestion = extractedQpart;
	        			} else {
	        				if (extractedQpart.equals("?") || extractedQpart.equals(".") || extractedQpart.equals("!")) {
	        					extractedQuestion = extractedQuestion + extractedQpart;
	        				} else {
	        					extractedQuestion = extractedQuestion + " " + extractedQpart;
	        				}
		        		}
	        		}
	        	}
	        	// Both accumulators are reset so the next token starts a fresh question.
	        	questions.add(extractedQuestion);
	        	extractedQpart = "";
	        	extractedQuestion = "";
	        }
	        
	        // Choice words come from the answers word table, and each token's words are shuffled
	        // into that question's grid order.
	        List<String> lstAnswersWords = new ArrayList<String>();
	        Collections.addAll(lstAnswersWords, aWords.split("\\s+"));
	        List<String> lstAnswersIndicies = new ArrayList<String>();
	        Collections.addAll(lstAnswersIndicies, aByIndicies.split("\\s+"));
	        int answerSize = lstAnswersIndicies.size();
	        alAnswers = new ArrayList<ArrayList<String>>();
	        ArrayList<String> answers = new ArrayList<String>();
	        for (int i = 0; i < answerSize; i++) {
	        	// mini split ###
	        	String tmpAIndex = lstAnswersIndicies.get(i);
	        	String [] separated = tmpAIndex.split("#");
	        	for (int j = 0; j < separated.length; j++) {
	        		int extractedAIndex = Integer.parseInt(separated[j]);
	        		String extractedApart = lstAnswersWords.get(extractedAIndex);
	        		if (!TextUtils.isEmpty(extractedApart)) {
        				answers.add(extractedApart);
	        		}
	        	}
	        	Collections.shuffle(answers);
	        	// A clone is stored because answers is cleared and reused for the next question.
	        	// Without it, every stored list would end up empty.
	        	ArrayList<String> toAdd = (ArrayList<String>)answers.clone();
	        	alAnswers.add(toAdd);
	        	answers.clear();
	        }
	        
	        // Right answers index the same answers word table and are joined with the same
	        // punctuation rule as questions.
	        List<String> lstRightAnswersIndicies = new ArrayList<String>();
	        Collections.addAll(lstRightAnswersIndicies, raByIndicies.split("\\s+"));
	        int rAnswerSize = lstRightAnswersIndicies.size();
	        String extractedRAnswer = "";
	        for (int i = 0; i < rAnswerSize; i++) {
	        	String tmpRAIndex = lstRightAnswersIndicies.get(i);
	        	String [] separated = tmpRAIndex.split("#");
	        	for (int j = 0; j < separated.length; j++) {
	        		int extractedRAIndex = Integer.parseInt(separated[j]);
	        		String extractedRApart = lstAnswersWords.get(extractedRAIndex);
	        		if (!TextUtils.isEmpty(extractedRApart)) {
	        			if (TextUtils.isEmpty(extractedRAnswer)) {
	        				extractedRAnswer = extractedRApart;
	        			} else {
	        				if (extractedRApart.equals("?") || extractedRApart.equals(".") || extractedRApart.equals("!")) {
	        					extractedRAnswer = extractedRAnswer + extractedRApart;
	        				} else {
	        					extractedRAnswer = extractedRAnswer + " " + extractedRApart;
	        				}
		        		}
	        		}
	        	}
	        	rightAnswers.add(extractedRAnswer);
	        	extractedRAnswer = "";
	        }
        }
	        
        /**
         * Rebuilds alAnswers from the answer text exactly as prepareQASet does, giving every
         * question a new shuffle of its choice words. The adapter reads the field on each call, so
         * later grid calls see the new lists.
         */
        public void PrepareAnswers() {
	        List<String> lstAnswersWords = new ArrayList<String>();
	        Collections.addAll(lstAnswersWords, aWords.split("\\s+"));
	        List<String> lstAnswersIndicies = new ArrayList<String>();
	        Collections.addAll(lstAnswersIndicies, aByIndicies.split("\\s+"));
	        int answerSize = lstAnswersIndicies.size();
	        if (alAnswers != null && alAnswers.size() > 0)
	        	alAnswers.clear();
	        alAnswers = new ArrayList<ArrayList<String>>();
	        ArrayList<String> answers = new ArrayList<String>();
	        for (int i = 0; i < answerSize; i++) {
	        	// mini split ###
	        	String tmpAIndex = lstAnswersIndicies.get(i);
	        	String [] separated = tmpAIndex.split("#");
	        	for (int j = 0; j < separated.length; j++) {
	        		int extractedAIndex = Integer.parseInt(separated[j]);
	        		String extractedApart = lstAnswersWords.get(extractedAIndex);
	        		if (!TextUtils.isEmpty(extractedApart)) {
        				answers.add(extractedApart);
	        		}
	        	}
	        	Collections.shuffle(answers);
	        	ArrayList<String> toAdd = (ArrayList<String>)answers.clone();
	        	alAnswers.add(toAdd);
	        	answers.clear();
	        }
        }
    	
    /**
     * getNextQuestion must run first because it sets currentQuestionIndexRandomized, which
     * getPartialAnswer and the new adapter both read. In partial mode the answer starts as the
     * blanked template. In full mode it keeps what the caller left, which both callers set to
     * empty.
     */
    private void getNextQASet() {
    	gridView.setVisibility(View.VISIBLE);
    	tvRightAnswer.setVisibility(View.GONE);
    	tvRightAnswer_.setVisibility(View.GONE);
    	imgResult.setVisibility(View.GONE);
    	imgImage.setVisibility(View.GONE);
		imgImage.setImageResource(android.R.color.transparent);
    	tvTouchScreen.setVisibility(View.GONE);
    	tvQuestion.setText(getNextQuestion());
    	if (!fullSentence) {
    		tvPleaseTranslate.setVisibility(View.GONE);
    		tvAnswer.setText(getPartialAnswer());
    	}
        // A fresh adapter starts with an empty view list, so tag matching in getItem only sees
        // this question's cells.
        gridView.setAdapter(new ImageAdapter(this));
    }
    
    /**
     * Text in the answer enables the remove button and hides the translate prompt; an empty answer
     * disables the button and shows the prompt.
     */
    private void setRemoveButtonVisibility() {
    	if (tvAnswer.getText().length() > 0)
		{
			btnRemoveLast.setEnabled(true);
			btnRemoveLast.setImageResource(R.drawable.remove);
			tvPleaseTranslate.setVisibility(View.GONE);
		}
		else
		{
			btnRemoveLast.setEnabled(false);
			btnRemoveLast.setImageResource(R.drawable.remove_disabled);
			tvPleaseTranslate.setVisibility(View.VISIBLE);
		}
    }
    
    /**
     * Blank or empty input counts as 0; 'I  am' counts as 2, since runs of whitespace split once.
     */
    private int countWords(String in) {
		
		int countWords = 0; 
		String trim = in.trim();
		if (!TextUtils.isEmpty(trim)) {
			String[] words = trim.split("\\s+");
			countWords = words.length;
		}		
		return countWords;
	}
    
    /**
     * Walks the shuffled order one question per call, reshuffling and starting over once the whole
     * order is used, so each question is asked once per pass. The number shown is the 1-based
     * position within the pass: the third call of a pass leaves currentQuestionIndex at 3 and
     * displays 3.
     */
    private String getNextQuestion() {
    	String question = "";
    	if (currentQuestionIndex < questions.size()) { 
    		currentQuestionIndexRandomized = randomQuestionsNumbers.get(currentQuestionIndex);    	
        	question = questions.get(currentQuestionIndexRandomized);
        } else {
        	generateRandomQuestionNumbers();
        	currentQuestionIndex = 0;
        	currentQuestionIndexRandomized = randomQuestionsNumbers.get(currentQuestionIndex);    	
        	question = questions.get(currentQuestionIndexRandomized);
        }
        currentQuestionIndex++;
        if (currentQuestionIndex != 0) {
        	shownQuestionIndex = currentQuestionIndex - 1;
        } else {
        	shownQuestionIndex = 0;
        }
    	tvCurrentQuestNo.setText(Integer.toString(shownQuestionIndex+1));
        return question;
    }
    
    /**
     * One word index is chosen at random by shuffling 0..n-1 and taking the first. For 'I am here'
     * with index 1 chosen, the template is 'I ___ here'. It splits on single spaces, matching how
     * prepareQASet joins words.
     */
    private String getPartialAnswer() {
    	String correctAnswer = getCorrectAnswer();
    	final String[] parts = correctAnswer.split(" ");
    	int partsLen = parts.length;
    	ArrayList<Integer> partsIndicies = new ArrayList<Integer>();
    	for (int i = 0; i < partsLen; i++) {
    		partsIndicies.add(i);
    	}
    	Collections.shuffle(partsIndicies);
    	int randomWordIndex = partsIndicies.get(0);
    	String answer = "";
    	for (int i = 0; i < parts.length; i++) {
    		if (i != randomWordIndex) {
    			answer = answer.concat(parts[i] + " ");
    		} else {
    			answer = answer.concat(REPLACE_CHARS + " ");
    		}
    	}
    	return answer.trim();
    }
    
    /**
     * Valid only after getNextQuestion has set the current shuffled index.
     */
    private String getCorrectAnswer() {
    	return rightAnswers.get(currentQuestionIndexRandomized);
    }
    
    /**
     * For n questions this holds 0..n-1 in shuffled order; with no questions the list is empty.
     */
    public void generateRandomQuestionNumbers() {
    	randomQuestionsNumbers.clear();
    	for (int i = 0; i < questions.size(); i++) {
    		randomQuestionsNumbers.add(i);
    	}
    	Collections.shuffle(randomQuestionsNumbers);
    }
    
    /**
     * Returns true without adding items, so the menu is empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    
	/**
	 * Loads fileName.jpg from assets into the picture view; on an IOException the view keeps its
	 * current drawable.
	 */
	public void loadImageFromAsset(String fileName) {
    	try {
    		// get input stream
    		InputStream ims = getAssets().open(fileName + ".jpg");
    		// load image as Drawable
    		Drawable d = Drawable.createFromStream(ims, null);
    		ims.close();
    		// set image to ImageView
    		imgImage.setImageDrawable(d);
    	} catch(IOException ex) {
    		return;
    	}
    	
    }
    
    /**
     * No item is handled here; every selection falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        }
        return super.onOptionsItemSelected(item);
    }
    
    // inner class of this activity
	public class ImageAdapter extends BaseAdapter {
		
		/**
		 * The adapter serves the current question's choice words as text cells, reading alAnswers
		 * and currentQuestionIndexRandomized from the activity on each call. This list holds every
		 * view returned by getView, so the click handler can find a cell by position.
		 */
		ArrayList<TextView> textViews = new ArrayList<TextView>();
		Context context;
		public static final int ACTIVITY_CREATE = 10;
		
		public ImageAdapter(Context context) {
			this.context = context;
		}
	
		@Override
		public int getCount() {
	    		// One cell per choice word of the current question.
	    		return alAnswers.get(currentQuestionIndexRandomized).size();
	    	}
	
		@Override
		public Object getItem(int position) {
				// Views are matched by their tag first. A tag holds the first index of that word
				// in the current choices, so repeated words share a tag. If no tag matches, the
				// cell shown at that position is used.
				for (int i = 0; i < textViews.size(); i++) {
		    			TextView matchViewWithPos = textViews.get(i);
		    			// A view's tag and text are set together, so a view tagged with this
		    			// position shows the word first found at this position, and the text read
		    			// from it matches the tapped cell.
		    			if ((((Integer)matchViewWithPos.getTag()).intValue() == position)) {
		    				return  matchViewWithPos;
		    			}
	            }
				// The on-screen child is found by offsetting from the first visible position;
				// position 7 with first visible 4 gives child 3.
				return  gridView.getChildAt(position - gridView.getFirstVisiblePosition());
	    	}
	
		@Override
		public long getItemId(int position) {
				return (Integer) textViews.get(position).getTag();
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = null;
		        // New cells are styled once: 20sp text, centred, 16 px padding, black. Recycled
		        // cells keep that style and only get new text and a new tag.
		        if (convertView == null) {
		        	tv = new TextView(context);
		            tv.setTextSize(20);
		            tv.setGravity(Gravity.CENTER);
		            // default padding
		            tv.setPadding(16, 16, 16, 16);
		            tv.setTextColor(Color.BLACK);
		        } else {
		            tv = (TextView) convertView;
		        }
		        // set text from the current question's answer words
		        ArrayList<String> currentAnswers = alAnswers.get(currentQuestionIndexRandomized);
		        String answer = currentAnswers.get(position);
		        tv.setText(answer);
		        // The tag is the first index of this word in the choices, so for choices am, I,
		        // am, position 2 gets tag 0.
		        tv.setTag(currentAnswers.indexOf(answer));
		     
		        tv.setId(position);
		        // Added on every call, so the list grows with each redraw.
		        textViews.add(tv);
		        
		        return tv;
	    	}
	}
}

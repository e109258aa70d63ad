/*
 * Runs a translation drill: it loads two line-aligned text files from the app's assets for the
 * chosen lesson, shows the question lines one at a time in file order, and grades answers the user
 * types or speaks. onCreate reads the lesson and part numbers from the intent, then calls
 * loadQAsFromDisk, prepareQASet and getNextQASet in that order, because each step needs the
 * previous one's result. The screen switches between an answering state, where the check button is
 * enabled only while there is text, and a result state, where input is disabled and the result
 * image is shown. A tap on the layout returns to answering with the next question. getNextQuestion
 * and getCorrectAnswer share shownQuestionIndex, so answer i is always checked against question i.
 */
package uz.virtualdars.bilimdon.rus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Lesson3Activity extends Activity {
	
	/**
	 * Filled together by prepareQASet: entry i of questions comes from line i of the lang2 file,
	 * and entry i of rightAnswers comes from line i of the lang1 file.
	 */
	ArrayList<String> questions;
	ArrayList<String> rightAnswers;
	
	TextView tvQuestion;
	EditText edAnswer;
	TextView tvTouchScreen,tvRightAnswer,tvRightAnswer_,tvCurrentQuestNo,tvRightAnswersCount,tvWrongAnswersCount,tvPleaseTranslate,tviLesson,tviPart;
	ImageButton btnCheckAnswer,btnSpell;
	RelativeLayout frmLesson3;	
	ImageView imgResult;
	
	
	String qWords="";
	String aWords="";
	String qByIndicies="";
	String aByIndicies="";
	String raByIndicies="";
	/**
	 * currentQuestionIndex is the index of the next question to show. shownQuestionIndex is the
	 * question now on screen, which getCorrectAnswer reads.
	 */
	int currentQuestionIndex=0;
	int shownQuestionIndex=0;
	/**
	 * Each press of the check button adds one to exactly one of these counters.
	 */
	int rightAnswersCount=0;
	int wrongAnswersCount=0;
	/**
	 * After onCreate this holds the caller's number plus one, or 0 when there is no extra.
	 * loadQAsFromDisk builds the asset file names from it.
	 */
	int lessonNum=0;
	int partNum=0;
	String currentSelectedAnswer="";
	ArrayList<ArrayList<String>> alAnswers=new ArrayList<ArrayList<String>>();
	ArrayList<Integer> nextQuestionIndex=new ArrayList<Integer>();	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson3);
		
		questions=new ArrayList<String>();
		rightAnswers=new ArrayList<String>();				
		
		tvQuestion=(TextView) findViewById(R.id.tvQuestion);
		edAnswer=(EditText) findViewById(R.id.edAnswer);
		tvTouchScreen=(TextView) findViewById(R.id.tvTouchScreen);
		tvRightAnswer=(TextView) findViewById(R.id.tvRightAnswer);
		tvRightAnswer_=(TextView) findViewById(R.id.tvRightAnswer_);
		tvCurrentQuestNo=(TextView) findViewById(R.id.tvCurrentQuestNo);
		tvRightAnswersCount=(TextView) findViewById(R.id.tvRightAnswersCount);
		tvWrongAnswersCount=(TextView) findViewById(R.id.tvWrongAnswersCount);
		tvPleaseTranslate=(TextView) findViewById(R.id.tvPleaseTranslate);
		imgResult=(ImageView) findViewById(R.id.imgResult);
		
		
		tvQuestion.setText("");
		edAnswer.setText("");
		
		btnCheckAnswer=(ImageButton) findViewById(R.id.btnCheckAnswer);
		btnSpell=(ImageButton) findViewById(R.id.btnSpell);
		frmLesson3=(RelativeLayout) findViewById(R.id.frmLesson3);	
		// The button starts disabled, and only the text watcher below enables it.
		btnCheckAnswer.setEnabled(false);	
        btnCheckAnswer.setImageResource(R.drawable.check_disabled_);        		
		
        tviLesson=(TextView) findViewById(R.id.tviLesson);
        tviPart=(TextView) findViewById(R.id.tviPart);
        // The extra is parsed through toString, so a boxed Integer and a numeric String both work.
        // Anything non-numeric throws NumberFormatException. The caller's number is 0-based: an
        // extra of 2 displays "3 - Dars,".
        Object extra = getIntent().getSerializableExtra("Lesson");
        if(extra!= null)
        {
        	lessonNum=Integer.parseInt(extra.toString());
        	lessonNum++;
        	tviLesson.setText(Integer.toString(lessonNum)+" - Dars,");
        }        
        extra = getIntent().getSerializableExtra("Part");
        if(extra!= null)
        {
        	partNum=Integer.parseInt(extra.toString());
        	partNum++;
        	tviPart.setText(Integer.toString(partNum)+" - Bo'lim,");
        }
		
		// Order matters. loadQAsFromDisk needs the lessonNum set above, prepareQASet parses the
		// strings it loaded, and getNextQASet needs the filled questions list.
		loadQAsFromDisk();
		prepareQASet();
		randomizeQuestionsIndicies();
		getNextQASet();
		
		// set the keyboard focus on EditText immediately		
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		edAnswer.setGravity(Gravity.CENTER);
		edAnswer.requestFocus();
		imm.showSoftInput(edAnswer, 0);		
		edAnswer.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// This watcher alone decides whether the check button is enabled. The setText("")
				// in the tap handler and the setText from speech recognition both pass through
				// here, so clearing disables the button and a recognized phrase enables it.
				if(TextUtils.isEmpty(edAnswer.getText().toString()))
				{
		            btnCheckAnswer.setEnabled(false);
		            btnCheckAnswer.setImageResource(R.drawable.check_disabled_);	
				} else
				{					
		            btnCheckAnswer.setEnabled(true);
		            btnCheckAnswer.setImageResource(R.drawable.check);	
				}
			}
		});
		
		btnCheckAnswer.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				String currentAnswer=edAnswer.getText().toString();
				String correctAnswer=getCorrectAnswer();
				// Whitespace-only input passes this check. After trim it matches only an empty
				// answer line.
				if(!TextUtils.isEmpty(currentAnswer))
				{
			    	// The first test compares the whole answer, trimmed on both sides and ignoring
			    	// case. Trim also drops control characters such as a trailing carriage return
			    	// on the answer line.
			    	if(currentAnswer.trim().equalsIgnoreCase(correctAnswer.trim()))
			    	{			    		
			    		correctAnswer();
			    	} else
			    	{			    		
			    		// The second test is for comma-separated answers. The input counts as
			    		// correct if it contains any non-empty trimmed alternative as a
			    		// case-sensitive substring. Example: for "ab, cd" the alternatives are
			    		// "ab" and "cd"; typing "cd" fails the equality test, does not contain
			    		// "ab", contains "cd", and so is correct.
			    		if(correctAnswer.contains(","))
			    		{
			    			List<String> correctAnswersLst=new ArrayList<String>();
			    			Collections.addAll(correctAnswersLst, correctAnswer.split(","));
			    			boolean matched=false;
			    			for(int i=0; i<correctAnswersLst.size(); i++)
			    			{			    				
			    				String correctAnswer_=correctAnswersLst.get(i).trim();
			    				if(!TextUtils.isEmpty(correctAnswer_))
			    				{		    			
					    			if(currentAnswer.contains(correctAnswer_.trim()))
					    			{					    				
					    				correctAnswer();
					    				matched=true;
					    				break;
					    			}
			    				}
			    			}
			    			if(!matched)
			    			{
			    				// The full answer, with every alternative, is what gets shown as
			    				// the expected answer.
			    				wrongAnswer(correctAnswer.trim());
			    			}
			    		} else
			    		{			    			
			    			wrongAnswer(correctAnswer.trim());
			    		}
			    	}
	                // This switches to the result state. The tap handler on frmLesson3 uses
	                // imgResult's visibility to tell that this state is active. The counter labels
	                // are refreshed here because correctAnswer and wrongAnswer only change the
	                // counts.
	                btnCheckAnswer.setEnabled(false);
	                btnCheckAnswer.setImageResource(R.drawable.check_disabled_);
	                edAnswer.setEnabled(false);
			    	tvRightAnswersCount.setText(Integer.toString(rightAnswersCount));
			    	tvWrongAnswersCount.setText(Integer.toString(wrongAnswersCount));
			    	tvPleaseTranslate.setVisibility(View.GONE);
			    	imgResult.setVisibility(View.VISIBLE);	
			    	tvTouchScreen.setVisibility(View.VISIBLE);	                         
				}
			
			}
		});
		
		btnSpell.setOnClickListener(new View.OnClickListener() {								
			@Override
			public void onClick(View v) {
				checkVoiceRecognition();			    
			}
		});
		frmLesson3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The handler acts only in the result state, so taps while the user is answering
                // are ignored. Clearing the text fires the watcher, which disables the check
                // button again, and the colour reset undoes the green or red set by the grading.
                if(imgResult.getVisibility()==View.VISIBLE)
                {
                	imgResult.setVisibility(View.GONE);
                	edAnswer.setEnabled(true);
                	edAnswer.setText("");
                	edAnswer.setTextColor(Color.BLACK);
                	getNextQASet();
                	tvPleaseTranslate.setVisibility(View.VISIBLE);
			    	edAnswer.requestFocus();
			    	imm.showSoftInput(edAnswer, 0);
                }
			}
		});
	}
	// Voice recognition section		
	 private static final int VOICE_RECOGNITION_REQUEST_CODE = 1001;
	 public void checkVoiceRecognition() {
	      PackageManager pm = getPackageManager();
	      // The code checks that some installed activity handles the speech recognition intent
	      // before firing it, and shows a message when none does.
	      List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
	      if (activities.size() == 0) {
	           Toast.makeText(this, "Afsuski tovush aniqlashni ilojisi yo'q.", Toast.LENGTH_SHORT).show();
	      } else {
	           btnSpell.setEnabled(false);
	           speak();
	           btnSpell.setEnabled(true);
	      }
	 }
	
	 /**
	  * Fire an intent to start the speech recognition activity.
	  */
	 public void speak() {
	      try {
	           Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
	           // Asks for a single best match. The reply arrives in onActivityResult under
	           // VOICE_RECOGNITION_REQUEST_CODE.
	           intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass().getPackage().getName());
	           intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
	           int noOfMatches = 1;
	           intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, noOfMatches);
	           // An exception while starting the recognizer is caught below and produces no
	           // message.
	           startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
	      } catch (Exception e) {
	      }
	 }
	
	 /**
	  * Handle the results from the voice recognition activity.
	  */
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  try
	  {
	      // Other request codes go only to super. Recognized text is placed into edAnswer but not
	      // graded, so the user still presses check.
	      if (requestCode == VOICE_RECOGNITION_REQUEST_CODE) {
	           if(resultCode == RESULT_OK)
	         {
	          ArrayList<String> textMatchList = data
	            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	          if (!textMatchList.isEmpty()) {
	              // get first result, which is the most likely match
	        	  edAnswer.setText(textMatchList.get(0).toString());
	           }
	         } else if(resultCode == RecognizerIntent.RESULT_AUDIO_ERROR){
	          showToastMessage("Xato: Audio Error");
	         } else if(resultCode == RecognizerIntent.RESULT_CLIENT_ERROR){
	          showToastMessage("Xato: Client Error");
	         } else if(resultCode == RecognizerIntent.RESULT_NETWORK_ERROR){
	          showToastMessage("Xato: Tarmoq nosoz");
	         } else if(resultCode == RecognizerIntent.RESULT_NO_MATCH){
	          showToastMessage("Xato: Tovuch aniqlanmadi");
	         } else if(resultCode == RecognizerIntent.RESULT_SERVER_ERROR){
	          showToastMessage("Xato: Serverda hato");
	         }    
	      }
	      super.onActivityResult(requestCode, resultCode, data);       
	  } catch (Exception e)
	    {
	   
	    }  
	 }
	

	/**
	  * Helper method to show the toast message
	  **/
	 void showToastMessage(String message){
	  Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	 }
	
	/**
	 * Reads the whole asset into a buffer sized by available() and decodes it with the platform
	 * default charset. It returns an empty string on IOException, and prepareQASet then turns that
	 * into a single empty question and answer.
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
	
    public void correctAnswer()
    {
    	// correctAnswer and wrongAnswer only set the colour, the image and the count. The click
    	// handler then makes the image visible and updates the counter labels.
    	edAnswer.setTextColor(Color.parseColor("#006400"));
        imgResult.setImageResource(R.drawable.correct_);	        
        rightAnswersCount++;    	
    }
    public void wrongAnswer(String correctAnswer)
    {
    	edAnswer.setTextColor(Color.RED);
    	wrongAnswersCount++;
        imgResult.setImageResource(R.drawable.wrong_);	     
        // Shows the expected answer in green with its label; getNextQASet hides both again before
        // the next question.
        tvRightAnswer.setTextColor(Color.parseColor("#006400"));
        tvRightAnswer.setText(correctAnswer.trim());         
        tvRightAnswer.setVisibility(View.VISIBLE);  
        tvRightAnswer_.setVisibility(View.VISIBLE);      
    }

	
	public void loadQAsFromDisk()
	{		
		String lessonNumber="";
        // Pads to two digits: lessonNum 3 reads UzbRus_03_dic_lang2.txt as questions and
        // UzbRus_03_dic_lang1.txt as answers, while 12 gives "12".
        if(lessonNum<=9)	        	
        	lessonNumber="0"+Integer.toString(lessonNum);
        else
        	lessonNumber=Integer.toString(lessonNum);
		qWords=LoadData("UzbRus_"+lessonNumber+"_dic_lang2.txt");
		aWords=LoadData("UzbRus_"+lessonNumber+"_dic_lang1.txt");		
	}
	
	public void prepareQASet()
	{
		
		// questions
		List<String> lstQuestionsWords=new ArrayList<String>();
		// String.split always yields at least one element, even for "", so questions is never
		// empty and getNextQuestion can index 0. Trailing empty lines are dropped, but empty lines
		// in the middle stay as empty entries.
		Collections.addAll(lstQuestionsWords, qWords.split("\n"));
		
		List<String> lstQuestionsIndicies=new ArrayList<String>();
		int qWordsCount=lstQuestionsWords.size();
		// Each index string holds one number, so split("#") gives one part and each question is
		// exactly the text of one line.
		for(int i=0; i<qWordsCount; i++)
		{
			lstQuestionsIndicies.add(Integer.toString(i));
		}
		
		String extractedQuestion="";		
		for(int i=0; i<qWordsCount; i++)
		{
			String tmpQIndex=lstQuestionsIndicies.get(i);
			String[] separated = tmpQIndex.split("#");
			for(int j=0; j<separated.length; j++)
			{				
				int extractedIndex=Integer.parseInt(separated[j]);
				String extractedQpart=lstQuestionsWords.get(extractedIndex);
				if(!TextUtils.isEmpty(extractedQpart))
				{
					if(TextUtils.isEmpty(extractedQuestion))
					{						
						extractedQuestion=extractedQpart;
					} else
					{
						if(extractedQpart.equals("?") || extractedQpart.equals("."))
							extractedQuestion=extractedQuestion+extractedQpart;
						else
							extractedQuestion=extractedQuestion+" "+extractedQpart;												
					}					
				} 
			}
		
			questions.add(extractedQuestion);
			// Reset so the next line starts from an empty string.
			extractedQuestion="";
		}
		// questions finished
		
		// right answers
		List<String> lstAnswersWords=new ArrayList<String>();
		Collections.addAll(lstAnswersWords, aWords.split("\n"));
		
		List<String> lstRightAnswersIndicies=new ArrayList<String>();
		int aWordsCount=lstAnswersWords.size();
		for(int i=0; i<aWordsCount; i++)
		{
			lstRightAnswersIndicies.add(Integer.toString(i));
		}
		
		int rAnswerSize=lstRightAnswersIndicies.size();
		String extractedRAnswer="";		
		for(int i=0; i<rAnswerSize; i++)
		{
			String tmpRAIndex=lstRightAnswersIndicies.get(i);
			String[] separated = tmpRAIndex.split("#");
			for(int j=0; j<separated.length; j++)
			{				
				int extractedRAIndex=Integer.parseInt(separated[j]);
				String extractedRApart=lstAnswersWords.get(extractedRAIndex);
				if(!TextUtils.isEmpty(extractedRApart))
				{
					if(TextUtils.isEmpty(extractedRAnswer))
					{						
						extractedRAnswer=extractedRApart;
					} else
					{
						if(extractedRApart.equals("?") || extractedRApart.equals("."))
							extractedRAnswer=extractedRAnswer+extractedRApart;
						else
							extractedRAnswer=extractedRAnswer+" "+extractedRApart;												
					}											
				} 
			}
			// cut off everything from " (" onwards
	        String qavs=" (";
			// Cuts the answer at its first " (": "abc (xyz)" becomes "abc". Only answers are cut,
			// so the question as displayed keeps any parenthesis.
			if(extractedRAnswer.contains(qavs))
			{
				int qavsIndex=extractedRAnswer.indexOf(qavs);
				extractedRAnswer=extractedRAnswer.substring(0, qavsIndex);
			}
			// Answer i pairs with question i. The answer file must have at least as many lines as
			// the question file, or getCorrectAnswer throws IndexOutOfBoundsException.
			rightAnswers.add(extractedRAnswer);
			extractedRAnswer="";
		}
		// right answers finished
		
	}
	private void getNextQASet()
	{		
        // Hides the correct-answer text and the result views left from the previous check before
        // showing the next question.
        tvRightAnswer.setVisibility(View.GONE);
        tvRightAnswer_.setVisibility(View.GONE); 
		imgResult.setVisibility(View.GONE);
		tvTouchScreen.setVisibility(View.GONE);
		tvQuestion.setText(getNextQuestion());		
	}
	private String getNextQuestion()
	{
		
		String question="";		
		// currentQuestionIndex points one past the question being shown. When it reaches the end,
		// it wraps to the first question and advances past it.
		if(currentQuestionIndex<questions.size())
		{
			question=questions.get(currentQuestionIndex);
			currentQuestionIndex++;
		} else
		{
			// Example with 3 questions: after the third is shown, currentQuestionIndex is 3, so
			// this call resets it, shows question 0 again and leaves the counter at 1.
			currentQuestionIndex=0;
			question=questions.get(currentQuestionIndex);
			currentQuestionIndex++;
		}
	    // shownQuestionIndex is the index of the question on screen. getCorrectAnswer relies on
	    // it to pick the matching answer.
	    if(currentQuestionIndex != 0)
	    	shownQuestionIndex=currentQuestionIndex-1;
	    else
	    	shownQuestionIndex=0;
	    
        // Displayed 1-based: shownQuestionIndex 0 shows "1".
        tvCurrentQuestNo.setText(Integer.toString(shownQuestionIndex+1));
        
		return question;
	}
	private void randomizeQuestionsIndicies()
	{
		for(int i=1; i<=questions.size(); i++)
		{
			nextQuestionIndex.add(i);
		}
		Collections.shuffle(nextQuestionIndex);
	}
	
    private String getCorrectAnswer()
    {
    	// Reads the answer for the question on screen. This relies on getNextQuestion having run
    	// at least once, which onCreate ensures.
    	return rightAnswers.get(shownQuestionIndex);
    }
}

/*
 * Runs a multiple-choice vocabulary drill. onCreate reads two asset word lists for the chosen
 * lesson and pairs line i of the first, the question, with line i of the second, its answer. It
 * then builds, for every answer, a shuffled set of distinct options drawn from the answer list.
 * Questions come in a shuffled order that is reshuffled when a round ends, and the grid adapter
 * reads the options of the question on screen through the shared index
 * currentQuestionIndexRandomized. Tapping an option grades it, updates the right and wrong
 * counters and shows the result; tapping the screen then loads the next question.
 */
package uz.virtualdars.bilimdon.rus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import java.util.Random;

public class Lesson2Activity extends Activity {
    ArrayList<String> questions;// Bazadagi savollar to'plami tortiblari bilan
    ArrayList<String> rightAnswers;// Bazadagi savollarga to'g'ri javoblar
    private TextToSpeech tts;
    TextView tvQuestion;
    TextView tvAnswer;
    TextView tvTouchScreen;
    TextView tvRightAnswer;
    TextView tvRightAnswer_;
    TextView tvCurrentQuestNo;
    TextView tvRightAnswersCount;
    TextView tvWrongAnswersCount;
    /**
     * qWords and aWords hold the raw text of the question and answer assets; loadQAsFromDisk fills
     * them and prepareQASet splits them on newlines.
     */
    String qWords = "", aWords = "", qByIndicies = "", aByIndicies = "", raByIndicies = "";
    /**
     * Position within the current shuffled round of the next question to take from
     * randomQuestionsNumbers; it is reset to 0 when the round is used up.
     */
    int currentQuestionIndex = 0;
    int shownQuestionIndex = 0;
    /**
     * Running totals shown in tvRightAnswersCount and tvWrongAnswersCount; this class never resets
     * them, so they carry across rounds.
     */
    int rightAnswersCount = 0;
    int wrongAnswersCount = 0;
    /**
     * Both are 1-based once onCreate adds one to the extras, and stay 0 when an extra is absent;
     * lessonNum picks the asset files.
     */
    int lessonNum = 0;
    int partNum = 0;
    ImageButton btnCheckAnswer;
    ImageView imgResult;
    RelativeLayout frmLesson2;
    GridView gridView;
    TextView tviLesson;
    TextView tviPart;
    /**
     * Text of the grid cell tapped last.
     */
    String currentSelectedAnswer = "";
    /**
     * One option list per answer line, in answer-file order, so index i holds the options for
     * question i; the adapter reads it by currentQuestionIndexRandomized.
     */
    ArrayList<ArrayList<String>> alAnswers = new ArrayList<ArrayList<String>>();
    /**
     * Filled with 1..n in shuffled order by randomizeQuestionsIndicies; question selection goes
     * through randomQuestionsNumbers instead.
     */
    ArrayList<Integer> nextQuestionIndex = new ArrayList<Integer>();
    Locale localEn = new Locale("en");

    /**
     * Sets Russian as the speech language once the TextToSpeech engine reports its start-up
     * status.
     */
    public void onInit(int code) {
        try {
            // Any other status nulls tts so onDestroy skips releasing it. Exceptions from
            // setLanguage are ignored.
            if (code == TextToSpeech.SUCCESS) {
                Locale locale = new Locale("ru");
                tts.setLanguage(locale);
            } else {
                tts = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        if (tts != null) {
            // Stop comes before shutdown so any utterance in progress is cut off before the
            // engine's resources are released.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson2);
        questions = new ArrayList<String>();
        rightAnswers = new ArrayList<String>();
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvAnswer = (TextView) findViewById(R.id.tvAnswer);
        tvTouchScreen = (TextView) findViewById(R.id.tvTouchScreen);
        tvRightAnswer = (TextView) findViewById(R.id.tvRightAnswer);
        tvRightAnswer_ = (TextView) findViewById(R.id.tvRightAnswer_);
        tvCurrentQuestNo = (TextView) findViewById(R.id.tvCurrentQuestNo);
        tvRightAnswersCount = (TextView) findViewById(R.id.tvRightAnswersCount);
        tvWrongAnswersCount = (TextView) findViewById(R.id.tvWrongAnswersCount);
        imgResult = (ImageView) findViewById(R.id.imgResult);
        tvQuestion.setText("");
        tvAnswer.setText("");
        frmLesson2 = (RelativeLayout) findViewById(R.id.frmLesson2);
        tviLesson = (TextView) findViewById(R.id.tviLesson);
        tviPart = (TextView) findViewById(R.id.tviPart);
        gridView = (GridView) findViewById(R.id.grdAnswers);
        // Extras are parsed through toString, so a String or a number both work, and a non-numeric
        // value throws NumberFormatException out of onCreate. The value is 0-based: an extra of 2
        // shows "3 - Dars," and loads lesson 03.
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
        // Order matters: prepareQASet needs the text loaded here, generateRandomQuestionNumbers
        // needs questions filled, and getNextQASet needs both the shuffled order and alAnswers.
        loadQAsFromDisk();
        prepareQASet();
        randomizeQuestionsIndicies();
        generateRandomQuestionNumbers();
        getNextQASet();
        tvAnswer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Background taps act only while a result is showing; they clear the answer and load the
        // next question, which also hides the result views again.
        frmLesson2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (imgResult.getVisibility() == View.VISIBLE) {
                    imgResult.setVisibility(View.GONE);
                    tvAnswer.setEnabled(true);
                    tvAnswer.setText("");
                    tvAnswer.setTextColor(Color.BLACK);
                    getNextQASet();
                    tvAnswer.requestFocus();
                }
            }
        });
        // Grades the tapped option. The cell comes from the adapter's getItem, which looks the
        // view up by its tag, and its text is compared, trimmed and ignoring case, with the right
        // answer of the question on screen.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                TextView selectedTextView = (TextView) gridView.getItemAtPosition(position);
                currentSelectedAnswer = (String) selectedTextView.getText();
                tvAnswer.setText(currentSelectedAnswer.trim());
                // check the answer.
                String correctAnswer = getCorrectAnswer();
                String currentAnswer = tvAnswer.getText().toString();
                if (!TextUtils.isEmpty(currentAnswer)) {
                    if (currentAnswer.trim().equalsIgnoreCase(correctAnswer.trim())) {
                        tvAnswer.setTextColor(Color.parseColor("#006400"));
                        imgResult.setImageResource(R.drawable.correct_);
                        rightAnswersCount++;
                    } else {
                        tvAnswer.setTextColor(Color.RED);
                        wrongAnswersCount++;
                        imgResult.setImageResource(R.drawable.wrong_);
                        // On a wrong pick the right answer is revealed in green together with
                        // tvRightAnswer_.
                        tvRightAnswer.setTextColor(Color.parseColor("#006400"));
                        tvRightAnswer.setText(correctAnswer.trim());
                        tvRightAnswer.setVisibility(View.VISIBLE);
                        tvRightAnswer_.setVisibility(View.VISIBLE);
                    }
                    tvRightAnswersCount.setText(Integer.toString(rightAnswersCount));
                    tvWrongAnswersCount.setText(Integer.toString(wrongAnswersCount));
                    // ? char chiqdigan bo'lsa bu Answer go'shagìga ham qo'shilsin
                    int lastCharIndex = tvQuestion.getText().length() - 1;
                    String lastChar = Character.toString(tvQuestion.getText().charAt(lastCharIndex));
                    if (lastChar.equals(".") || lastChar.equals("?") || lastChar.equals("!")) {
                        String currentText = tvAnswer.getText().toString();
                        if (!(currentText.endsWith(".") || currentText.endsWith("?") || currentText.endsWith("!"))) {
                            tvAnswer.setText(currentText + lastChar);
                            tvRightAnswer.setText(tvRightAnswer.getText() + lastChar);
                        }
                    }
                    // Hiding the grid blocks a second pick until the background tap loads the next
                    // question.
                    gridView.setVisibility(View.GONE);
                    imgResult.setVisibility(View.VISIBLE);
                    tvTouchScreen.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Grades the text in tvAnswer by looser rules than the grid click, in this order. First an
     * exact match, ignoring case and outer spaces. Then, if the right answer contains "ayol" or
     * "erkak", the answer "u" also counts. If it contains commas, each alternative is tried.
     * Otherwise a trailing "moq", with or without a carriage return, is dropped and the rest must
     * match. An empty answer does nothing, and any exception is swallowed.
     */
    public void CheckAnswer() {
        try {
            String currentAnswer = tvAnswer.getText().toString();
            String correctAnswer = getCorrectAnswer();
            if (!TextUtils.isEmpty(currentAnswer)) {
                if (currentAnswer.trim().equalsIgnoreCase(correctAnswer.trim())) {
                    correctAnswer();
                }// Praylik qiymatlarni tekshiramiz
                else if (correctAnswer.contains("ayol") || correctAnswer.contains("erkak")) {
                    if (currentAnswer.trim().equalsIgnoreCase("u"))
                        correctAnswer();
                    else {
                        wrongAnswer(correctAnswer.trim());
                    }
                } else if (correctAnswer.contains(",")) {
                    // Agar bir nechta qiymatlar bo'lsa tekshiramiz
                    List<String> correctAnswersLst = new ArrayList<String>();
                    // An alternative passes if it occurs anywhere in the typed answer, so for "uy,
                    // xona" typing "katta uy" counts as right; the first pass stops the loop.
                    Collections.addAll(correctAnswersLst, correctAnswer.split(","));
                    for (int i = 0; i < correctAnswersLst.size(); i++) {
                        String correctAnswer_ = correctAnswersLst.get(i).trim();
                        if (!TextUtils.isEmpty(correctAnswer_)) {
                            if (currentAnswer.contains(correctAnswer_.trim())) {
                                correctAnswer();
                                break;
                            } else if (correctAnswer_.endsWith("moq\r")) {
                                int length = correctAnswer_.length() - 4;
                                String correctAnswerWitoutMoq = correctAnswer_.substring(0, length);
                                if (currentAnswer.equalsIgnoreCase(correctAnswerWitoutMoq)) {
                                    correctAnswer();
                                    break;
                                } else {
                                    wrongAnswer(correctAnswer.trim());
                                }
                            }
                            // Stem match: "yozmoq" has length 6, and cutting 3 leaves "yoz", which
                            // must equal the typed answer ignoring case.
                            if (correctAnswer_.endsWith("moq")) {
                                int length = correctAnswer_.length() - 3;
                                String correctAnswerWitoutMoq = correctAnswer_.substring(0, length);
                                if (currentAnswer.equalsIgnoreCase(correctAnswerWitoutMoq)) {
                                    correctAnswer();
                                    break;
                                } else {
                                    wrongAnswer(correctAnswer.trim());
                                }
                            } else {
                                wrongAnswer(correctAnswer.trim());
                            }
                        }
                    }
                } else if (correctAnswer.endsWith("moq\r")) {
                    int length = correctAnswer.length() - 4;
                    String correctAnswerWitoutMoq = correctAnswer.substring(0, length);
                    if (currentAnswer.equalsIgnoreCase(correctAnswerWitoutMoq)) {
                        correctAnswer();
                    } else {
                        wrongAnswer(correctAnswer.trim());
                    }
                } else if (correctAnswer.endsWith("moq")) {
                    int length = correctAnswer.length() - 3;
                    String correctAnswerWitoutMoq = correctAnswer.substring(0, length);
                    if (currentAnswer.equalsIgnoreCase(correctAnswerWitoutMoq)) {
                        correctAnswer();
                    } else {
                        wrongAnswer(correctAnswer.trim());
                    }
                } else {
                    wrongAnswer(correctAnswer.trim());
                    btnCheckAnswer.setEnabled(false);
                }
                // Whatever the outcome, input is locked and the counters and result image stay
                // shown until the next question.
                btnCheckAnswer.setEnabled(false);
                btnCheckAnswer.setImageResource(R.drawable.check_disabled_);
                tvAnswer.setEnabled(false);
                tvRightAnswersCount.setText(Integer.toString(rightAnswersCount));
                tvWrongAnswersCount.setText(Integer.toString(wrongAnswersCount));
                imgResult.setVisibility(View.VISIBLE);
                tvTouchScreen.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }
    }
    /**
     * Reads a whole asset into a String in one read, sizing the buffer by available() and decoding
     * with the platform default charset. On an IOException, such as a missing file, it returns an
     * empty string, which later yields a single empty question.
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
     * Success effect shared by CheckAnswer; it mirrors what the grid click listener does inline
     * for a right pick.
     */
    public void correctAnswer() {
        tvAnswer.setTextColor(Color.parseColor("#006400"));
        imgResult.setImageResource(R.drawable.correct_);
        rightAnswersCount++;
    }
    /**
     * Counts a miss and reveals the given right answer, trimmed, in green.
     */
    public void wrongAnswer(String correctAnswer) {
        tvAnswer.setTextColor(Color.RED);
        wrongAnswersCount++;
        imgResult.setImageResource(R.drawable.wrong_);
        tvRightAnswer.setTextColor(Color.parseColor("#006400"));
        tvRightAnswer.setText(correctAnswer.trim());
        tvRightAnswer.setVisibility(View.VISIBLE);
        tvRightAnswer_.setVisibility(View.VISIBLE);
    }
    public void loadQAsFromDisk() {
        String lessonNumber;
        // Pads to two digits, so lesson 3 reads "UzbRus_03_dic_lang1.txt" and lesson 12 reads
        // "UzbRus_12_dic_lang1.txt"; lang1 supplies the question lines and lang2 the answer lines.
        if (lessonNum <= 9)
            lessonNumber = "0" + Integer.toString(lessonNum);
        else
            lessonNumber = Integer.toString(lessonNum);
        qWords = LoadData("UzbRus_" + lessonNumber + "_dic_lang1.txt");
        aWords = LoadData("UzbRus_" + lessonNumber + "_dic_lang2.txt");
    }
    /**
     * Builds questions and rightAnswers from the loaded text, then one option set per answer line
     * into alAnswers. Each entry of the index lists is a single number, so question i is exactly
     * line i, or "" for a blank line. Given several '#'-joined indices, the join would glue "?"
     * and "." to the previous part and put a space before any other part.
     */
    public void prepareQASet() {
        List<String> lstQuestionsWords = new ArrayList<String>();
        Collections.addAll(lstQuestionsWords, qWords.split("\n"));
        List<String> lstQuestionsIndicies = new ArrayList<String>();
        // bazadagi savollar soni
        int questionSize = lstQuestionsWords.size();
        // bazadagi savollar indiciesi tartibda qo'shiladi.
        for (int i = 0; i < questionSize; i++)
            lstQuestionsIndicies.add(Integer.toString(i));
        // savollar to'plamidan to'g'ri tortibga o'tkazish
        String extractedQuestion = "";
        for (int i = 0; i < questionSize; i++) {
            String tmpQIndex = lstQuestionsIndicies.get(i);
            String[] separated = tmpQIndex.split("#");
            for (int j = 0; j < separated.length; j++) {
                int extractedIndex = Integer.parseInt(separated[j]);
                String extractedQpart = lstQuestionsWords.get(extractedIndex);
                if (!TextUtils.isEmpty(extractedQpart)) {
                    if (TextUtils.isEmpty(extractedQuestion))
                        extractedQuestion = extractedQpart;
                    else {
                        if (extractedQpart.equals("?") || extractedQpart.equals("."))
                            extractedQuestion = extractedQuestion + extractedQpart;
                        else
                            extractedQuestion = extractedQuestion + " " + extractedQpart;
                    }
                }
            }
            questions.add(extractedQuestion);
            extractedQuestion = "";
        }
        // javoblar to'plamidan javoblar yeg'ma to'g'ri tartibida shakllantiramiz
        List<String> lstAnswersWords = new ArrayList<String>();
        Collections.addAll(lstAnswersWords, aWords.split("\n"));
        List<String> lstRightAnswersIndicies = new ArrayList<String>();
        // bazadagi javoblar
        int answersIndicies = lstAnswersWords.size();
        // bazadagi javoblar indiciesi tartibda qo'shiladi.
        for (int i = 0; i < answersIndicies; i++)
            lstRightAnswersIndicies.add(Integer.toString(i));
        int rAnswerSize = lstRightAnswersIndicies.size();
        String extractedRAnswer = "";
        for (int i = 0; i < rAnswerSize; i++) {
            String tmpRAIndex = lstRightAnswersIndicies.get(i);
            String[] separated = tmpRAIndex.split("#");
            for (int j = 0; j < separated.length; j++) {
                int extractedRAIndex = Integer.parseInt(separated[j]);
                String extractedRApart = lstAnswersWords.get(extractedRAIndex);
                if (!TextUtils.isEmpty(extractedRApart)) {
                    if (TextUtils.isEmpty(extractedRAnswer))
                        extractedRAnswer = extractedRApart;
                    else {
                        if (extractedRApart.equals("?") || extractedRApart.equals("."))
                            extractedRAnswer = extractedRAnswer + extractedRApart;
                        else
                            extractedRAnswer = extractedRAnswer + " " + extractedRApart;
                    }
                }
            }
            rightAnswers.add(extractedRAnswer);
            extractedRAnswer = "";
        }
        // har bir javob variantiga 5 tadan varyant hosil qilamiz.
        // savol va javoblar to'plami tayyor bo'ldi
        // Endi har bir savol uchun javoblar to'plamini tayyorlaymiz.
        // har bir savol uchun 6 ta javob tanlovi bo'lishi kerak.
        int answersCount = lstAnswersWords.size();
        // for har bir savolga javob tayyorlash for ning birinchi otishi
        for (int i = 0; i < answersCount; i++) {
            ArrayList<String> lstAnswerSet = new ArrayList<String>();
            // Five random distinct picks from the whole answer list; the right answer may already
            // be among them.
            for (int k = 0; k < 5; k++) {
                int min = 0;// bazadagi birinchi elementning indicies qiymati
                int max = answersCount - 1;// bazadagi oxirgi elementning indicies qiymati
                Random r = new Random();
                int rndAnswer = r.nextInt(max - min + 1) + min;
                String randomAnswer = lstAnswersWords.get(rndAnswer);
                addTheUniqueAnswer(randomAnswer, lstAnswerSet, lstAnswersWords, answersCount);
            }
            // The right answer is appended if absent; if it was already drawn, one more distinct
            // random pick is added instead. Either way the set holds six distinct lines including
            // the right answer: with picks A, B, C, D, E and right answer C, a sixth distinct line
            // F is added.
            String rightAnswer = rightAnswers.get(i);
            if (!lstAnswerSet.contains(rightAnswer))
                lstAnswerSet.add(rightAnswer);
            else {
                addTheUniqueAnswer(rightAnswer, lstAnswerSet, lstAnswersWords, answersCount);
            }
            // Shuffled so the right answer's cell position varies between questions.
            Collections.shuffle(lstAnswerSet);
            alAnswers.add(lstAnswerSet);
        }
    }
    /**
     * Adds answer if the set lacks it. Otherwise it keeps drawing random lines, recursing once per
     * duplicate, until one is new; it returns only once the answer list yields a line not yet in
     * the set.
     */
    private void addTheUniqueAnswer(String answer, ArrayList<String> lstAnswerSet, List<String> lstAnswersWords, int answersCount) {
        if (!lstAnswerSet.contains(answer))
            lstAnswerSet.add(answer);
        else {
            int min = 0;// bazadagi birinchi elementning indicies qiymati
            int max = answersCount - 1;// bazadagi oxirgi elementning indicies qiymati
            Random r = new Random();
            int rndAnswer = r.nextInt(max - min + 1) + min;
            String randomAnswer = lstAnswersWords.get(rndAnswer);
            addTheUniqueAnswer(randomAnswer, lstAnswerSet, lstAnswersWords, answersCount);
        }
    }
    /**
     * Resets the screen to question mode and installs a new adapter. Setting the question text
     * first matters, because getNextQuestion updates currentQuestionIndexRandomized, which the new
     * adapter reads for its options.
     */
    private void getNextQASet() {
        gridView.setVisibility(View.VISIBLE);
        tvRightAnswer.setVisibility(View.GONE);
        tvRightAnswer_.setVisibility(View.GONE);
        imgResult.setVisibility(View.GONE);
        tvTouchScreen.setVisibility(View.GONE);
        tvQuestion.setText(getNextQuestion());
        gridView.setAdapter(new ImageAdapter(this));
    }
    /**
     * A shuffled permutation of question indices for the current round;
     * currentQuestionIndexRandomized is its entry now on screen and is read by getCorrectAnswer
     * and the adapter.
     */
    ArrayList<Integer> randomQuestionsNumbers = new ArrayList<Integer>();
    int currentQuestionIndexRandomized = 0;
    /**
     * Takes the next index of the round, starts a new shuffled round once all n have been shown,
     * and shows the question's 1-based place in tvCurrentQuestNo. With 3 questions the counter
     * reads 1, 2, 3, then 1 again in a new order.
     */
    private String getNextQuestion() {
        String question;
        if (currentQuestionIndex < questions.size()) {
            // Savollarning indexlari hamma vaqt o'zgarib turadi
            currentQuestionIndexRandomized = randomQuestionsNumbers.get(currentQuestionIndex);
            question = questions.get(currentQuestionIndexRandomized);
        } else {
            // savollar tugab qolsa ayà'noyish uchun shu zahotiyoq shu savollarni sheadrondomizatsiya qilib olamiz.
            generateRandomQuestionNumbers();
            currentQuestionIndex = 0;
            currentQuestionIndexRandomized = randomQuestionsNumbers.get(currentQuestionIndex);
            question = questions.get(currentQuestionIndexRandomized);
        }
        currentQuestionIndex++;
        // Holds the 0-based place in this round of the question just shown.
        if (currentQuestionIndex != 0)
            shownQuestionIndex = currentQuestionIndex - 1;
        else
            shownQuestionIndex = 0;
        tvCurrentQuestNo.setText(Integer.toString(shownQuestionIndex + 1));
        // Drops everything from the first " (" on, so "kniga (book)" becomes "kniga"; the stored
        // right answer is not cut.
        String qavs = " (";
        if (question.contains(qavs)) {
            int qavsIndex = question.indexOf(qavs);
            question = question.substring(0, qavsIndex);
        }
        return question;
    }
    /**
     * Refills the list with 0..n-1 and shuffles it, giving each question exactly once per round.
     */
    public void generateRandomQuestionNumbers() {
        randomQuestionsNumbers.clear();
        for (int i = 0; i < questions.size(); i++)
            randomQuestionsNumbers.add(i);
        Collections.shuffle(randomQuestionsNumbers);
    }
    /**
     * Indices here are 1-based, unlike randomQuestionsNumbers.
     */
    private void randomizeQuestionsIndicies() {
        // savollar indecieslari tartibga solinib joylashtiriladi.
        for (int i = 1; i <= questions.size(); i++) {
            nextQuestionIndex.add(i);
        }
        Collections.shuffle(nextQuestionIndex);
    }
    /**
     * Answer line for the question on screen, untrimmed; callers trim before comparing.
     */
    private String getCorrectAnswer() {
        return rightAnswers.get(currentQuestionIndexRandomized);
    }
    /**
     * Serves the option cells of the question on screen. Every count and cell is read through
     * currentQuestionIndexRandomized, so that index must not change while this adapter is shown.
     */
    public class ImageAdapter extends BaseAdapter {
        public static final int ACTIVITY_CREATE = 10;
        Context context;
        /**
         * Every view bound by getView is appended, recycled ones again, so the list grows with
         * each bind and can hold one view several times.
         */
        ArrayList<TextView> textViews = new ArrayList<TextView>();
        public ImageAdapter(Context context) {
            this.context = context;
        }
        // hozirgi savolga tegishli javoblarning sonini qaytaradi.
        public int getCount() {
            return alAnswers.get(currentQuestionIndexRandomized).size();
        }
        /**
         * Returns the first kept view whose tag equals position, or else the view at that list
         * index. Each bind resets the tag, so a recycled view is found under its current position.
         */
        public Object getItem(int position) {
            for (int i = 0; i < textViews.size(); i++) {
                TextView view = textViews.get(i);
                if ((Integer) view.getTag() == position)
                    return view;
            }
            return textViews.get(position);
        }
        /**
         * The id is the tag, the option's place in its set.
         */
        public long getItemId(int position) {
            return (int) textViews.get(position).getTag();
        }
        // hozirgi savolga javoblar to'plamini qaytaradi.
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                textView = new TextView(context);
                textView.setTextSize(20);
                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textView.setPadding(16, 16, 16, 16);
                textView.setTextColor(Color.BLACK);
            } else {
                textView = (TextView) convertView;
            }
            ArrayList<String> currentAnswers = alAnswers.get(currentQuestionIndexRandomized);
            String answer = currentAnswers.get(position);
            textView.setText(answer);
            // indexOf finds the first equal string; the options are distinct, so the tag equals
            // position.
            textView.setTag(currentAnswers.indexOf(answer));// postion qiymati ozgarmasligi uchun.
            textView.setId(position);
            textViews.add(textView);
            return textView;
        }
    }
}

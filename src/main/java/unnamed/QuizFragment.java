/*
 * Runs a timed multiple-choice quiz. onCreateView parses a JSON array of questions from the
 * arguments into QuizQuestion objects and shows them through QuizAdapter with an "answered/total"
 * counter. It then posts TimerTickRunnable on a Handler and attaches StartClickListener and
 * ResetClickListener to the submit and reset buttons. The static helpers give those classes a way
 * to stop the timer and zero counters that live in this fragment's fields. fetchDrawable downloads
 * an image over HTTP and returns it as a drawable with padded bounds.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.eurekacontainerservice.Ids;
import com.dm.eurekacontainerservice.R;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi") public class QuizFragment extends Fragment {

    Context context;
    private View rootView;
    Button submitButton, resetButton;
    TextView timeView, resultView;
    ListView questionList;
    ArrayList<QuizQuestion> questions;
    Runnable timerTask;
    int timeSeconds = 0, correctCount = 0, wrongCount = 0;
    String answerKey = null, questionText = null, reasonText = null;
    /**
     * Holds one slot per question and is allocated only when at least one question was parsed.
     */
    int selectedAnswers[];
    /**
     * Created with the thread that constructs the fragment, normally the main thread, so timerTask
     * runs there and may update views.
     */
    Handler handler = new Handler();
    int answeredCount = 0;
    int skippedCount = 0;
    int elapsedCount = 0;
    String resultText = null;

    private String selectedText = "";
    String hintText = "";
    private String statusText = "";
    String serverIp;
    private String port;
    private String licenseKey;
    private String password;
    private String userId;
    private String coursePackId;
    private String topicId;
    private String langId;

    /**
     * Performs a blocking HTTP GET, so it must not run on the main thread. Any failure returns
     * null, including content that is not a bitmap because of the cast. Bounds add 20 px to each
     * side's length, so a 100×50 image gets 120×70.
     */
    public final Drawable fetchDrawable(String urlString) {
        try {
            Drawable d = Drawable.createFromStream(new DefaultHttpClient().execute(new HttpGet(urlString))
                    .getEntity().getContent(), "src");
            BitmapDrawable fairy = (BitmapDrawable) d;
            Bitmap b = fairy.getBitmap();
            int height = b.getHeight() + 2;
            int width = b.getWidth() + 2;
            float density = getResources().getDisplayMetrics().density;
            d.setBounds(0, 0, (int) d.getIntrinsicWidth() + 20, (int) d.getIntrinsicHeight() + 20);
            Log.v("AARFile", " EQ URL-FETCH>>" + d.getIntrinsicHeight());
            Log.v("AARFile", " EQ URL-FETCH>>" + d.getIntrinsicWidth());
            Log.v("AARFile", " EQ URL-FETCH>>" + height);
            Log.v("AARFile", " EQ URL-FETCH>>" + width);
            return d;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setRetainInstance(true);
        rootView = inflater.inflate(R.layout.quiz_layout_lms, container, false);

        // This argument holds the question JSON array parsed below.
        String timerString = getArguments().getString("TOPIC_QUIZ_FILEPATH");

        serverIp = getArguments().getString("SERVERIP");
        port = getArguments().getString("PORT");
        licenseKey = getArguments().getString("LICENSEKEY");
        password = getArguments().getString("PASSWORD");
        userId = getArguments().getString("USERID");
        coursePackId = getArguments().getString("COURSEPACK");
        topicId = getArguments().getString("TOPICID");
        langId = getArguments().getString("LANGID");
        context = getActivity();

        questionList = (ListView) rootView.findViewById(Ids.list_quize);
        timeView = (TextView) rootView.findViewById(Ids.txt_time);
        resultView = (TextView) rootView.findViewById(Ids.txt_right);
        submitButton = (Button) rootView.findViewById(Ids.btn_submit);
        resetButton = (Button) rootView.findViewById(Ids.btn_reset);

        try {

            getArguments();
            TextView time = (TextView) rootView
                    .findViewById(Ids.txt_timeName);
            TextView name = (TextView) rootView
                    .findViewById(Ids.txt_questionName);
            TextView quiz = (TextView) rootView
                    .findViewById(Ids.txtQuize);

            time.setText("Time");
            name.setText("Result");
            quiz.setText(Html.fromHtml("Quiz"));
            submitButton.setText("Submit");
            resetButton.setText("Reset");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            // Each object needs qst_text, ans1 to ans5, reason and correct_ans. getString throws
            // on a missing key, and the catch then skips the adapter setup entirely.
            JSONArray questionsArray = new JSONArray(timerString);
            if (questionsArray.length() > 0) {
                questions = new ArrayList<QuizQuestion>();

                for (int i = 0; i < questionsArray.length(); i++) {
                    JSONObject questionObject = questionsArray.getJSONObject(i);
                    String question = questionObject.getString("qst_text");
                    String option1 = questionObject.getString("ans1");
                    String option2 = questionObject.getString("ans2");
                    String option3 = questionObject.getString("ans3");
                    String option4 = questionObject.getString("ans4");
                    String option5 = questionObject.getString("ans5");
                    String reason = questionObject.getString("reason");
                    String correctOption = questionObject.getString("correct_ans");

                    QuizQuestion quest = new QuizQuestion();
                    quest.questionText = question;
                    quest.optionA = option1;
                    quest.optionB = option2;
                    quest.optionC = option3;
                    quest.optionD = option4;
                    quest.optionE = option5;
                    quest.reason = reason;
                    quest.answerKey = correctOption;

                    // An option is shown only when its text is non-empty; an empty "ans5" leaves
                    // showE false.
                    if (option1 != null && option1.length() > 0) {
                        quest.showA = true;
                    }
                    if (option2 != null && option2.length() > 0) {
                        quest.showB = true;
                    }
                    if (option3 != null && option3.length() > 0) {
                        quest.showC = true;
                    }
                    if (option4 != null && option4.length() > 0) {
                        quest.showD = true;
                    }
                    if (option5 != null && option5.length() > 0) {
                        quest.showE = true;
                    }
                    questions.add(quest);
                }

                if (questions != null && questions.size() > 0) {
                    // The adapter is built with false as its last argument, and the counter starts
                    // as "0/5" for five questions.
                    selectedAnswers = new int[questions.size()];
                    questionList.setAdapter(new QuizAdapter(this, context, questions, false));
                    String resultCountString = answeredCount + "/" + questions.size();
                    resultView.setText(resultCountString);
                    // The quiz start time is recorded only when questions were loaded.
                    selectedText = Helpers.getStartTime();
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Reset stays hidden until other code makes it visible; only submit is available at first.
        submitButton.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.GONE);

        timerTask = new TimerTickRunnable(this);
        // The first tick runs 100 ms after the view is created.
        handler.postDelayed(timerTask, 100);
        submitButton.setOnClickListener(new StartClickListener(this));
        resetButton.setOnClickListener(new ResetClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Removes any pending post of timerTask, so ticks stop until it is posted again.
     */
    static void stopTimer(QuizFragment fragment) {
        fragment.handler.removeCallbacks(fragment.timerTask);
    }

    /**
     * Zeroes the answered and skipped counts but leaves selectedAnswers unchanged.
     */
    static void resetAnswerCounts(QuizFragment fragment) {
        fragment.answeredCount = 0;
        fragment.skippedCount = 0;
    }

    static void resetElapsed(QuizFragment fragment) {
        fragment.elapsedCount = 0;
    }

    // the timer counts hours in timeSeconds, minutes in correctCount and seconds in wrongCount
    static void resetQuizState(QuizFragment fragment) {
        fragment.timeSeconds = 0;
    }

    /**
     * Despite its name, this zeroes correctCount rather than updating it.
     */
    static void updateHours(QuizFragment fragment) {
        fragment.correctCount = 0;
    }

    /**
     * Despite its name, this zeroes wrongCount rather than updating it.
     */
    static void updateMinutes(QuizFragment fragment) {
        fragment.wrongCount = 0;
    }

    /**
     * Replaces every literal occurrence, with no regex; "a-b-c" with "-" to "+" gives "a+b+c".
     */
    public static String replaceString(String string, String s1,
                                       String replacement) {
        string = string.replace(s1, replacement);
        return string;
    }

}

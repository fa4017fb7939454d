/*
 * Plain holder for one question: show flags decide which options appear and correct flags record
 * the user's choice, all false by default, while answerKey stays a string.
 */
package unnamed;

/**
 * One quiz question: its text, options A to E (which of them show), the reason, the correct
 * option numbered from 1 (answerKey), and which option the user has selected (correctA to E).
 */
final class QuizQuestion {
    String questionText;
    String optionA;
    String optionB;
    String optionC;
    String optionD;
    String optionE;
    String reason;
    String answerKey;
    boolean showA;
    boolean showB;
    boolean showC;
    boolean showD;
    boolean showE;
    boolean correctA;
    boolean correctB;
    boolean correctC;
    boolean correctD;
    boolean correctE;
}

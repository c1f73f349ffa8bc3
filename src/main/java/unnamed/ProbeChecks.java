package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend self-test's answer check. Its prompt (SelfTest.PROMPT) asks for one JSON object with
 * ok=true, name="Maria" and sum=7.
 */
public final class ProbeChecks {
    private ProbeChecks() {
    }

    /**
     * Throws IllegalStateException unless text holds that object; text around it (such as a code
     * fence) is allowed.
     */
    public static void checkAnswer(String text) {
        int start = text.indexOf('{');
        int end = text.lastIndexOf('}');
        boolean correct = false;
        if (start >= 0 && end > start) {
            try {
                JSONObject answer = new JSONObject(text.substring(start, end + 1));
                correct = answer.optBoolean("ok") && "Maria".equals(answer.optString("name").trim())
                        && answer.optDouble("sum") == 7.0;
            } catch (JSONException e) {
                correct = false;
            }
        }
        if (!correct) {
            String shown = text.replace('\n', ' ');
            throw new IllegalStateException("wrong self-test answer: "
                    + (shown.length() > 120 ? shown.substring(0, 120) : shown));
        }
    }
}

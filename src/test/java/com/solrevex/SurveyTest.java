/*
 * Tests the dynamic survey screen opened by the taxi-licence step. It checks that the screen
 * builds one control per question and fetches response keys, how each control type validates and
 * records its answer, what is posted as a check-in, and how a send that fails or has no key can be
 * retried. The helpers address controls by 1-based question number through Global.cache, reach
 * answer widgets by walking a control's view tree, and simulate taps, drag drops and GPS fixes.
 * Some tests restart the server with a modified copy of stubs/survey.json.
 */
package com.solrevex;

import static com.solrevex.ScreensTest.type;
import static com.solrevex.TaxiLicenseTest.taxiLicense;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrevex.activity.DynamicSurvey;
import com.solrevex.activity.Global;
import com.solrevex.activity.Home;
import com.solrevex.activity.Register;
import com.solrevex.activity.TaxiLicense;
import com.solrevex.model.SurveyResponse;
import com.solrevex.view.BaseControl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

public class SurveyTest extends AppTest {

    /**
     * Enters a plate number on the licence screen, submits it, and waits until the started survey
     * screen has rendered, so each test begins with controls and keys in place.
     */
    static DynamicSurvey survey() {
        TaxiLicense license = taxiLicense();
        type(license, R.id.etTaxiLicent, "กข 1234");
        license.findViewById(R.id.btSubmitTaxiLicent).performClick();
        DynamicSurvey survey = next(license, DynamicSurvey.class);
        rendered();
        return survey;
    }

    /** Waits until the survey screen has built its controls and fetched its keys. */
    static void rendered() {
        // Rendered means exactly one control per survey question and exactly 25 response keys. The
        // tests read key 24 and send with keys 0 and 1, so the whole list must be present.
        waitFor(() -> Global.cache.getViewSets() != null
                && Global.cache.getViewSets().size() == Global.defaultSurvey.getQuestions().size()
                && Global.responseKey != null && Global.responseKey.getResponseKey().size() == 25);
    }

    /** Restarts the server with stubs/survey.json as the change leaves it. */
    static void serveSurvey(StubServer server, Consumer<JsonObject> change) throws Exception {
        // Reads the stock file afresh on each call, so changes from an earlier call never carry
        // over.
        JsonObject survey = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/survey.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(survey);
        server.stop();
        // The changed copy goes in the survey field, which start turns into a --survey argument.
        // That is why the server is stopped first and restarted with the default account.
        server.survey = File.createTempFile("survey", ".json");
        Files.write(server.survey.toPath(), survey.toString().getBytes(StandardCharsets.UTF_8));
        server.start(StubServer.ACCOUNT);
    }

    /**
     * Questions are numbered from 1, but the view sets form a 0-based list in question order, so
     * question 6 is index 5.
     */
    static BaseControl control(int question) {
        return Global.cache.getViewSets().get(question - 1);
    }

    /** The views of a control's layout of the given type, in order. */
    static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Sets only the first text box of the question. A question with several answer groups needs
     * views() to reach the later boxes.
     */
    static void answer(int question, String text) {
        views(control(question).getLayout(), EditText.class).get(0).setText(text);
    }

    /**
     * The child at a position inside the container with that id in the question's layout; for
     * example, index 2 of layout_number is the third tile.
     */
    static View child(int question, int id, int index) {
        return ((ViewGroup) control(question).getLayout().findViewById(id)).getChildAt(index);
    }

    static void tap(int question, int id, int index) {
        child(question, id, index).performClick();
    }

    /** Drops a number tile of the numbered ranking on one of its rows. */
    static void drop(int tile, int row) {
        // Question 11 is the numbered ranking. The drop event carries the number view of the
        // chosen tile as its local state, as a drag started from that tile would.
        View number = child(11, R.id.layout_number, tile).findViewById(R.id.number);
        child(11, R.id.layout_item, row).findViewById(R.id.content_rankitem).dispatchDragEvent(
                DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(number).build());
    }

    /**
     * Gives every question a valid answer. The values chosen are the ones later asserted in the
     * posted check-in; for example, smiley index 2 is sent as 3, and the two drops give ranking
     * 50.
     */
    static void answerAll() {
        answer(1, "Somchai");
        answer(2, "somchai@example.com");
        answer(3, "0812345678");
        answer(4, "Siam Square");
        answer(5, "Kind driver");
        ((RatingBar) views(control(6).getLayout(), RatingBar.class).get(0)).setRating(4);
        tap(7, R.id.layout_number, 2);
        tap(8, R.id.radioGroup, 2);
        tap(9, R.id.checkBoxGroup, 0);
        tap(9, R.id.checkBoxGroup, 2);
        // Question 10 is answered through its radio0 button, found by id rather than by position,
        // and is sent as Likert 1.
        control(10).getLayout().findViewById(R.id.radio0).performClick();
        // Tile 0 goes onto row 2 and tile 1 onto row 0.
        drop(0, 2);
        drop(1, 0);
        tap(12, R.id.layout_item, 0);
        tap(12, R.id.layout_item, 2);
        // Controls built off the main thread report rating changes through it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Follows the same path as the SurveyResponse overloads below, but through the JSON posted to
     * the server: the 1-based question, its first question item, then the 0-based answer.
     */
    static JsonObject answerOf(JsonObject dlt, int question, int answer) {
        return dlt.getAsJsonObject("SurveyResponseDto").getAsJsonArray("QuestionResponses").get(question - 1)
                .getAsJsonObject().getAsJsonArray("QuestionItems").get(0).getAsJsonObject()
                .getAsJsonArray("AnswerResponses").get(answer).getAsJsonObject();
    }

    /**
     * A fix at latitude 13.75, longitude 100.5, stamped with the current time and pushed through
     * Robolectric's LocationManager, so the screen can show it and the check-in can carry it as
     * Lat.
     */
    static void gpsFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.75);
        fix.setLongitude(100.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
    }

    @Test
    public void buildsOneControlPerQuestionAndFetchesKeys() {
        gpsFix();
        DynamicSurvey survey = survey();
        String texts = texts(survey.findViewById(R.id.surveyLayout));
        assertTrue(texts, texts.startsWith("ชื่อผู้โดยสาร | ชื่อ | อีเมลสำหรับติดต่อกลับ"));
        assertTrue(texts, texts.contains("แตะเรียงตามความสำคัญ | ราคา | ความเร็ว | ความสะดวก"));
        // Key 24 is the last of the 25, and it must also appear in the key string saved under
        // RESPONSE_KEY.
        assertEquals(25, Global.responseKey.getResponseKey().size());
        assertTrue(survey.getStringData(Global.RESPONSE_KEY).contains(Global.responseKey.getResponseKey().get(24)));
        waitFor(() -> ((TextView) survey.findViewById(R.id.location)).getText().toString().contains("13.75"));

        // Changing language rebuilds the controls in English, and the count must stay at the 12
        // questions of the stock survey.
        survey.btChangeLocal.performClick();
        waitFor(() -> texts(survey.findViewById(R.id.surveyLayout)).startsWith("Passenger name | Name | E-mail"));
        assertEquals(12, Global.cache.getViewSets().size());
    }

    @Test
    public void surveyInOneLanguageShowsThatLanguage() throws Exception {
        // Removing the first entry of surveyLanguage leaves only English, so the screen shows
        // English from the start.
        serveSurvey(server, survey -> survey.getAsJsonArray("surveyLanguage").remove(0));
        DynamicSurvey survey = survey();
        String texts = texts(survey.findViewById(R.id.surveyLayout));
        assertTrue(texts, texts.startsWith("Passenger name | Name | E-mail"));
    }

    @Test
    public void sendingPostsTheCheckInAndReturnsHome() throws Exception {
        gpsFix();
        DynamicSurvey survey = survey();
        answer(1, "Somchai");
        survey.btSendAnswer.performClick();
        // Only question 1 is answered, so the send shows the empty-answer warning and posts
        // nothing.
        assertEquals(View.VISIBLE, survey.findViewById(R.id.layout_message2).getVisibility());
        assertEquals(survey.getString(R.string.warring_answer_empty), ((TextView) survey.findViewById(R.id.tvMessage2)).getText());
        // The validation position kept in the cache must equal the star question's y position,
        // which lies below the top of the layout.
        int stars = control(6).yPosition();
        assertTrue(stars > 0);
        assertEquals(stars, Global.cache.getValidatePosition());
        assertTrue(server.checkins().isEmpty());

        // Taken before sending, to show that the first check-in uses key 0 and the second one a
        // different key.
        String firstKey = Global.responseKey.getResponseKey().get(0);
        answerAll();
        survey.btSendAnswer.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvCountDown) != null);
        assertEquals(survey.getString(R.string.thankyou), dialogText(R.id.message));
        // The thank-you dialog's countdown reads 2 when it is first seen.
        assertEquals("2", dialogText(R.id.tvCountDown));

        List<JsonObject> checkins = server.checkins();
        assertEquals(1, checkins.size());
        assertEquals(Global.authen.getSession(), checkins.get(0).get("session").getAsString());
        assertEquals(firstKey, checkins.get(0).get("responseKey").getAsString());
        JsonObject dlt = checkins.get(0).getAsJsonObject("dltData");
        assertEquals("กข 1234", dlt.get("LicensePlateNumber").getAsString());
        assertEquals("0812345678", dlt.get("PhoneNumber").getAsString());
        assertEquals("+66", dlt.get("CountryCode").getAsString());
        // Lat comes from the GPS fix made at the start of the test.
        assertEquals(13.75, dlt.get("Lat").getAsDouble(), 0);
        assertEquals("somchai@example.com", answerOf(dlt, 2, 0).get("TextualAnswer").getAsString());
        assertEquals("Kind driver", answerOf(dlt, 5, 0).get("TextualAnswer").getAsString());
        assertEquals(4, answerOf(dlt, 6, 0).get("LikertAnswer").getAsInt());
        // Smiley index 2 and radio index 2 are both sent as 3, the position plus one. Checkbox 1
        // was never tapped, so it is sent as false.
        assertEquals(3, answerOf(dlt, 7, 0).get("LikertAnswer").getAsInt());
        assertEquals(3, answerOf(dlt, 8, 0).get("LikertAnswer").getAsInt());
        assertEquals(true, answerOf(dlt, 9, 0).get("LogicalAnswer").getAsBoolean());
        assertEquals(false, answerOf(dlt, 9, 1).get("LogicalAnswer").getAsBoolean());
        assertEquals(true, answerOf(dlt, 9, 2).get("LogicalAnswer").getAsBoolean());
        assertEquals(1, answerOf(dlt, 10, 0).get("LikertAnswer").getAsInt());
        // Item 0 ranked 2 and item 2 ranked 1, in base 4: 2 + 3 * 16.
        assertEquals(50, answerOf(dlt, 11, 0).get("RankingAnswer").getAsInt());
        // Item 0 ranked 1 and item 2 ranked 2: 3 + 2 * 16.
        assertEquals(35, answerOf(dlt, 12, 0).get("RankingAnswer").getAsInt());

        // Four seconds of main-looper time let the countdown run out. Home follows, with the
        // cached response and the taxi licence cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Home home = next(survey, Home.class);
        assertNull(Global.cache.getResponse());
        assertEquals("", Global.userInformation.getTaxiLicense());

        home.findViewById(R.id.btCheckIn).performClick();
        TaxiLicense license = next(home, TaxiLicense.class);
        type(license, R.id.etTaxiLicent, "กค 5678");
        license.findViewById(R.id.btSubmitTaxiLicent).performClick();
        DynamicSurvey again = next(license, DynamicSurvey.class);
        rendered();
        answerAll();
        again.btSendAnswer.performClick();
        waitFor(() -> {
            try {
                return server.checkins().size() == 2;
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        // A second check-in in the same run must use a fresh key, not the one already sent.
        assertNotEquals(firstKey, server.checkins().get(1).get("responseKey").getAsString());
    }

    @Test
    public void aSendWithNoKeyOrARefusedOneTellsTheUserAndCanBeSentAgain() throws Exception {
        TaxiLicense license = taxiLicense();
        type(license, R.id.etTaxiLicent, "กข 1234");
        license.findViewById(R.id.btSubmitTaxiLicent).performClick();
        // Built by hand rather than through next(), so the controller can later pause, stop and
        // resume this very screen.
        ActivityController<DynamicSurvey> screen = Robolectric.buildActivity(DynamicSurvey.class,
                shadowOf(license).getNextStartedActivity()).setup();
        DynamicSurvey survey = screen.get();
        rendered();
        answerAll();

        // The key request has not come back yet.
        List<String> keys = new ArrayList<>(Global.responseKey.getResponseKey());
        // Emptying the key list makes the send happen with no key available. The user must see the
        // server error, and the progress dialog must not stay up.
        Global.responseKey.getResponseKey().clear();
        survey.btSendAnswer.performClick();
        assertEquals(survey.getString(R.string.server_conect), dialogText(R.id.message));
        assertFalse(survey.mProgressDialog.isShowing());
        dialogView(R.id.submit).performClick();

        // The server refuses the key while the user has left the screen.
        Global.responseKey.getResponseKey().addAll(keys);
        // The first key is replaced with one the server refuses. The screen is paused and stopped
        // while that send fails, and resumed after the error is dismissed.
        Global.responseKey.getResponseKey().set(0, "refused");
        survey.btSendAnswer.performClick();
        screen.pause().stop();
        assertEquals(survey.getString(R.string.server_conect), dialogText(R.id.message));
        dialogView(R.id.submit).performClick();
        screen.start().resume();
        // Neither failed send posted anything to the store.
        assertTrue(server.checkins().isEmpty());

        survey.btSendAnswer.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvCountDown) != null);
        // The retry is sent with key 1, so the refused first key is not used again.
        assertEquals(keys.get(1), server.checkins().get(0).get("responseKey").getAsString());
        // No progress dialog from any of the three sends may still be showing.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void smileyAndOrderedRankingAreStoredAndRestoredOnRebuild() {
        DynamicSurvey survey = survey();
        // Smiley index 2 gives Likert 3, and tapping item 1 then item 0 ranks them 1 and 2 in tap
        // order.
        tap(7, R.id.layout_number, 2);
        tap(12, R.id.layout_item, 1);
        tap(12, R.id.layout_item, 0);
        assertEquals(3, answerOf(7).getLikertAnswer());
        // Item 1 ranked 1 and item 0 ranked 2, in base 4: 2 + 3 * 4.
        assertEquals(14, answerOf(12).getRankingAnswer().intValue());

        // The old control is kept so the wait can tell when the language switch has replaced it.
        BaseControl smiles = control(7);
        survey.btChangeLocal.performClick();
        waitFor(() -> Global.cache.getViewSets() != null && control(7) != smiles);
        rendered();
        // After the rebuild, the chosen smiley is fully opaque and the others are dimmed. The rank
        // labels are redrawn from the stored answers, and both controls still validate.
        assertEquals(1f, child(7, R.id.layout_number, 2).getAlpha(), 0);
        assertTrue(child(7, R.id.layout_number, 0).getAlpha() < 1f);
        assertEquals("2", ((TextView) child(12, R.id.layout_item, 0).findViewById(R.id.txt_rank_num)).getText());
        assertEquals("1", ((TextView) child(12, R.id.layout_item, 1).findViewById(R.id.txt_rank_num)).getText());
        assertTrue(control(7).validate());
        assertTrue(control(12).validate());

        // Tapping item 1 again hides its rank label, and only item 0's digit 2 remains, so the
        // value becomes 2.
        tap(12, R.id.layout_item, 1);
        assertEquals(View.INVISIBLE, child(12, R.id.layout_item, 1).findViewById(R.id.txt_rank_num).getVisibility());
        assertEquals(2, answerOf(12).getRankingAnswer().intValue());
    }

    @Test
    public void validationRulesOfTheControls() {
        survey();
        // A choice completes its own question only.
        tap(8, R.id.radioGroup, 1);
        assertFalse(Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(0).getCompleted());

        // Type 0: an answer is required.
        assertFalse(control(1).validate());
        // A required question shows a leading asterisk on its first label, and the untouched
        // smiley question 7 fails as well.
        assertTrue(((TextView) views(control(1).getLayout(), TextView.class).get(0)).getText().toString().startsWith("*"));
        assertFalse(control(7).validate());
        answer(1, "Somchai");
        assertTrue(control(1).validate());

        // Type 6: a given answer must match the pattern; an empty one passes.
        assertTrue(control(2).validate());
        answer(2, "somchai at example");
        assertFalse(control(2).validate());
        answer(2, "somchai@example.com");
        assertTrue(control(2).validate());
        // Question 3's pattern rejects 12345.
        answer(3, "12345");
        assertFalse(control(3).validate());

        // Type 5: at least MinRankings items ranked (1 numbered, 2 ordered).
        assertFalse(control(11).validate());
        // A single dropped tile meets the numbered ranking's minimum of 1. Clicking that ranked
        // row afterwards turns the stored flag that getValidate reports to false.
        drop(0, 1);
        assertTrue(control(11).validate());
        child(11, R.id.layout_item, 1).findViewById(R.id.content_rankitem).performClick();
        assertFalse(control(11).getValidate());
        // The ordered ranking needs two items: one tap fails and a second tap passes.
        tap(12, R.id.layout_item, 0);
        assertFalse(control(12).validate());
        tap(12, R.id.layout_item, 1);
        assertTrue(control(12).validate());
    }

    @Test
    public void answerGroupsAndRepeatedQuestionsKeepTheirOwnAnswers() throws Exception {
        // Copies the first answer group of questions 1 and 5. In the copy, the first control of
        // each array gets ID 600 plus the 0-based question index, that is 600 and 604. Question
        // 8's validation rules are emptied, and a copy of the star question is appended as
        // question 13 with control 613.
        serveSurvey(server, survey -> {
            JsonArray questions = survey.getAsJsonArray("questions");
            // The name and comment questions get a second answer group.
            for (int question : new int[] {0, 4}) {
                JsonArray groups = questions.get(question).getAsJsonObject().getAsJsonObject("AnswerSet")
                        .getAsJsonArray("AnswerGroups");
                JsonObject second = groups.get(0).getAsJsonObject().deepCopy();
                second.entrySet().stream().filter(list -> list.getValue().isJsonArray()).forEach(list -> list.getValue()
                        .getAsJsonArray().get(0).getAsJsonObject().addProperty("AnswerControlID", 600 + question));
                groups.add(second);
            }
            // The bullet question has no rule.
            questions.get(7).getAsJsonObject().getAsJsonObject("AnswerSet").add("Validation", new JsonArray());
            // A second star question.
            JsonObject stars = questions.get(5).getAsJsonObject().deepCopy();
            stars.addProperty("QuestionID", 13);
            stars.getAsJsonObject("AnswerSet").getAsJsonArray("AnswerGroups").get(0).getAsJsonObject()
                    .getAsJsonArray("StarsControls").get(0).getAsJsonObject().addProperty("AnswerControlID", 613);
            questions.add(stars);
        });
        survey();

        // With two groups, both name boxes must be filled before the required question validates,
        // and each group keeps its own textual answer.
        List<EditText> names = views(control(1).getLayout(), EditText.class);
        names.get(0).setText("Somchai");
        assertFalse(control(1).validate());
        names.get(1).setText("Jaidee");
        assertTrue(control(1).validate());
        assertEquals("Somchai", answerOf(1, 0).getTextualAnswer());
        assertEquals("Jaidee", answerOf(1, 1).getTextualAnswer());
        List<EditText> comments = views(control(5).getLayout(), EditText.class);
        comments.get(0).setText("Kind");
        comments.get(1).setText("Fast");
        assertTrue(control(5).validate());
        assertEquals("Kind", answerOf(5, 0).getTextualAnswer());
        assertEquals("Fast", answerOf(5, 1).getTextualAnswer());

        // With its rules removed, question 8 still records a choice: index 2 gives 3.
        tap(8, R.id.radioGroup, 2);
        assertEquals(3, answerOf(8).getLikertAnswer());

        // Clearing one star question leaves the other, and does not answer it.
        RatingBar first = views(control(6).getLayout(), RatingBar.class).get(0);
        RatingBar second = views(control(13).getLayout(), RatingBar.class).get(0);
        first.setRating(4);
        second.setRating(2);
        // Idling the main looper before and after the clear lets the rating changes reach the
        // responses before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        control(6).clearData();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, first.getRating(), 0);
        assertEquals(2, second.getRating(), 0);
        assertNotEquals(5, answerOf(6).getLikertAnswer());
        assertEquals(2, answerOf(13).getLikertAnswer());
    }

    @Test
    public void textAnswersCompleteTheirOwnResponseWhateverItsPlace() {
        Register register = await(agree(), Register.class);
        // Reverses the stored QuestionResponses before Home is reached, so the cached response
        // list no longer follows question order.
        JsonObject structure = JsonParser.parseString(register.getStringData(Global.SURVEY_RESPONSE)).getAsJsonObject();
        JsonArray responses = structure.getAsJsonObject("SurveyResponseDto").getAsJsonArray("QuestionResponses");
        JsonArray reversed = new JsonArray();
        for (int i = responses.size() - 1; i >= 0; i--) {
            reversed.add(responses.get(i));
        }
        structure.getAsJsonObject("SurveyResponseDto").add("QuestionResponses", reversed);
        register.saveData(Global.SURVEY_RESPONSE, structure.toString());
        Home home = ScreensTest.home(register);
        home.findViewById(R.id.btCheckIn).performClick();
        TaxiLicense license = next(home, TaxiLicense.class);
        type(license, R.id.etTaxiLicent, "กข 1234");
        license.findViewById(R.id.btSubmitTaxiLicent).performClick();
        next(license, DynamicSurvey.class);
        rendered();

        answer(4, "Siam Square");
        answer(5, "Kind driver");
        assertTrue(control(4).validate());
        assertTrue(control(5).validate());
        // Only the responses whose QuestionID is 4 or 5 may be completed, wherever they sit in the
        // list.
        for (SurveyResponse.QuestionResponse response : Global.cache.getResponse().getSurveyResponse().getQuestionResponses()) {
            long id = response.getQuestionID();
            assertEquals("question " + id, id == 4 || id == 5, response.getCompleted());
        }
    }

    /**
     * Reads the in-memory cached response rather than the posted JSON: the first question item of
     * the 1-based question, then the 0-based answer.
     */
    static SurveyResponse.AnswerResponse answerOf(int question, int answer) {
        return Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(question - 1)
                .getQuestionItems().get(0).getAnswerResponses().get(answer);
    }

    /**
     * Shorthand for the first answer of the question's first item, as used by single-answer
     * controls.
     */
    static SurveyResponse.AnswerResponse answerOf(int question) {
        return Global.cache.getResponse().getSurveyResponse().getQuestionResponses().get(question - 1)
                .getQuestionItems().get(0).getAnswerResponses().get(0);
    }
}


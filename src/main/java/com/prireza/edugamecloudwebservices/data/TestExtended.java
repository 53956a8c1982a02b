/*
 * Loads a test's assessment through its content's gradebook item, then renders the content id and
 * title, plus each question's id, type name, text and answers, as one nested JSON string. populate
 * must run before toJSONString, which reads both fields it sets.
 */
package com.prireza.edugamecloudwebservices.data;

import blackboard.apis.assessment.AssessmentWrapper;
import blackboard.data.content.Content;
import blackboard.data.qti.asi.AsiObject;
import blackboard.persist.PersistenceException;

import com.prireza.edugamecloudwebservices.JSON.JSONArray;
import com.prireza.edugamecloudwebservices.JSON.JSONObject;

/**
 * A test or survey with its questions, as the game client reads it.
 */
public class TestExtended {

	private Content content;
	private AssessmentWrapper assessment;

	/**
	 * Loads the test (or survey) of the content through its gradebook item.
	 */
	public void populate(Content content) throws PersistenceException {
		this.content = content;
		this.assessment = AssessmentWrapper.loadById(content.getGradebookItem().getAssessmentId());
	}

	/**
	 * @return {"id":..,"title":..,"questions":[{"id":..,"type":..,"text":..,"answers":[..]},..]}
	 */
	public String toJSONString() {
		JSONArray questions = new JSONArray();
		questions.start();
		for (AsiObject question : assessment.getQuestions()) {
			JSONArray answers = new JSONArray();
			answers.start();
			for (String answer : question.getAnswers()) {
				answers.addItem(answer);
			}
			// The answers array is closed before being added because addArray copies its text at
			// that moment, so anything appended afterwards would be lost.
			answers.end();

			JSONObject questionObj = new JSONObject();
			questionObj.start();
			questionObj.addItem("id", question.getIdAsString());
			questionObj.addItem("type", question.getQuestionType().name());
			questionObj.addItem("text", question.getText());
			questionObj.addArray("answers", answers);
			questionObj.end();
			questions.addJSONObject(questionObj);
		}
		// Closed before the outer object copies it, for the same reason; with no questions this
		// yields [].
		questions.end();

		JSONObject test = new JSONObject();
		test.start();
		test.addItem("id", content.getIdAsString());
		test.addItem("title", content.getTitle());
		test.addArray("questions", questions);
		test.end();
		return test.toString();
	}
}

/*
 * Holds an automatic-answer reply as a list of question and answer pairs, read through getters
 * only.
 */
package com.example.talk99sdk.bean;

import java.util.List;

/**
 * 机器人应答：{"answers":[{"question":..,"answer":..}]}
 */
public class SelfAnswerBean {
    private List<AnswersBean> answers;

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    /**
     * Static nested, so it can be built without an outer SelfAnswerBean instance.
     */
    public static class AnswersBean {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}

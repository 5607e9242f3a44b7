package com.bridedex.skusers.model;

import java.io.Serializable;

/**
 * An option of a poll question, or (in a suggestion) an answer given to an option. A Java class,
 * so that Kotlin callers can use both isSelected and setSelected(...).
 */
public class PollQuestionAnswer implements Serializable {
    private long id;
    private String answer;
    private Long idPollQuestionAnswer;
    private String textAnswer;
    private boolean selected;
    private boolean enabled = true;

    public long getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Long getIdPollQuestionAnswer() {
        return idPollQuestionAnswer;
    }

    public String getTextAnswer() {
        return textAnswer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

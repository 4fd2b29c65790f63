/*
 * Holds one answer row as five strings, with a getter and setter for each. The class does no
 * conversion, so ansId stays the "1" or "0" text stored in the table.
 */
package com.pelvavex.photosuit.SetterGetter;

/**
 * One stored exam answer, as the result screen lists it.
 */
public class SetGetAns {
    /**
     * These fields stay null until set, and their getters return null for any field never filled.
     */
    String question, givenAns, correctAns, ansId, imagePath;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getGivenAns() {
        return givenAns;
    }

    public void setGivenAns(String givenAns) {
        this.givenAns = givenAns;
    }

    public String getCorrectAns() {
        return correctAns;
    }

    public void setCorrectAns(String correctAns) {
        this.correctAns = correctAns;
    }

    public String getAnsId() {
        return ansId;
    }

    public void setAnsId(String ansId) {
        this.ansId = ansId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}

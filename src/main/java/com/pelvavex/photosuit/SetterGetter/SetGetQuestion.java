/*
 * One holder type serves several kinds of rows, and each screen fills only the fields of its kind,
 * so the rest stay null. The accessors do no checks or conversion.
 */
package com.pelvavex.photosuit.SetterGetter;

/**
 * One row of the question database: a question with its options and answer ("1" to "3" for A to
 * C), a traffic sign, an RTO office or an offence with its fine.
 */
public class SetGetQuestion {
    /**
     * ques and ans are public, so code can set them directly or through the setters; both ways
     * reach the same fields.
     */
    public String ques, ans;
    /**
     * These fields are package-private and reached through the accessors below; DrivingLaws fills
     * offences and fined from the offences query.
     */
    String optionA, optionB, optionC, img, imgpath, imginfo, state, place, regNo, offences, fined;

    public String getQues() {
        return ques;
    }

    public void setQues(String ques) {
        this.ques = ques;
    }

    public String getAns() {
        return ans;
    }

    /**
     * For questions the answer is text, so it must be compared as a string, for example "2" for
     * option B.
     */
    public void setAns(String ans) {
        this.ans = ans;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getImginfo() {
        return imginfo;
    }

    public void setImginfo(String imginfo) {
        this.imginfo = imginfo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPlace() {
        return place;
    }

    /**
     * This setter is spelled setplace, with a lower-case p, while the getter is getPlace, so
     * callers must use this exact name.
     */
    public void setplace(String place) {
        this.place = place;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getOffences() {
        return offences;
    }

    public void setOffences(String offences) {
        this.offences = offences;
    }

    public String getFined() {
        return fined;
    }

    public void setFined(String fined) {
        this.fined = fined;
    }
}

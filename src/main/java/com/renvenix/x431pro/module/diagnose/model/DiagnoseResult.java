/*
 * Holds four text results of a diagnosis: the result, the recheck result, whether review is needed
 * and the review content. Unlike the other models here, it extends no base class.
 */
package com.renvenix.x431pro.module.diagnose.model;

public class DiagnoseResult {

    private String result;
    private String reCheckResult;
    /**
     * The review flag is a string, not a boolean, so callers must compare its text.
     */
    private String isNeedReview;
    private String reviewContent;

    public String getIsNeedReview() {
        return isNeedReview;
    }

    public void setIsNeedReview(String isNeedReview) {
        this.isNeedReview = isNeedReview;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    /**
     * Prints all four fields quoted, showing "null" for any that are unset.
     */
    @Override
    public String toString() {
        return "DiagnoseResult{" +
                "result='" + result + '\'' +
                ", reCheckResult='" + reCheckResult + '\'' +
                ", isNeedReview='" + isNeedReview + '\'' +
                ", reviewContent='" + reviewContent + '\'' +
                '}';
    }

    public String getReCheckResult() {
        return reCheckResult;
    }

    public void setReCheckResult(String reCheckResult) {
        this.reCheckResult = reCheckResult;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
